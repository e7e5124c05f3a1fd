/*
 * Thickens text slightly by stroking each glyph's outline as well as filling it; the style is set
 * once on the view's paint in the constructor that the other two constructors both reach.
 */
package com.minevo.xchat_android_library.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView drawn half-bold: the glyphs get a thin stroke besides their fill.
 */
public class MediumBlodTextView extends AppCompatTextView {

    public MediumBlodTextView(Context context) {
        this(context, null);
    }

    public MediumBlodTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MediumBlodTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        // A 0.8 px stroke widens the glyphs only a little, giving a weight between regular and
        // bold.
        getPaint().setStrokeWidth(0.8f);
    }
}

/*
 * Text view that loads a font file from the app's assets at construction and sets it as its
 * typeface, replacing any typeface applied from XML.
 */
package com.minevo.doudou.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DMTextView extends AppCompatTextView{

    public DMTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DMTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    private void applyFont(Context context) {
        // A new Typeface is created for each instance; nothing is cached.
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DINAlternateBold.ttf");
        setTypeface(myTypeface);
    }

}

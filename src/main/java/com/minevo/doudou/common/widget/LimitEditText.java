package com.minevo.doudou.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit text whose length limit comes from its layout (android:maxLength); text set from code
 * leaves the cursor at its end.
 */
public class LimitEditText extends AppCompatEditText {

    public LimitEditText(Context context) {
        super(context);
    }

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the text and puts the cursor after it. Text longer than the limit is cut by the
     * length filter, so the cursor goes to the end of what was kept.
     */
    public void setTextAutoCursor(CharSequence text) {
        setText(text);
        setSelection(getText() == null ? 0 : getText().length());
    }
}

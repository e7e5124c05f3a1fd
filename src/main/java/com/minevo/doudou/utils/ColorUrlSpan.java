package com.minevo.doudou.utils;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * A link in a text, drawn in the given colour without underline; a tap opens the url.
 */
public class ColorUrlSpan extends URLSpan {

    private final int color;

    public ColorUrlSpan(String url, String color) {
        super(url);
        this.color = Color.parseColor(color);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}

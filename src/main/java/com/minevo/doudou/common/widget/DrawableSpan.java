/*
 * Replaces a range of text with a drawable. getSize reports the drawable's width and widens the
 * line's metrics when the drawable is taller than the font. draw centres the drawable on the
 * middle of the text. The URL constructor starts with the placeholder, swaps in Glide's result
 * when it arrives and invalidates the TextView to repaint.
 */
package com.minevo.doudou.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Draws a drawable in place of its text, centred on the line. The drawable's bounds give its
 * size. With a URL, the placeholder shows until the image has loaded into the given size.
 */
public class DrawableSpan extends ReplacementSpan {

    /**
     * Not final, because the Glide callback and setDrawable replace it. Its bounds must be set
     * before layout, since getSize and draw read them.
     */
    private Drawable drawable;

    public DrawableSpan(Drawable drawable) {
        this.drawable = drawable;
    }

    public DrawableSpan(Drawable placeholder, final TextView textView, String url, final int width, final int height) {
        placeholder.setBounds(0, 0, width, height);
        this.drawable = placeholder;
        Glide.with(textView).load(url).into(new CustomTarget<Drawable>(width, height) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // The same bounds as the placeholder keep the span's width unchanged, so
                // invalidate alone is enough to repaint.
                resource.setBounds(0, 0, width, height);
                drawable = resource;
                textView.invalidate();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    protected DrawableSpan(Drawable placeholder, int width, int height) {
        placeholder.setBounds(0, 0, width, height);
        this.drawable = placeholder;
    }

    protected void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        Rect bounds = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            int drawableHeight = bounds.height();
            // With ascent -20 and descent 6 (height 26), a 36px drawable gives extra 5, so ascent
            // -25 and descent 11. An odd surplus puts its spare pixel below.
            if (drawableHeight > fontHeight) {
                // Taller than the text: grow the line evenly above and below.
                int extra = (drawableHeight - fontHeight) / 2;
                fm.ascent = pfm.ascent - extra;
                fm.descent = pfm.descent + (drawableHeight - fontHeight - extra);
            } else {
                fm.ascent = pfm.ascent;
                fm.descent = pfm.descent;
            }
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // Bounds starting at 0 make right equal to the drawable's width.
        return bounds.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The middle of the text is the baseline plus half of ascent plus descent: y 100, ascent
        // -20 and descent 6 give 93.
        int centerY = y + (fm.descent + fm.ascent) / 2;
        Rect bounds = drawable.getBounds();
        canvas.save();
        canvas.translate(x, centerY - bounds.height() / 2f);
        drawable.draw(canvas);
        canvas.restore();
    }
}

/*
 * Keeps one ImageView per page in a horizontal row and highlights one of them. setup and setSize
 * rebuild the row with fresh drawables from the subclass. setCurrent then moves the highlight by
 * restoring the old dot and marking the new one, with current holding the index of the highlighted
 * dot.
 */
package com.minevo.doudou.ui.widget.indicator.dot;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.minevo.doudou.ui.widget.indicator.PageIndicator;
import com.minevo.doudou.ui.widget.magicindicator.util.DisplayUtils;

/**
 * A row of dots, one per page; subclasses say what a normal and a selected dot look like.
 */
public abstract class BaseDotIndicator extends LinearLayout implements PageIndicator {

    private ImageView[] dots = new ImageView[0];
    private int current;
    private Drawable normalDot;
    private Drawable selectedDot;

    public BaseDotIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public abstract Drawable createNormalDot();

    public abstract Drawable createSelectedDot();

    /**
     * Gravity values other than 0, 1 and 2 leave the row's earlier gravity as it was.
     */
    @Override
    public void setup(int count, int gravity) {
        switch (gravity) {
            case 0:
                setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                break;
            case 1:
                setGravity(Gravity.CENTER);
                break;
            case 2:
                setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                break;
        }
        setSize(count, 0);
    }

    /**
     * Rebuilds the row with length dots and highlights the dot at current.
     */
    public void setSize(int length, int current) {
        removeAllViews();
        // Asked for again on every rebuild, and each drawable is shared by all dots of its kind.
        normalDot = createNormalDot();
        selectedDot = createSelectedDot();
        dots = new ImageView[Math.max(0, length)];
        int margin = DisplayUtils.dip2px(getContext(), 3);
        for (int i = 0; i < dots.length; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            dot.setImageDrawable(normalDot);
            addView(dot, lp);
            dots[i] = dot;
        }
        // Cleared before setCurrent because the old index may be past the new length; setSize(3,
        // 5) then leaves every dot normal.
        this.current = 0;
        setCurrent(current);
    }

    @Override
    public void setCurrent(int current) {
        if (current < 0 || current >= dots.length) {
            return;
        }
        // Only two dots change, since all the others already show normalDot.
        dots[this.current].setImageDrawable(normalDot);
        dots[current].setImageDrawable(selectedDot);
        this.current = current;
    }
}

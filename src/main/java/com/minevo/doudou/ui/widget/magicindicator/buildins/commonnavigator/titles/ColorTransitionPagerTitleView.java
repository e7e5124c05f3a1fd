/*
 * A single-line, centred text title for the common navigator that blends its text colour between a
 * normal and a selected colour as the pager scrolls. It also reports where its text sits, so an
 * indicator can size itself to the text rather than to the whole view. The navigator drives
 * onEnter and onLeave with a fraction from 0 to 1. Both colours are 0 until their setters are
 * called, so set them before scrolling starts.
 */
package com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * A text title whose colour moves between the normal and the selected colour as the pager moves
 * onto or away from it.
 */
public class ColorTransitionPagerTitleView extends TextView implements IMeasurablePagerTitleView {

    /**
     * ArgbEvaluator keeps no state, so one instance is shared by every title.
     */
    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    private int mNormalColor;
    private int mSelectedColor;

    public ColorTransitionPagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        setSingleLine();
        // Long titles stay on one line and are cut with an ellipsis at the end, so the text width
        // used below never spans more than one line.
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // At leavePercent 0 the text is fully the selected colour and at 1 fully the normal
        // colour; onEnter runs the same blend the other way.
        setTextColor((Integer) EVALUATOR.evaluate(leavePercent, mSelectedColor, mNormalColor));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor((Integer) EVALUATOR.evaluate(enterPercent, mNormalColor, mSelectedColor));
    }

    @Override
    public int getContentLeft() {
        // Centres the measured text width in the view, in the parent's coordinates: left 100,
        // width 80 and text 40 give content from 120 to 160.
        return getLeft() + getWidth() / 2 - textWidth() / 2;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        // Unlike the horizontal edges, the vertical ones are measured from the view's own top, not
        // offset by getTop(); they centre the font's full top-to-bottom height.
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    @Override
    public int getContentRight() {
        return getLeft() + getWidth() / 2 + textWidth() / 2;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 + contentHeight / 2);
    }

    private int textWidth() {
        Rect bound = new Rect();
        // A null text counts as empty, giving width 0, so the content left and right meet at the
        // view's centre.
        String text = getText() == null ? "" : getText().toString();
        getPaint().getTextBounds(text, 0, text.length(), bound);
        return bound.width();
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }
}

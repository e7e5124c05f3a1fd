/*
 * Tab title for the car shop strip: a ScaleTitleView centered in a RelativeLayout, plus a small
 * badge dot that starts hidden. Each pager callback and style setter is forwarded unchanged to the
 * inner title view. The badge is only reachable through its id; CarTabAdapter renames that id on
 * one tab so it can be looked up on its own.
 */
package com.minevo.doudou.decoration.view.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.minevo.doudou.R;
import com.minevo.doudou.ui.widget.titleview.ScaleTitleView;
import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CarTabView extends RelativeLayout implements IPagerTitleView {

    private ScaleTitleView indicator;
    private View badge;

    public CarTabView(Context context) {
        this(context, null);
    }

    public CarTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Both children get their ids here, because the badge's layout rule and later findViewById
     * calls depend on them.
     */
    private void initView(Context context) {
        indicator = new ScaleTitleView(context);

        badge = new View(context);
        badge.setBackground(context.getResources().getDrawable(R.drawable.bg_car_tab_badge));
        // 20 x 20 raw pixels and a 10 px start margin, so the dot's on-screen size varies with
        // screen density.
        LayoutParams lps = new LayoutParams(20, 20);
        // The rule names car_indicator even though the indicator is added afterwards;
        // RelativeLayout resolves rules at layout time, by which point the id is set.
        lps.addRule(ALIGN_RIGHT, R.id.car_indicator);
        lps.setMarginStart(10);
        lps.addRule(CENTER_VERTICAL, 1);
        badge.setLayoutParams(lps);
        badge.setId(R.id.car_badge);
        // Starts GONE and is never shown inside this class.
        badge.setVisibility(GONE);
        addView(badge);

        LayoutParams indicatorLps = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorLps.addRule(CENTER_IN_PARENT);
        indicator.setLayoutParams(indicatorLps);
        indicator.setId(R.id.car_indicator);
        addView(indicator);
    }

    // Pager callbacks are forwarded to the inner title view
    @Override
    public void onDeselected(int index, int totalCount) {
        // CarTabView does no scaling or coloring of its own; all selection state lives in the
        // inner title view.
        indicator.onDeselected(index, totalCount);
    }

    @Override
    public void onEnter(int index, int totalCount, float percent, boolean leftToRight) {
        indicator.onEnter(index, totalCount, percent, leftToRight);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        indicator.onSelected(index, totalCount);
    }

    @Override
    public void onLeave(int index, int totalCount, float percent, boolean leftToRight) {
        indicator.onLeave(index, totalCount, percent, leftToRight);
    }

    /**
     * Setters pass values through without storing them, so they only take effect on the inner
     * title view.
     */
    public void setMinScale(float minScale) {
        indicator.setMinScale(minScale);
    }

    public void setNormalColor(int normalColor) {
        indicator.setNormalColor(normalColor);
    }

    public void setSelectedColor(int selectedColor) {
        indicator.setSelectedColor(selectedColor);
    }

    public void setText(String text) {
        indicator.setText(text);
    }

    public void setTextSize(float textSize) {
        indicator.setTextSize(textSize);
    }

}

/*
 * Supplies tab titles and a line indicator to a CommonNavigator. Titles come from the list given
 * to the constructor, and tapping one reports its index to an optional OnTabSelectListener. The
 * indicator's size is fixed in dp and converted to pixels per context, and the constructor's
 * bottomMargin is applied as its bottom layout margin.
 */
package com.minevo.doudou.tabs;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.minevo.doudou.R;
import com.minevo.doudou.ui.widget.magicindicator.util.DisplayUtils;
import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.minevo.doudou.ui.widget.titleview.ScaleTitleView;

import java.util.ArrayList;
import java.util.List;

public class TabTitleAdapter extends CommonNavigatorAdapter {

    private OnTabSelectListener listener;
    private List<String> titles;
    private int bottomMargin;

    public TabTitleAdapter(List<String> titles, int bottomMargin) {
        this.titles = titles;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        if (titles == null) {
            this.titles = new ArrayList<>();
        }
        this.bottomMargin = bottomMargin;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(2);
        // Line size and radius are in dp and converted to pixels: 3dp high, 25dp wide, 1.5dp
        // corner radius.
        indicator.setLineHeight(DisplayUtils.dip2px(context, 3.0));
        indicator.setRoundRadius(DisplayUtils.dip2px(context, 1.5));
        indicator.setLineWidth(DisplayUtils.dip2px(context, 25.0));
        indicator.setColors(context.getResources().getColor(R.color.appColor));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // bottomMargin is taken in dp and converted here; it lifts the line from the bottom of the
        // full-size layout.
        layoutParams.bottomMargin = DisplayUtils.dip2px(context, bottomMargin);
        indicator.setLayoutParams(layoutParams);
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ScaleTitleView scaleTitleView = new ScaleTitleView(context);
        scaleTitleView.setNormalColor(ContextCompat.getColor(context, R.color.color_666666));
        scaleTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.color_1A1A1A));
        // A minimum scale of 1 keeps unselected titles at full size.
        scaleTitleView.setMinScale(1f);
        scaleTitleView.setTextSize(14f);
        scaleTitleView.setText(titles.get(index));
        // The click reports the index captured when the view was built; with no listener set, the
        // tap is ignored.
        scaleTitleView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTabSelected(index);
            }
        });
        return scaleTitleView;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public interface OnTabSelectListener {

        void onTabSelected(int index);
    }
}

/*
 * Builds the home tab strip: a ScaleTitleView per TabInfo and a white line indicator. Colors and
 * text size are fixed here and not settable, and dp conversion and colors use the context passed
 * to the constructor. Taps report the tab index through OnTabClickListener.
 */
package com.minevo.doudou.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.minevo.doudou.R;
import com.minevo.doudou.ui.widget.titleview.ScaleTitleView;
import com.minevo.doudou.ui.widget.magicindicator.util.DisplayUtils;
import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.minevo.xchat_android_core.home.bean.TabInfo;

import java.util.List;

public class HomeTabAdapter extends CommonNavigatorAdapter {

    private Context context;
    private List<TabInfo> tabs;
    private int bottomMargin;
    /**
     * Fixed at 16 with no setter, so every title uses this size.
     */
    private int textSize = 16;

    private OnTabClickListener listener;

    public void setListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public HomeTabAdapter(Context context, List<TabInfo> tabs,int marginBottom) {
        this.context = context;
        this.tabs = tabs;
        this.bottomMargin = marginBottom;
    }

    @Override
    public int getCount() {
        // A null tab list yields zero tabs.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Each call builds a new indicator from constants; none of the adapter's state affects it
        // apart from bottomMargin.
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        // 0 dp converts to a 0 px line height, so the line has no height.
        indicator.setLineHeight(DisplayUtils.dip2px(this.context, 0));
        indicator.setRoundRadius(DisplayUtils.dip2px(this.context, 1.25));
        indicator.setLineWidth(DisplayUtils.dip2px(this.context, 27));
        indicator.setColors(Color.parseColor("#ffffff"));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // bottomMargin is used in px exactly as given to the constructor.
        layoutParams.bottomMargin = bottomMargin;
        indicator.setLayoutParams(layoutParams);
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ScaleTitleView indicator = new ScaleTitleView(context);
        // Normal titles use 666666 gray and the selected title uses pink ff4362. A min scale of 1
        // is passed to every title.
        indicator.setNormalColor(ContextCompat.getColor(this.context, R.color.color_666666));
        indicator.setSelectedColor(ContextCompat.getColor(this.context, R.color.pink_ff4362));
        indicator.setMinScale(1f);
        indicator.setTextSize(textSize);
        indicator.setText(tabs.get(index).getName());
        // index is final, so each listener reports the position of the tab it was built for.
        indicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTabClick(index);
                }
            }
        });
        return indicator;
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }
}

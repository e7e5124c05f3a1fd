/*
 * Supplies a common navigator with one scaling title per string and a rounded line indicator. Each
 * title is grey when unselected and dark when selected, at 15sp with a minimum scale of 1. A tap
 * passes the index to the registered TabSelectListener.
 */
package com.minevo.doudou.user;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.minevo.doudou.R;
import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.minevo.doudou.ui.widget.magicindicator.util.DisplayUtils;
import com.minevo.doudou.ui.widget.titleview.ScaleTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab titles of the profile page and of a topic page (dark when selected, grey otherwise, over
 * a short line); tapping a title tells the TabSelectListener.
 */
public class TopicTitleAdapter extends CommonNavigatorAdapter {

    private final Context context;
    private final List<String> titles;
    private TabSelectListener listener;

    public TopicTitleAdapter(Context context, List<String> titles) {
        this.context = context;
        // A null list is replaced with an empty one, so getCount never sees null.
        this.titles = titles == null ? new ArrayList<>() : titles;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ScaleTitleView titleView = new ScaleTitleView(context);
        titleView.setNormalColor(ContextCompat.getColor(context, R.color.color_999999));
        titleView.setSelectedColor(ContextCompat.getColor(context, R.color.color_333333));
        titleView.setMinScale(1f);
        titleView.setTextSize(15f);
        titleView.setText(titles.get(index));
        // The listener is read at tap time, so it may be set after the titles are built; with no
        // listener set, a tap does nothing.
        titleView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTabSelected(index);
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(2);
        // The line is 3dp high and 15dp wide with 1.5dp rounded corners, drawn in the app colour.
        indicator.setLineHeight(DisplayUtils.dip2px(context, 3.0));
        indicator.setRoundRadius(DisplayUtils.dip2px(context, 1.5));
        indicator.setLineWidth(DisplayUtils.dip2px(context, 15.0));
        // The colour is resolved with the adapter's own context, while the sizes use the
        // navigator's context.
        indicator.setColors(ContextCompat.getColor(this.context, R.color.appColor));
        indicator.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return indicator;
    }

    /**
     * Both setters write the same field, so the last call wins.
     */
    public void setOnTabSelectListener(TabSelectListener listener) {
        this.listener = listener;
    }

    public void setTabSelectListener(TabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Told the index of a tapped tab. A page implements either onTabSelected or selectTab; a tap
     * reaches onTabSelected, which by default passes the index on to selectTab.
     */
    public interface TabSelectListener {

        /**
         * Overriding this without calling selectTab stops selectTab from being reached.
         */
        default void onTabSelected(int position) {
            selectTab(position);
        }

        default void selectTab(int position) {
        }
    }
}

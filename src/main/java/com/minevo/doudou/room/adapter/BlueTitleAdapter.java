/*
 * Supplies tab titles to a common navigator. It makes one colour-changing title view per string,
 * white normally and blue when selected, padded 12dp on each side, and gives no indicator. A click
 * on a title passes its index to the optional listener.
 */
package com.minevo.doudou.room.adapter;

import android.content.Context;
import android.graphics.Color;

import com.minevo.doudou.ui.widget.magicindicator.util.DisplayUtils;
import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import java.util.List;

public class BlueTitleAdapter extends CommonNavigatorAdapter {

    private List<String> titles;
    private OnTabClickListener clickListener;
    /**
     * Fixed at 13, since the class has no setter for it.
     */
    private int textSize = 13;

    public BlueTitleAdapter(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null list counts as zero tabs; getTitleView does not check for null, so it must only
        // be called with an index from 0 to count - 1.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(final Context context, final int index) {
        ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
        simplePagerTitleView.setNormalColor(Color.parseColor("#FFFFFF"));
        simplePagerTitleView.setSelectedColor(Color.parseColor("#469FED"));
        // The 12dp is turned into pixels for the given context's screen density.
        int padding = DisplayUtils.dp2px(context, 12.0);
        simplePagerTitleView.setPadding(padding, 0, padding, 0);
        simplePagerTitleView.setTextSize(textSize);
        simplePagerTitleView.setText(titles.get(index));
        // The listener is read when the click happens, so one set after the views are built still
        // takes effect; with no listener the click is ignored.
        simplePagerTitleView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onTabClick(index);
            }
        });

        return simplePagerTitleView;
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    public void setClickListener(OnTabClickListener clickListener) {
        this.clickListener = clickListener;
    }
}

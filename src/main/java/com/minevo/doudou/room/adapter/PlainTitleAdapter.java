/*
 * Supplies tab titles to a common navigator as ScaleTitleView items, with no indicator. All
 * styling values are fixed field defaults with no setters: text size 14, minimum scale 1, 3dp side
 * padding and black for both states. A click on a title passes its index to the optional listener,
 * which may be set or replaced at any time.
 */
package com.minevo.doudou.room.adapter;

import android.content.Context;
import android.graphics.Color;

import com.minevo.doudou.ui.widget.titleview.ScaleTitleView;
import com.minevo.doudou.ui.widget.magicindicator.util.DisplayUtils;
import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.List;

public class PlainTitleAdapter extends CommonNavigatorAdapter {

    private List<String> titles;
    private OnTabClickListener clickListener;
    private int textSize = 14;
    private float minScale = 1;
    /**
     * Both colours are the same black, so these titles do not change colour when selected.
     */
    private int selectedColor = Color.parseColor("#000000");
    private int normalColor = Color.parseColor("#000000");

    public PlainTitleAdapter(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null list counts as zero tabs; getTitleView itself reads titles.get(index) without a
        // null check.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(final Context context, final int index) {
        ScaleTitleView simplePagerTitleView = new ScaleTitleView(context);
        simplePagerTitleView.setNormalColor(normalColor);
        simplePagerTitleView.setSelectedColor(selectedColor);
        // The 3dp padding is converted to pixels for the context's density.
        int padding = DisplayUtils.dp2px(context, 3.0);
        simplePagerTitleView.setPadding(padding, 0, padding, 0);
        simplePagerTitleView.setTextSize(textSize);
        simplePagerTitleView.setMinScale(minScale);
        simplePagerTitleView.setText(titles.get(index));
        // The listener field is read on each click, not captured when the view is built; a null
        // listener leaves clicks with no effect.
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

/*
 * Supplies tab titles to a common navigator as ScaleTitleView items, with no indicator. By default
 * these use text size 20, a minimum scale of 0.625, a blue selected colour and a grey normal
 * colour. The setters only change fields that getTitleView reads when it builds a view, so they
 * shape views made after the call and leave existing ones unchanged. A click on a title passes its
 * index to the optional listener.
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

public class ScaledTitleAdapter extends CommonNavigatorAdapter {

    private List<String> titles;
    private OnTabClickListener clickListener;
    private int textSize = 20;
    /**
     * Default value handed to each view through setMinScale; setMinScale on this adapter replaces
     * it for later views.
     */
    private float minScale = 0.625f;
    private int selectedColor = Color.parseColor("#0EA9FD");
    private int normalColor = Color.parseColor("#333333");

    public ScaledTitleAdapter(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null list counts as zero tabs; getTitleView does not guard against null or an
        // out-of-range index.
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
        int padding = DisplayUtils.dp2px(context, 3.0);
        simplePagerTitleView.setPadding(padding, 0, padding, 0);
        simplePagerTitleView.setTextSize(textSize);
        simplePagerTitleView.setMinScale(minScale);
        simplePagerTitleView.setText(titles.get(index));
        // The listener is read at click time, so setClickListener works even after the views
        // exist.
        simplePagerTitleView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onTabClick(index);
            }
        });

        return simplePagerTitleView;
    }

    /**
     * Affects only title views built after this call.
     */
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    public void setClickListener(OnTabClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Takes a packed ARGB int such as the one Color.parseColor returns; already built views keep
     * their old colour.
     */
    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    /**
     * Passed straight to setTextSize on views built later; existing views keep their size.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}

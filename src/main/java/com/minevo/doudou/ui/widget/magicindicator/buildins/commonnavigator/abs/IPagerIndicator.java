package com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.abs;

import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * The mark drawn under (or behind) the titles. Implementations are Views; the navigator adds them
 * above its titles and hands them the title positions after each layout.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<PositionData> dataList);
}

package com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.abs;

/**
 * A title in a {@link com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator}.
 * The navigator tells each title when it becomes (de)selected and how far the pager has moved
 * into or out of it.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /**
     * @param leavePercent 0 while the title is fully selected, 1 once the pager has left it
     */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /**
     * @param enterPercent 0 while the title is not selected, 1 once the pager has arrived on it
     */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}

package com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.abs;

/**
 * A title that can tell where its content (the text) lies inside the view, so an indicator can
 * follow the text width rather than the whole view.
 */
public interface IMeasurablePagerTitleView extends IPagerTitleView {

    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}

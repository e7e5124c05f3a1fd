package com.minevo.doudou.ui.widget.indicator;

/**
 * The page marks shown over a banner: one mark per page, the current one highlighted.
 */
public interface PageIndicator {

    /**
     * Builds the marks for count pages and highlights the first.
     *
     * @param gravity 0 left, 1 centre, 2 right
     */
    void setup(int count, int gravity);

    void setCurrent(int current);
}

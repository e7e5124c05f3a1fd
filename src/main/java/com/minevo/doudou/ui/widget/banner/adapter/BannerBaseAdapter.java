package com.minevo.doudou.ui.widget.banner.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Pages of a banner, one view per page. A subclass builds a page's view by overriding one of
 * {@link #getView}, {@link #createItemView} or {@link #instantiateView}. After
 * notifyDataSetChanged every page is built again.
 */
public abstract class BannerBaseAdapter extends PagerAdapter {

    public View getView(ViewGroup container, int position) {
        return createItemView(container, position);
    }

    public View createItemView(ViewGroup container, int position) {
        return instantiateView(container, position);
    }

    public View instantiateView(ViewGroup container, int position) {
        throw new IllegalStateException(getClass().getName()
                + " overrides none of getView, createItemView, instantiateView");
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = getView(container, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}

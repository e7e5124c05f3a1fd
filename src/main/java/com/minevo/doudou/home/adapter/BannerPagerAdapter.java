/*
 * Feeds the find page banner from a private list of adverts, one centre-cropped picture per page.
 * setData copies the caller's list into that private list and then asks the banner to rebuild its
 * pages. Each page's tap opens the target given by its advert's skip type and uri.
 */
package com.minevo.doudou.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.minevo.doudou.R;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.doudou.ui.im.ImRouterHandler;
import com.minevo.doudou.ui.widget.banner.adapter.BannerBaseAdapter;
import com.minevo.xchat_android_core.find.FindAdvInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Adverts of the find page banner, one picture per page; a tap follows the advert's skip type and
 * uri.
 */
public class BannerPagerAdapter extends BannerBaseAdapter {

    private final Context context;
    /**
     * The adapter's own list: setData copies the given items into it, so later changes to the
     * caller's list do not reach the pages.
     */
    private final List<FindAdvInfo> adverts = new ArrayList<>();

    public BannerPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces all pages; null leaves none.
     */
    public void setData(List<FindAdvInfo> data) {
        adverts.clear();
        if (data != null) {
            adverts.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public View createItemView(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The position comes from the banner and must be below getCount.
        FindAdvInfo info = adverts.get(position);
        ImageLoader.loadImage(context, info.getBannerPic(), imageView, R.drawable.default_cover);
        // The advert is captured when the page is built, so a tap follows that advert even after
        // setData.
        imageView.setOnClickListener(v -> ImRouterHandler.routeImMessage(context, info.getSkipType(), info.getSkipUri()));
        return imageView;
    }

    @Override
    public int getCount() {
        return adverts.size();
    }
}

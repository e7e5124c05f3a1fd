/*
 * Supplies the pages of a ViewPager photo viewer from a list of UserPhoto. Each page is a fresh
 * ImageView that fills the page, shows the photo's url scaled to fit, and reports taps to an
 * optional OnPhotoClickListener. The page object the pager tracks is that ImageView itself, so
 * isViewFromObject compares by identity and destroyItem removes it.
 */
package com.minevo.doudou.ui.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.minevo.doudou.image.ImageLoader;
import com.minevo.xchat_android_core.user.bean.UserPhoto;

import java.util.List;

/**
 * The pages of the full-screen photo viewer: one photo a page; tapping a photo tells the click
 * listener.
 */
public class PhotoPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<UserPhoto> photoList;
    /**
     * Optional; may be set or replaced at any time, since the page's tap handler reads it when the
     * tap happens.
     */
    private OnPhotoClickListener clickListener;

    public PhotoPagerAdapter(Context context, List<UserPhoto> photoList) {
        this.context = context;
        this.photoList = photoList;
    }

    public void setClickListener(OnPhotoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // A null list yields no pages instead of throwing.
        return photoList == null ? 0 : photoList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the key, so identity is the match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A new view is built for every instantiated page; the pager removes it again in
        // destroyItem, and nothing is recycled.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoader.loadImage(context, photoList.get(position).getPhotoUrl(), imageView);
        // The field is read at tap time, so a listener set after pages exist still receives
        // clicks, and a null one ignores them.
        imageView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick();
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes exactly the view that instantiateItem added for this position.
        container.removeView((View) object);
    }

    public interface OnPhotoClickListener {
        void onClick();
    }
}

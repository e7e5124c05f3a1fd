/*
 * Opens a pager of pictures from a URL list passed in the intent and wraps each URL in a UserPhoto
 * for PhotoPagerAdapter. It starts at the given position and keeps a counter of the current page
 * over the total. Tapping a picture finishes the activity.
 */
package com.minevo.doudou.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseActivity;
import com.minevo.doudou.ui.user.PhotoPagerAdapter;
import com.minevo.xchat_android_core.user.bean.UserPhoto;

import java.util.ArrayList;

/**
 * Full-screen viewer of pictures given by URL (a dynamic's pictures, a profile's banner), opened at
 * the tapped one, with an "n/total" counter; tapping a picture closes it.
 */
public class PhotoPreviewActivity extends BaseActivity {

    private static final String EXTRA_URLS = "urls";
    private static final String EXTRA_POSITION = "position";

    /**
     * The list and the start position travel as intent extras; the position is 0-based.
     */
    public static void start(Context context, ArrayList<String> urls, int position) {
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        intent.putStringArrayListExtra(EXTRA_URLS, urls);
        intent.putExtra(EXTRA_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_photo);
        TextView countView = findViewById(R.id.tv_count);
        ViewPager viewPager = findViewById(R.id.viewpager);
        ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        ArrayList<UserPhoto> photos = new ArrayList<>();
        // A missing list gives an empty pager rather than a crash.
        if (urls != null) {
            for (String url : urls) {
                UserPhoto photo = new UserPhoto();
                photo.setPhotoUrl(url);
                photos.add(photo);
            }
        }
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(this, photos);
        adapter.setClickListener(this::finish);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                // Pages are 0-based, so the counter shows them counted from 1.
                countView.setText(getString(R.string.image_index, index + 1, adapter.getCount()));
            }
        });
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        viewPager.setCurrentItem(position);
        // setCurrentItem reports no page change when the start position is already the current
        // page 0, so the counter is also set here directly.
        countView.setText(getString(R.string.image_index, position + 1, adapter.getCount()));
    }
}

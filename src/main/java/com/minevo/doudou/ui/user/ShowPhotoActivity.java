/*
 * Shows a swipeable pager of user photos passed in the Intent, opening at a given index, with a
 * "current/total" counter. onCreate binds the views, then initData builds the adapter from the
 * photoList extra, then setListeners attaches the page and click listeners. That order matters
 * because the click listener is attached only when initData has created an adapter. Tapping a
 * photo closes the screen.
 */
package com.minevo.doudou.ui.user;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseActivity;
import com.minevo.xchat_android_core.user.bean.UserPhoto;

import io.realm.RealmList;

import java.util.ArrayList;

public class ShowPhotoActivity extends BaseActivity {

    private ViewPager viewPager;
    private PhotoPagerAdapter adapter;
    private TextView countView;
    private int position;
    private ArrayList<UserPhoto> photoList;
    /**
     * Refers to this activity; it is set in onCreate before initData passes it to the adapter.
     */
    private ShowPhotoActivity host;

    public ShowPhotoActivity() {
        new RealmList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_photo);
        host=this;
        bindViews();
        initData();
        setListeners();
    }

    private void bindViews() {
        countView = findViewById(R.id.tv_count);
        viewPager = findViewById(R.id.viewpager);
    }

    private void setListeners() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int index) {
                if (index == 0) {
                    countView.setText((index + 1) + "/" + adapter.getCount());
                }
                // Shows the 1-based page over the total, so index 2 of 5 photos gives "3/5".
                countView.setText((index + 1) + "/" + adapter.getCount());
            }
        });
        if (adapter != null) adapter.setClickListener(new PhotoPagerAdapter.OnPhotoClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }


    private void initData() {
        // The default is 0 when no position is passed; the counter shows position + 1.
        position = getIntent().getIntExtra("position",0);
        System.out.println("position==="+position);
        // Without a photoList extra, no adapter is set, so the pager stays empty, the counter is
        // never set, and taps do not close the screen.
        photoList= (ArrayList<UserPhoto>) getIntent().getSerializableExtra("photoList");
        if(photoList!=null){
            adapter= new PhotoPagerAdapter(host,photoList);
            viewPager.setAdapter(adapter);
            // The counter is set here directly because the page listener is attached only after
            // initData returns.
            viewPager.setCurrentItem(position);
            countView.setText((position + 1) + "/" +adapter.getCount());
        }
    }
}

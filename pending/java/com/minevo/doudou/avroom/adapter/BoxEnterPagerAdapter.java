package com.minevo.doudou.avroom.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.minevo.doudou.avroom.eggmachine.activity.TwistEggsActivity;
import com.minevo.doudou.avroom.goldbox.activity.GoldBoxActivity;
import com.minevo.doudou.ui.widget.banner.adapter.BannerBaseAdapter;
import com.minevo.xchat_android_core.room.box.bean.BoxEnterInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间宝箱入口适配器
 */
public class BoxEnterPagerAdapter extends BannerBaseAdapter {
    /**
     * Banner adapter for the room's box entries. Each page is a single ImageView.
     */
    private FragmentActivity activity;
    private List<BoxEnterInfo> boxes = new ArrayList<>();

    public BoxEnterPagerAdapter(FragmentActivity activity, List<BoxEnterInfo> list) {
        this.activity = activity;
        // The given list is copied, so later changes to the caller's list do not change the page
        // count. A null list gives 0 pages.
        boxes.clear();
        if (list != null && list.size() > 0) {
            boxes.addAll(list);
        }
    }

    @Override
    public View getView(ViewGroup parent, int position) {
        BoxEnterInfo boxEnterInfo = boxes.get(position);
        ImageView box = new ImageView(activity);
        box.setImageResource(boxEnterInfo.getResourceId());
        box.setOnClickListener(v -> {
            // Type 1 opens the gold box and type 2 opens twist eggs; any other type ignores the
            // tap.
            switch (boxEnterInfo.getType()) {
                case 1:
                    GoldBoxActivity.STARTER.start(activity);
                    break;
                case 2:
                    TwistEggsActivity.Companion.start(activity);
                    break;
            }
        });
        return box;
    }

    @Override
    public int getCount() {
        return boxes.size();
    }
}

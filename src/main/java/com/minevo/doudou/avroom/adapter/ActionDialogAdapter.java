/*
 * Feeds a banner with one page per activity dialog entry. Each page is an image loaded from the
 * entry's picture, and tapping it opens the entry's skip URL. The entry's full-screen flag chooses
 * between a full-screen web page and a dialog-style web page.
 */
package com.minevo.doudou.avroom.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.minevo.doudou.image.ImageLoader;
import com.minevo.doudou.ui.webview.CommonWebViewActivity;
import com.minevo.doudou.ui.webview.DialogWebViewActivity;
import com.minevo.doudou.ui.widget.banner.adapter.BannerBaseAdapter;
import com.minevo.xchat_android_core.redPacket.bean.ActionDialogInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动弹框适配器
 */
public class ActionDialogAdapter extends BannerBaseAdapter {

    private FragmentActivity activity;
    private List<ActionDialogInfo> actionDialogs = new ArrayList<>();

    public ActionDialogAdapter(FragmentActivity activity, List<ActionDialogInfo> actionDialogInfoList) {
        this.activity = activity;
        // A null or empty input leaves the list empty, so getCount returns 0 and no page is built.
        // Otherwise the entries are copied into this adapter's own list, so later adds or removes
        // on the caller's list do not change the pages.
        if (actionDialogInfoList != null && actionDialogInfoList.size() > 0) {
            actionDialogs.clear();
            actionDialogs.addAll(actionDialogInfoList);
        }
    }

    @Override
    public View createItemView(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(activity);
        ImageLoader.loadImage(activity, actionDialogs.get(position).getAlertWinPic(), imageView);
        // The entry is looked up again by position at tap time. This stays valid because
        // actionDialogs is only filled in the constructor.
        imageView.setOnClickListener(view -> {
            ActionDialogInfo info = actionDialogs.get(position);
            if (info.isActShowWithFullScreen()) {
                CommonWebViewActivity.start(activity, info.getSkipUrl());
            } else {
                DialogWebViewActivity.start(activity, info.getSkipUrl(), true);
            }
        });
        return imageView;
    }

    @Override
    public int getCount() {
        return actionDialogs.size();
    }
}

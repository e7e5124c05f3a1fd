/*
 * Builds a full-size placeholder view for empty pages from one shared layout; when the network is
 * unavailable, a fixed network message replaces the caller's hint.
 */
package com.minevo.doudou.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minevo.doudou.R;
import com.minevo.xchat_android_library.utils.NetworkUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;

/**
 * <p> 页面加载为空时候的视图</p>
 */

public class EmptyViewHelper {

    public static View createEmptyView(Context mContext, String hint) {
        String hintWord = hint;
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            hintWord = ResourceUtils.getString(R.string.doudou_common_emptyviewhelper_01);
        }

        // Because the view is inflated with no parent, the root's XML layout params are not
        // applied, so fill-parent params are set by hand on the next line.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_ktv_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        TextView tvHint = emptyView.findViewById(R.id.tv_hint);
        tvHint.setText(hintWord);
        return emptyView;
    }

    /**
     * Works like createEmptyView with a different network string, and also sets a fixed background
     * color and swaps the status image for the dark drawable.
     */
    public static View createDarkEmptyView(Context mContext, String hint) {
        String hintWord = hint;
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            hintWord = ResourceUtils.getString(R.string.doudou_common_emptyviewhelper_02);
        }

        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_ktv_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));

        emptyView.setBackgroundColor(0xff100023);//背景颜色
        TextView tvHint = emptyView.findViewById(R.id.tv_hint);
        tvHint.setText(hintWord);
        ImageView iv_status = emptyView.findViewById(R.id.iv_status);
        iv_status.setImageResource(R.drawable.empty_content_dark);
        return emptyView;
    }
}

package com.minevo.doudou.home.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.minevo.doudou.R;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.xchat_android_core.dating.bean.BroadCastMessage;
import com.minevo.xchat_android_library.utils.DensityUtils;

/**
 * The top broadcast shown at the head of the hall message strip, drawn like a hall message: the
 * sender's avatar and the broadcast text.
 */
@SuppressLint("ViewConstructor")
public class BroadcastView extends FrameLayout {

    public BroadcastView(Context context, BroadCastMessage message) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_home_hall, this);
        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(message.text);
        ImageView avatarView = findViewById(R.id.iv_avatar);
        ImageLoader.loadRoundImage(context, message.avatar, avatarView,
                R.drawable.default_cover, DensityUtils.dp2px(context, 10));
    }
}

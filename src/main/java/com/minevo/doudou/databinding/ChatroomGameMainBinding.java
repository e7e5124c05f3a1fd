/*
 * Abstract data-binding class for the fragment_chatroom_game_main layout. It exposes the top,
 * middle and bottom frames, the gift view, close button, background images, icons, SVGA animation
 * view and text views as final fields. The concrete subclass implements setClickListener,
 * setRoomInfo and setGameVisible. Instances come from inflate, which goes through the data-binding
 * runtime. The layout is inflated without a parent.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coorchice.library.SuperTextView;
import com.opensource.svgaplayer.SVGAImageView;
import com.minevo.doudou.R;
import com.minevo.doudou.avroom.widget.GiftV2View;
import com.minevo.xchat_android_core.room.bean.RoomInfo;

public abstract class ChatroomGameMainBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton btnClose;
    @NonNull
    public final FrameLayout flBottom;
    @NonNull
    public final FrameLayout flMiddle;
    @NonNull
    public final FrameLayout flTop;
    @NonNull
    public final GiftV2View giftView;
    @NonNull
    public final ImageView ivBg1;
    @NonNull
    public final ImageView ivBg2;
    @NonNull
    public final ImageView ivBg3;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final ImageView ivIcon2;
    @NonNull
    public final LinearLayout llLeft;
    @NonNull
    public final LinearLayout llRight;
    @NonNull
    public final SVGAImageView svgaView;
    @NonNull
    public final SuperTextView stvAction;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTitle;
    /**
     * Holds the listener for the subclass. Nothing in this class attaches it to a view.
     */
    protected View.OnClickListener mClickListener;

    /**
     * Parameters are positional, and several TextView, ImageView and SVGAImageView arguments share
     * a type. Only their position tells them apart, so reordering these parameters would compile
     * but assign the wrong widget to a field.
     */
    protected ChatroomGameMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      FrameLayout flTop, FrameLayout flMiddle, FrameLayout flBottom,
                                      FrameLayout flResult, FrameLayout flCardPool, GiftV2View giftView,
                                      ImageButton btnClose, ImageView ivBg1, ImageView ivBg2,
                                      ImageView ivBg3, LinearLayout llLeft, LinearLayout llRight,
                                      TextView tvResult, SVGAImageView svgaResult, TextView tvTitle,
                                      ImageView ivIcon, ImageView ivIcon2, TextView tvCount, SVGAImageView svgaView,
                                      TextView tvName, TextView tvTime, SuperTextView stvAction) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flTop = flTop;
        this.flMiddle = flMiddle;
        this.flBottom = flBottom;
        this.giftView = giftView;
        this.btnClose = btnClose;
        this.ivBg1 = ivBg1;
        this.ivBg2 = ivBg2;
        this.ivBg3 = ivBg3;
        this.llLeft = llLeft;
        this.llRight = llRight;
        this.tvTitle = tvTitle;
        this.ivIcon = ivIcon;
        this.ivIcon2 = ivIcon2;
        this.tvCount = tvCount;
        this.svgaView = svgaView;
        this.tvName = tvName;
        this.tvTime = tvTime;
        this.stvAction = stvAction;
    }

    /**
     * Implemented by the subclass. The annotation allows null.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    /**
     * Uses the default binding component.
     */
    public static ChatroomGameMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ChatroomGameMainBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable Object component) {
        // Inflates detached: the parent is null and attach is false.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_chatroom_game_main, null, false, component);
    }

    /**
     * Abstract. The subclass decides how the RoomInfo reaches the views. Null is allowed.
     */
    public abstract void setRoomInfo(@Nullable RoomInfo roomInfo);

    /**
     * Takes a boxed Boolean, so null is a distinct third value besides true and false.
     */
    public abstract void setGameVisible(@Nullable Boolean gameVisible);

}

// Stand-in for NIM UIKit (com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase): the
// holder of one chat message: the sender's avatar (a grey default while it loads, when it fails or when
// the sender has none) and a content container; it inflates getContentResId() into the container and
// binds the message.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected View view;
    protected FrameLayout contentContainer;
    protected IMMessage message;
    protected ImageView avatarLeft;
    protected ImageView avatarRight;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    /** Finds the content's views (after the content layout is inflated). */
    protected abstract void inflateContentView();

    /** Shows `message` in the content's views. */
    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    /** The bubble background of received messages (0 = none). */
    protected int leftBackground() {
        return 0;
    }

    /** The bubble background of sent messages (0 = none). */
    protected int rightBackground() {
        return 0;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    /** Tips and notifications sit in the middle, without avatars. */
    protected boolean isMiddleItem() {
        return message.getMsgType() == MsgTypeEnum.tip || message.getMsgType() == MsgTypeEnum.notification;
    }

    /**
     * Builds the item view: the sender's avatar on the left (received) or right (sent), and the
     * content container with the content layout (getContentResId(), when not 0) in it.
     */
    public View createView(ViewGroup parent) {
        context = parent.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = ScreenUtil.dip2px(8);
        root.setPadding(pad, pad, pad, pad);
        int size = ScreenUtil.dip2px(40);
        avatarLeft = new ImageView(context);
        avatarRight = new ImageView(context);
        contentContainer = new FrameLayout(context);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.setMargins(pad, 0, pad, 0);
        root.addView(avatarLeft, new LinearLayout.LayoutParams(size, size));
        root.addView(contentContainer, contentParams);
        root.addView(avatarRight, new LinearLayout.LayoutParams(size, size));
        if (getContentResId() != 0) {
            LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        }
        view = root;
        inflateContentView();
        contentContainer.setOnClickListener(v -> onItemClick());
        View.OnClickListener avatarClick = v -> {
            if (NimUIKit.getSessionListener() != null) NimUIKit.getSessionListener().onAvatarClicked(context, message);
        };
        avatarLeft.setOnClickListener(avatarClick);
        avatarRight.setOnClickListener(avatarClick);
        return root;
    }

    /** Shows a message in the view made by createView. */
    public void bind(IMMessage message) {
        this.message = message;
        LinearLayout root = (LinearLayout) view;
        boolean middle = isMiddleItem();
        boolean received = isReceivedMessage();
        root.setGravity(middle ? Gravity.CENTER_HORIZONTAL : received ? Gravity.START : Gravity.END);
        avatarLeft.setVisibility(!middle && received ? View.VISIBLE : View.GONE);
        avatarRight.setVisibility(!middle && !received ? View.VISIBLE : View.GONE);
        if (!middle) {
            ImageView avatar = received ? avatarLeft : avatarRight;
            UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(message.getFromAccount());
            Drawable placeholder = new ColorDrawable(Color.LTGRAY); // the default avatar: one solid shape
            if (info != null && !TextUtils.isEmpty(info.getAvatar())) {
                Glide.with(avatar).load(info.getAvatar()).placeholder(placeholder).error(placeholder).into(avatar);
            } else {
                avatar.setImageDrawable(placeholder);
            }
        }
        int background = middle ? 0 : received ? leftBackground() : rightBackground();
        if (background != 0) contentContainer.setBackgroundResource(background);
        bindContentView();
    }
}

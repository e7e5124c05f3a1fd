/*
 * Renders a chat message that carries an in-app sharing card: title, avatar and action text come
 * from the attachment's info, and the text color depends on whether the message was sent or
 * received. Tapping the card passes the stored router type and value to ImRouterHandler.
 */
package com.minevo.doudou.share.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.minevo.doudou.R;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.doudou.ui.im.ImRouterHandler;
import com.minevo.xchat_android_core.im.custom.bean.CustomAttachment;
import com.minevo.xchat_android_core.im.custom.bean.InAppSharingRoomAttachment;
import com.minevo.xchat_android_core.share.bean.InAppSharingInfo;

public class InAppSharingMsgViewHolder extends MsgViewHolderBase implements View.OnClickListener {

    private TextView title;

    private ImageView avatar;

    private TextView action;

    private View layout;

    /**
     * Router target of the most recently bound message, read when the card is tapped.
     */
    private int routerType;

    private String routerValue;

    public InAppSharingMsgViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        // The attachment must be an InAppSharingRoomAttachment; any other type fails the cast.
        CustomAttachment customAttachment = (CustomAttachment) message.getAttachment();
        customAttachment.getSecond();
        InAppSharingRoomAttachment inAppSharingRoomAttachment = (InAppSharingRoomAttachment) customAttachment;
        InAppSharingInfo inAppSharingInfo = inAppSharingRoomAttachment.getInfo();
        if (inAppSharingInfo != null) {
            if (isReceivedMessage()) {
                title.setTextColor(Color.BLACK);
                action.setTextColor(Color.BLACK);
            } else {
                title.setTextColor(Color.WHITE);
                action.setTextColor(Color.WHITE);
            }
            title.setText(inAppSharingInfo.getTitle());

            ImageLoader.loadImage(context, inAppSharingInfo.getAvatar(), avatar, R.drawable.default_avatar, 5);
            action.setText(inAppSharingInfo.getActionName());
            routerType = inAppSharingInfo.getRouterType();
            routerValue = inAppSharingInfo.getRouterValue();

            // The listener is set on each bind and cleared when there is no info, since the holder
            // is reused and would otherwise route a previously bound message's target.
            layout.setOnClickListener(this);
        } else {
            layout.setOnClickListener(null);
        }
    }

    @Override
    protected void inflateContentView() {
        // The views found here are used by bindContentView, so this has to run before binding.
        layout = findViewById(R.id.ll_in_app_sharing_msg_view_holder);
        title = findViewById(R.id.tv_title);
        avatar = findViewById(R.id.iv_avatar);
        action = findViewById(R.id.tv_action);
    }


    @Override
    public void onClick(View view) {
        ImRouterHandler.routeImAction(context, routerType, routerValue);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_in_app_sharing;
    }
}

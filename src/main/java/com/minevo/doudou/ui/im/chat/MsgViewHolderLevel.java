/*
 * Renders a chat message carrying a LevelUpAttachment. inflateContentView looks up the icon,
 * container and text views in the level message layout. bindContentView fills them from the
 * attachment and makes the container open a level web page for the current user.
 */
package com.minevo.doudou.ui.im.chat;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.minevo.doudou.R;
import com.minevo.doudou.ui.webview.CommonWebViewActivity;
import com.minevo.xchat_android_core.UriProvider;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.im.custom.bean.LevelUpAttachment;
import com.minevo.xchat_android_library.utils.ResourceUtils;

public class MsgViewHolderLevel extends MsgViewHolderBase {

    private ImageView avatar;
    private LinearLayout container;
    private TextView giftName;

    public MsgViewHolderLevel(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * The attachment's second type picks the variant: 241 shows the level icon and text and links
     * to the level page, and 242 shows the charm-level icon, text and page. Any other value leaves
     * the views and the click listener as an earlier binding set them.
     */
    @Override
    protected void bindContentView() {
        LevelUpAttachment levelUpAttachment = (LevelUpAttachment) message.getAttachment();
        if (levelUpAttachment.getSecond() == 241) {
            avatar.setImageResource(R.drawable.ic_chat_level);
            // The text is the resource string followed by the attachment's levelName.
            giftName.setText(ResourceUtils.getString(R.string.im_chat_msgviewholderlevel_01) + levelUpAttachment.levelName);
            // The page address is built from UriProvider.JAVA_WEB_URL, a fixed path and the
            // current uid as a query parameter. The uid is read when the container is tapped, not
            // when the message is bound.
            container.setOnClickListener(v -> CommonWebViewActivity.start(context
                    , UriProvider.JAVA_WEB_URL + "/anan_vestBag/modules/level/index.html?uid=" + AuthModel.get().getCurrentUid()));
        } else if (levelUpAttachment.getSecond() == 242) {
            avatar.setImageResource(R.drawable.ic_chat_charm_level);
            giftName.setText(ResourceUtils.getString(R.string.im_chat_msgviewholderlevel_02) + levelUpAttachment.levelName);
            container.setOnClickListener(v -> CommonWebViewActivity.start(context
                    , UriProvider.JAVA_WEB_URL + "/anan_vestBag/modules/level/charm.html?uid=" + AuthModel.get().getCurrentUid()));
        }
    }

    @Override
    protected void inflateContentView() {
        avatar = findViewById(R.id.avatar);
        container = findViewById(R.id.layout_container);
        giftName = findViewById(R.id.gift_name);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_level;
    }

}

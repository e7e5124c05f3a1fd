// Stand-in for NIM UIKit (com.netease.nim.uikit.business.session.viewholder.MsgViewHolderPicture):
// shows the picture of an image message.
package com.netease.nim.uikit.business.session.viewholder;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

public class MsgViewHolderPicture extends MsgViewHolderBase {
    private ImageView thumbnail;

    public MsgViewHolderPicture(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        // This stub returns 0, so the thumbnail is built in code, unlike the UIKit's picture
        // holder, which returns its own layout resource.
        return 0;
    }

    @Override
    protected void inflateContentView() {
        thumbnail = new ImageView(context);
        thumbnail.setAdjustViewBounds(true);
        int max = ScreenUtil.dip2px(160);
        thumbnail.setMaxWidth(max);
        thumbnail.setMaxHeight(max);
        contentContainer.addView(thumbnail, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void bindContentView() {
        if (message.getAttachment() instanceof ImageAttachment) {
            Glide.with(thumbnail).load(((ImageAttachment) message.getAttachment()).getPath()).into(thumbnail);
        } else {
            thumbnail.setImageDrawable(null);
        }
    }
}

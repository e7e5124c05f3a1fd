package com.minevo.doudou.ui.im.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minevo.doudou.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * The card shared by the notice-like chat messages: an optional icon, a bold title and a text
 * line; a part left empty is hidden.
 */
public abstract class MsgViewHolderNotice extends MsgViewHolderBase {

    protected ImageView ivIcon;
    protected TextView tvTitle;
    protected TextView tvContent;

    public MsgViewHolderNotice(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_notice;
    }

    @Override
    protected void inflateContentView() {
        ivIcon = findViewById(R.id.iv_icon);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
    }

    protected void showText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}

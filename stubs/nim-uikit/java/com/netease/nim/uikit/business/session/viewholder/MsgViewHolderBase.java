// Stand-in for NIM UIKit (com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase): the
// holder of one chat message: it inflates getContentResId() into its content container and binds
// the message.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected View view;
    protected FrameLayout contentContainer;
    protected IMMessage message;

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

    /** Builds the item view: a content container with the content layout in it. */
    public View createView(ViewGroup parent) {
        context = parent.getContext();
        contentContainer = new FrameLayout(context);
        contentContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        view = contentContainer;
        inflateContentView();
        contentContainer.setOnClickListener(v -> onItemClick());
        return view;
    }

    /** Shows a message in the view made by createView. */
    public void bind(IMMessage message) {
        this.message = message;
        int background = isReceivedMessage() ? leftBackground() : rightBackground();
        if (background != 0) contentContainer.setBackgroundResource(background);
        bindContentView();
    }
}

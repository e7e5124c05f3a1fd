// Stand-in for NIM UIKit (com.netease.nim.uikit.business.session.actions.BaseAction): an action of
// the chat input panel (picture, gift ...). The chat screen gives it its Container.
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

public abstract class BaseAction implements Serializable {
    private final int iconResId;
    private final int titleId;
    private transient int index;
    private transient Container container;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public abstract void onClick();

    /** The result of an activity this action started with makeRequestCode(requestCode). */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Container getContainer() {
        return container;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public Activity getActivity() {
        return container == null ? null : container.activity;
    }

    public String getAccount() {
        return container == null ? null : container.account;
    }

    public SessionTypeEnum getSessionType() {
        return container == null ? null : container.sessionType;
    }

    /** A request code that carries this action's index, so that its result comes back to it. */
    protected int makeRequestCode(int requestCode) {
        if ((requestCode & 0xffffff00) != 0) throw new IllegalArgumentException("Can only use lower 8 bits for requestCode");
        return ((index + 1) << 8) + (requestCode & 0xff);
    }

    /** Passes a result to onActivityResult when it answers a request of this action. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode >> 8) - 1 == index) {
            onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }

    protected void sendMessage(IMMessage message) {
        if (container != null && container.proxy != null) {
            container.proxy.sendMessage(message);
        } else {
            NIMClient.getService(MsgService.class).sendMessage(message, false);
        }
    }
}

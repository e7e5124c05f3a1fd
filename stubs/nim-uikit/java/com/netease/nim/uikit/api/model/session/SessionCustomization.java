// Stand-in for NIM UIKit (com.netease.nim.uikit.api.model.session.SessionCustomization): what a chat
// screen offers: the input actions, stickers, and buttons on its tool bar.
package com.netease.nim.uikit.api.model.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {
    /** The actions of the input panel's "more" area. */
    public ArrayList<BaseAction> actions;

    /** Whether the sticker panel is offered. */
    public boolean withSticker;

    /** Buttons on the right of the chat screen's tool bar. */
    public ArrayList<OptionsButton> buttons;

    public abstract static class OptionsButton implements Serializable {
        public int iconId;

        public abstract void onClick(Context context, View view, String sessionId);
    }

    /**
     * Results of activities started for this session; the actions get the results of their own
     * requests (those made with BaseAction.makeRequestCode).
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (actions == null) return;
        for (BaseAction action : actions) {
            action.handleActivityResult(requestCode, resultCode, data);
        }
    }
}

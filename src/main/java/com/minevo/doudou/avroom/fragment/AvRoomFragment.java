package com.minevo.doudou.avroom.fragment;

import android.content.Intent;

import com.minevo.doudou.base.BaseFragment;
import com.minevo.xchat_android_core.redPacket.bean.ActionDialogInfo;

import java.util.List;

/**
 * The main fragment of the room screen. AVRoomActivity passes on to it a new launch intent, a
 * change of its own seat and the activity dialogs to show.
 */
public abstract class AvRoomFragment extends BaseFragment {

    /**
     * The room screen was launched again (possibly for another room); subclasses reset what they
     * show.
     */
    public void onNewIntent(Intent intent) {
    }

    /**
     * The current user's seat changed; position is the new mic position.
     */
    public void onSeatUpdate(int position) {
    }

    public abstract void showActionDialogs(List<ActionDialogInfo> actionDialogInfos);
}

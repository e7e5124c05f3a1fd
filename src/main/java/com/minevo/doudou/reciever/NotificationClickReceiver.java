package com.minevo.doudou.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.minevo.doudou.avroom.activity.AVRoomActivity;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.room.bean.RoomInfo;

/**
 * A tap on the room service's notification: goes back into the current room. When the user has
 * left the room meanwhile, the app is brought to the front instead.
 */
public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null) {
            AVRoomActivity.start(context, roomInfo.getUid());
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }
}

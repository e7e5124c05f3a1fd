/*
 * Receives MobLink deep-link scenes. onNewIntent forwards each new intent to MobLink, which calls
 * back onReturnSceneData. That callback copies the link type, room uid and invite code from the
 * scene parameters into the shared LinkedInfo. It then either posts a UserInfoReadyEvent to a
 * running main screen or starts the splash screen, and finishes in both cases.
 */
package com.minevo.doudou.other.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.mob.moblink.MobLink;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import com.minevo.doudou.MainActivity;
import com.minevo.xchat_android_core.linked.LinkedModel;
import com.minevo.xchat_android_core.linked.bean.LinkedInfo;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_core.user.event.UserInfoReadyEvent;
import com.minevo.xchat_android_library.utils.LogHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

public class AgentActivity extends AppCompatActivity implements SceneRestorable {

    /**
     * Resolves the class to a component and checks whether it is the base activity of any of up to
     * 10 running tasks; if the class resolves to nothing, it returns false.
     */
    public boolean isActivityRunning( Class<?> activityClass) {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ComponentName activityComponentName = new Intent(this, activityClass).resolveActivity(getPackageManager());
        if (activityComponentName != null) {
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager
                    .getRunningTasks(10);

            for (ActivityManager.RunningTaskInfo task : runningTasks) {
                if (task.baseActivity.equals(activityComponentName))
                    return true;
            }
        }
        return false;
    }

    @Override
    protected void onNewIntent( Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent on the next line return the new link data
        // instead of the launch intent.
        setIntent(intent);
        MobLink.updateNewIntent(getIntent(), this);
    }

    @Override
    public void onReturnSceneData( Scene scene) {
        LogHelper.info("onReturnSceneData");

        try {
            HashMap params = scene.getParams();
            LinkedInfo linkedInfo = LinkedModel.get().getLinkedInfo();
            if (linkedInfo == null) {
                // A new LinkedInfo is created only when none is stored; otherwise the existing one
                // is updated, so keys missing from this scene keep their earlier values.
                linkedInfo = new LinkedInfo();
            }
            if (params.get("mobLinkType") != null) {
                // The type arrives as an Integer and is stored as its decimal string, so 2 becomes
                // "2". A value of another type throws, is caught below, and skips the
                // setLinkedInfo call.
                linkedInfo.setType("" + (Integer) params.get("mobLinkType"));
            }
            if (params.get("ROOM_UID") != null) {
                linkedInfo.setRoomUid((String) params.get("ROOM_UID"));
            }
            if (params.get("inviteCode") != null) {
                String inviteCode = (String) params.get("inviteCode");
                LogHelper.info("inviteCode==" + inviteCode);
                linkedInfo.setInviteCode(inviteCode);
            }
            LinkedModel.get().setLinkedInfo(linkedInfo);
        } catch ( Exception e) {
            LogHelper.error(e, "onReturnSceneData");
        }


        // The event path runs only when MainActivity is the base of a running task and a cached
        // login user exists; otherwise the splash flow starts again.
        if (isActivityRunning(MainActivity.class) && UserModel.get().getCacheLoginUserInfo() != null) {
            EventBus.getDefault().post(new UserInfoReadyEvent());
        } else {
            SplashActivity.start(this);
        }
        finish();
    }
}

/*
 * Keeps the signed-in user's hall membership in one process-wide instance. loadUserHall fetches
 * the hall and clan for the current uid and passes the result to updateHallInfo. updateHallInfo
 * fills the plain fields (hall info, id, role type, elder flag) and pushes the name, id and
 * in-hall state into LiveData for observers. The constructor registers the instance with the
 * default EventBus, so hall-change and user-info-ready events trigger reloads, and a logout event
 * resets everything to the constructor's starting values. registerAttachments and
 * registerMsgViewHolder hook the hall message type into the IM layer.
 */
package com.minevo.doudou.hall;

import android.annotation.SuppressLint;

import androidx.lifecycle.MutableLiveData;

import com.netease.nim.uikit.api.NimUIKit;
import com.minevo.doudou.module_hall.im.msgholder.HallMsgViewHolder;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.auth.event.LogoutEvent;
import com.minevo.xchat_android_core.im.custom.AttachManager;
import com.minevo.xchat_android_core.manager.event.HallInfoChangeEvent;
import com.minevo.xchat_android_core.module_hall.hall.HallModel;
import com.minevo.xchat_android_core.module_hall.hall.bean.ClanAndHallInfo;
import com.minevo.xchat_android_core.module_hall.hall.bean.ClanInfo;
import com.minevo.xchat_android_core.module_hall.hall.bean.HallInfo;
import com.minevo.xchat_android_core.module_hall.im.HallAttachment;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_core.user.event.UserInfoReadyEvent;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 家族相关逻辑在这里处理
 */
public class HallManager {

    private HallInfo hallInfo;
    /**
     * -1 marks no hall, and updateHallInfo and onLogout both reset it to -1. The in-hall flag only
     * tests hallId > 0, so 0 also counts as no hall.
     */
    private long hallId = -1;
    /**
     * 0 when no hall is loaded; hasManagerRole treats only 1 and 2 as manager roles.
     */
    private int roleType = 0;
    // 是否是元老
    private boolean elder = false;
    /**
     * 家族名字监听
     */
    private MutableLiveData<String> hallNameLiveData;
    /**
     * 是否在家族状态监听
     * true 在家族 或者是元老
     * false 不在家族
     */
    private MutableLiveData<Boolean> inHallLiveData;
    /**
     * 家族id监听
     */
    private MutableLiveData<Long> hallIdLiveData;


    /**
     * The JVM initialises this holder class once, on the first call to get(), so exactly one
     * HallManager and one EventBus registration exist per process.
     */
    private static final class SingletonHolder {
        public static final HallManager instance = new HallManager();
    }

    public static HallManager get() {
        return SingletonHolder.instance;
    }

    public void registerAttachments() {
        AttachManager.register(32, HallAttachment.class);
        HallModel.get();
    }

    /**
     * 获取当前所在的hall id
     */
    public long getHallId() {
        // Reads hallInfo rather than the hallId field, so with no hall this returns 0, not -1.
        return hallInfo == null ? 0 : hallInfo.getHallId();
    }

    /**
     * 获取当前所在的hall name
     */
    public String getHallName() {
        String hallName = hallNameLiveData.getValue();
        return hallName == null ? "" : hallName;
    }

    public int getRoleType() {
        return roleType;
    }

    public boolean isElder() {
        return elder;
    }

    /**
     * 是否有管理权限
     */
    public boolean hasManagerRole() {
        return roleType == 1 || roleType == 2;
    }


    /**
     * 注册家族消息的显示
     */
    public void registerMsgViewHolder() {
        NimUIKit.registerMsgItemViewHolder(HallAttachment.class, HallMsgViewHolder.class);

    }

    /**
     * Errors are only printed and leave the previous hall state in place; a successful result goes
     * to updateHallInfo.
     */
    @SuppressLint("CheckResult")
    public void loadUserHall() {
        HallModel.get().getUserHallAndClan(AuthModel.get().getCurrentUid())
                .subscribe(this::updateHallInfo, Throwable::printStackTrace);
    }


    public void updateHallInfo(ClanAndHallInfo info) {
        hallInfo = info.getHall();
        ClanInfo clan = info.getClan();
        if (clan != null) {
            elder = info.getClan().isUserIsElder();
            info.getClan().getId();
        } else {
            elder = false;
        }
        if (hallInfo != null) {
            hallId = hallInfo.getHallId();
            hallNameLiveData.setValue(hallInfo.getHallName());
            hallIdLiveData.setValue(hallInfo.getHallId());
            roleType = hallInfo.getRoleType();
        } else {
            roleType = 0;
            hallId = -1;
        }
        // An elder counts as in the hall even without a hall: no hall plus elder gives true, and
        // hall id 88 without elder also gives true.
        inHallLiveData.setValue(hallId > 0 || elder);
    }

    public void setHallName(String newName) {
        if (newName == null) newName = "";
        hallInfo.setHallName(newName);
        hallNameLiveData.setValue(newName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHallInfoChangeEvent(HallInfoChangeEvent event) {
        UserModel.get().updateCurrentUserInfo().subscribe();
        loadUserHall();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginInfoUpdate(UserInfoReadyEvent event) {
        if (UserModel.get().getCacheLoginUserInfo() != null) {
            loadUserHall();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
        hallInfo = null;
        hallId = -1;
        roleType = 0;
        elder = false;
        hallNameLiveData.setValue("");
        hallIdLiveData.setValue(0L);
        inHallLiveData.setValue(false);
    }


    /**
     * The live data start as empty, 0 and false, the same values onLogout restores, so observers
     * see a defined state before the first load.
     */
    private HallManager() {
        EventBus.getDefault().register(this);
        hallNameLiveData = new MutableLiveData<>();
        inHallLiveData = new MutableLiveData<>();
        hallIdLiveData = new MutableLiveData<>();
        hallNameLiveData.setValue("");
        hallIdLiveData.setValue(0L);
        inHallLiveData.setValue(false);
    }

}

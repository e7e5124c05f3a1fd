/*
 * Decides from the cached InitInfo and the current user's level whether the gold box, the egg
 * machine and tarot entries appear. The first two answer "hide" and tarot answers "show". Each
 * returns at the first failing check. Missing init info, no logged-in user or no level object
 * hides all three. BasicConfig's check flag hides the box and egg machine but is not consulted for
 * tarot.
 */
package com.minevo.xchat_android_core.room.box;

import com.minevo.xchat_android_core.UserUtils;
import com.minevo.xchat_android_core.initial.InitialModel;
import com.minevo.xchat_android_core.initial.bean.InitInfo;
import com.minevo.xchat_android_library.utils.config.BasicConfig;

public class GoldBoxHelper {
    /**
     * 是否不显示金币盲盒
     */
    public static boolean isHindBox() {
        // Reads only the cached InitInfo and never fetches, so until init info is cached the box
        // stays hidden.
        InitInfo initInfo = InitialModel.get().getCacheInitInfo();
        if (initInfo == null) return true;

        //未登录
        if (UserUtils.getUserInfo() == null) return true;

        //用户未设置等级
        if (UserUtils.getUserInfo().getUserLevelVo() == null) return true;

        // The check flag is tested before the server switch, so it hides the box whatever the
        // switch says.
        if (BasicConfig.INSTANCE.isCheck()) return true;

        //开关是否关闭
        if (!initInfo.isHitCallSwitch()) return true;

        //用户等级不满足
        if (UserUtils.getUserInfo().getUserLevelVo().getExperLevelSeq() < initInfo.getOpenBoxSwitchLevelNo()) return true;

        // The level test is strict less-than: level 9 against a threshold of 10 hides the box,
        // while level 10 shows it.
        return false;
    }

    /**
     * 是否不显示扭蛋机
     */
    public static boolean isHindEggMachine() {
        InitInfo initInfo = InitialModel.get().getCacheInitInfo();
        if (initInfo == null) return true;

        //未登录
        if (UserUtils.getUserInfo() == null) return true;

        //用户未设置等级
        if (UserUtils.getUserInfo().getUserLevelVo() == null) return true;

        if (BasicConfig.INSTANCE.isCheck()) return true;

        //开关是否关闭
        if (!initInfo.isOpenEggSwitch()) return true;

        //用户等级不满足
        if (UserUtils.getUserInfo().getUserLevelVo().getExperLevelSeq() < initInfo.getOpenEggSwitchLevelNo()) return true;

        // As with the box, a level equal to getOpenEggSwitchLevelNo() is enough to show the egg
        // machine.
        return false;
    }

    /**
     * 是否显示塔罗
     */
    public static boolean isShowTarot() {
        InitInfo initInfo = InitialModel.get().getCacheInitInfo();
        if (initInfo == null) return false;

        //未登录
        if (UserUtils.getUserInfo() == null) return false;

        //用户未设置等级
        if (UserUtils.getUserInfo().getUserLevelVo() == null) return false;

        //开关是否打开
        if (!initInfo.isTarotSwitch()) return false;

        // Equal levels pass: with tarotLevelNo 3, a user at level 3 sees tarot and level 2 does
        // not.
        return UserUtils.getUserInfo().getUserLevelVo().getExperLevelSeq() >= initInfo.getTarotLevelNo();
    }
}

package com.minevo.doudou.avroom.adapter;

import com.minevo.xchat_android_core.room.queue.bean.MicMemberInfo;

/**
 * describe:房间麦位点击事件
 */

public interface MicroClickListener {

    /**
     * 上麦点击事件
     *
     * @param position         麦位
     * @param currentMicMember 上麦用户(若为空，说明未上麦)
     */
    void onUpClick(int position, MicMemberInfo currentMicMember);

    /**
     * 锁麦点击事件
     *
     * @param position 麦位
     */
    void onLockClick(int position);

    /**
     * 点击头像显示个人信息
     *
     * @param position 麦位
     */
    void onAvatarClick(int position);

    /**
     * 魅力值点击事件
     *
     * @param position         麦位
     * @param currentMicMember 上麦用户(若为空，说明未上麦)
     */
    void onCharmClick(int position, MicMemberInfo currentMicMember);

    /**
     * 点击红包
     *
     * @param position         麦位
     * @param currentMicMember 上麦用户(若为空，说明未上麦)
     */
    void onRedPackageClick(int position, MicMemberInfo currentMicMember);
}

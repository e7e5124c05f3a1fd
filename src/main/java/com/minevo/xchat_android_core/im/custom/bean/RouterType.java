/*
 * Defines integer codes, each commented with the room, page or feature it names, such as H5 pages,
 * wallet, recharge, the personal page, binding and payment settings, box, voice and topics.
 */
package com.minevo.xchat_android_core.im.custom.bean;

/**
 * Holds only public static final int constants, so callers compare raw ints against them. The
 * codes run from 1 to 25 with 19 left undefined, so a value of 19 matches none of them.
 */
public class RouterType {

    /**
     * 房间
     */
    public static final int ROOM = 1;

    /**
     * h5页面
     */
    public static final int H5 = 2;

    /**
     * 钱包
     */
    public static final int WALLET = 3;

    /**
     * 红包
     */
    public static final int RED = 4;

    /**
     * 充值
     */
    public static final int RECHARGE = 5;

    /**
     * 个人主页面
     */
    public static final int PERSON = 6;

    /**
     * 座驾
     */
    public static final int CAR = 7;

    /**
     * 装饰
     */
    public static final int DECORATION = 8;

    /**
     * 消息
     */
    public static final int SYS_MSG = 9;

    /**
     * 家族
     */
    public static final int FAMILY = 10;

    /**
     *  团队
     */
    public static final int TEAM = 11;

    /**
     * 背景
     */
    public static final int BG = 12;

    /**
     * 新人
     */
    public static final int NEW_USER = 13;

    /**
     * 邀请
     */
    public static final int INVITATION = 14;

    /**
     * 公共聊天大厅
     */
    public static final int PUBLIC_CHAT_HALL = 15;

    /**
     * 设置支付宝账号
     */
    public static final int BINDING_ALI_PAY_ACCOUNT = 16;

    /**
     * 绑定手机
     */
    public static final int BINDING_PHONE = 17;

    /**
     * 设置支付密码
     */
    public static final int SETTING_PAY_PWD = 18;

    /**
     * 我的推荐
     */
    public static final int MY_RECOMMEND = 20;

    /**
     * 宝箱
     */
    public static final int BOX = 21;

    /**
     * 大厅首页
     */
    public static final int MODULE_HALL_HOME = 22;

    /**
     * 应用内语音
     */
    public static final int VOICE_IN_APP = 23;

    /**
     * 语音
     */
    public static final int VOICE = 24;

    /**
     * 话题
     */
    public static final int TOPIC = 25;


}

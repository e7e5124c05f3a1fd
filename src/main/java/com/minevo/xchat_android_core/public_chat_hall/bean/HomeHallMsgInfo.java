/*
 * Lombok @Data holder for one message in the hall list. It implements MultiItemEntity, whose
 * getItemType is met by the generated getter for itemType, letting a multi-type list adapter
 * choose a row layout per message.
 */
package com.minevo.xchat_android_core.public_chat_hall.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

import lombok.Data;

/**
 * 大厅消息信息
 */
@Data
public class HomeHallMsgInfo implements Serializable, MultiItemEntity {

    /**
     * ITEM_TYPE_LEFT is the itemType value for left-side rows.
     */
    public transient static final int ITEM_TYPE_LEFT = 1;
    public static final transient int MESSAGE_TYPE_TEXT = 1;
    private String fromAccount;     //账号uid
    private String senderAvatar;    // 头像
    private String nick;            // 昵称
    /**
     * CharSequence allows styled text, not only a plain String.
     */
    private CharSequence content;   // 消息内容
    private String userLevelUrl;    // 用户财富等级图标
    private String userCharmLevelUrl;   //主播魅力等级图标
    private String nobleLevel;      // 贵族等级图标
    private String targetNick;      //目标人（被送礼物方的昵称）
    private String giftImage;       //礼物图片
    private int giftCount;          //礼物数量
    private String formatTime;      //发送时间
    private String roomTag;         // 房间标识
    private String onLineNum;       //在线人数
    private int gender;             //用户性别
    private String hallId;          //大厅id
    private long sendTime;            //消息发送时间
    /**
     * New instances default to MESSAGE_TYPE_TEXT, which is 1.
     */
    private int messageType = MESSAGE_TYPE_TEXT;   //消息类型
    private int itemType;       // 消息显示类型，来判断显示左边还是右边
    private int themeColor = -1;
}

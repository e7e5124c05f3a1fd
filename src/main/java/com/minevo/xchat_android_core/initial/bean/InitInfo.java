/*
 * Holds one bundle of app start-up settings as plain mutable fields: splash content, exchange
 * rates, feature switches with level thresholds, chat and message account ids, red envelope
 * limits, phone patterns, share and upgrade settings. Lombok's @Data supplies the accessors,
 * equals, hashCode and toString. Serializable lets the object be written out whole, so nested
 * values such as TaxInfo, ShareConfig and AppUpgradeStrategy must also be serializable when
 * non-null. Only three fields start non-zero; every other number is 0, boolean false and reference
 * null until set.
 */
package com.minevo.xchat_android_core.initial.bean;

import com.minevo.xchat_android_core.initial.SplashComponent;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class InitInfo implements Serializable {
    private SplashComponent splashVo;
    private double exchangeGoldRate;
    private double exchangeRate;
    private double exchangeDiamondsRate;
    private TaxInfo tax;
    private boolean hitCallSwitch;
    private int openBoxSwitchLevelNo;
    private boolean tarotSwitch;
    private int tarotLevelNo;
    private String webHostName;
    private long publicChatRoomId;
    private String publicChatRoomUid;
    /**
     * Starts at 2, so a reader sees 2 unless a setter replaces it.
     */
    private int publicChatRoomLevelNo=2;
    private int certificationType;
    private int firstTab;
    private int redPacketGiftId;
    private List<String> domainList;
    private String imageDomain;
    private long secretaryUid;
    private long systemMessageUid;
    private String pyqPushUserId;
    private String redEnvelopePushUserId;
    private String hallMessageUid;
    private boolean certify;
    /**
     * Lombok drops the "is" prefix for a boolean named like this, so the accessors are
     * isThirdLoginBind() and setThirdLoginBind(boolean).
     */
    private boolean isThirdLoginBind;
    private List<String> pyqReportReasons;
    /**
     * 朋友圈开关
     */
    private boolean pyqSwitch;
    /**
     * 朋友圈显示位置
     */
    private int pyqShowIndex;
    /**
     * 是否显示发个朋友圈
     */
    private boolean pyqPublishSwitch;
    /**
     * 朋友圈认证方式
     */
    private int pyqAuthTypeCode;
    /**
     * 朋友圈发表审核模式
     */
    private int pyqAuditMode;
    /**
     * Defaults to 10 rather than 0, as publicChatRoomLevelNo and teenModeRemind do.
     */
    private int broadChatTime =10;

    private int broadBindPhone;
    private int broadCertified;

    private int broadLimit;
    private double rate;
    /** 房间红包红包 个数 最小值*/
    private int roomRedEnvelopeMinNum;
    /** 房间红包红包 个数 最大值*/
    private int roomRedEnvelopeMaxNum;
    /** 服务红包红包 个数 最小值*/
    private int serverRedEnvelopeMinNum;
    /** 服务红包红包 个数 最大值*/
    private int serverRedEnvelopeMaxNum;

    /** 房间红包红包 金额 最小值*/
    private int roomRedEnvelopeMinAmount;
    /** 服务红包红包 金额最小值*/
    private int serverRedEnvelopeMinAmount;
    /** 服务红包红包金额最大值*/
    private int serverRedEnvelopeMaxAmount;
    /** 房间红包红包金额 最大值*/
    private int roomRedEnvelopeMaxAmount;

    /** 红包开关*/
    private boolean redEnvelopeSwitch;
    private int redEnvelopedPosition;
    /** 红包类型*/
    private int redEnvelopeType;

    private boolean welcomeOpen;
    /**
     * 青少年模式提醒
     * */
    private int teenModeRemind = 1;

    private int showChargeType;

    /**
     * 富豪团门槛等级
     * */
    private int richFamilyLimitLevelSeq;

    /**
     * 富豪团门槛等级名
     * */
    private String richFamilyLimitLevelName;
    private int privateChatLevelNo;

    private int privateChatRegisterDay;

    private String clanRankIntro;

    /**
     * 福袋礼物Tab是否显示
     */
    private boolean luckyBagGiftTabShow;

    /**
     * 家族专属礼物Tab是否显示
     */
    private boolean clanExclusiveGiftTabShow;

    private boolean openEggSwitch;
    private int openEggSwitchLevelNo;

    /**
     * 手机号正则
     */
    private Map<String, String> phoneRegex;

    /**
     * 分享相关配置
     */
    private ShareConfig shareConfig;

    /**
     * 默认头像
     */
    private String defaultAvatar;

    /**
     * Stays null until set, so readers must check before use.
     */
    private AppUpgradeStrategy appUpgradeStrategy;
}

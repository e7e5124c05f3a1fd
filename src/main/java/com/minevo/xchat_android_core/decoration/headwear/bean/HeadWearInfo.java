/*
 * Head-decoration record that Realm can persist and Java can serialize, with Lombok generating
 * accessors and an equals/hashCode that also consults RealmObject's. Its int codes for label,
 * status and buy type are named by the constants below, and toMap copies the effect, interval and
 * version fields into a string-keyed map under the first three constants.
 */
package com.minevo.xchat_android_core.decoration.headwear.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import io.realm.RealmObject;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 头部装饰
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class HeadWearInfo extends RealmObject implements Serializable {
    /**
     * Map keys written by toMap; the PIC key receives the effect value, not the pic field.
     */
    public static final String PIC = "pic";
    public static final String TIME_INTERVAL = "timeInterval";
    public static final String VERSION = "wear_version";

    /**
     * 0：普通，1：NEW，2：打折，3:：限时，4: 限定
     */
    public static final int LABEL_TYPE_NORMAL = 0;
    public static final int LABEL_TYPE_NEW = 1;
    public static final int LABEL_TYPE_DISCOUNT = 2;
    public static final int LABEL_TYPE_LIMIT = 3;
    public static final int LABEL_TYPE_EXCLUSIVE = 4;

    /**
     * Codes for the status field, matching its 1 to 3 description.
     */
    public static final int STATUS_IN_USED = 1;
    public static final int STATUS_OUT_OF_DATE = 2;
    public static final int STATUS_USER_CAN_USE = 3;

    /**
     * Codes for the buyType field: 1 means purchasable, 2 renewable.
     */
    public static final int TYPE_CAN_BUY = 1;
    public static final int TYPE_CAN_RENEW = 2;

    /**
     * 头饰id
     */
    private int headwearId;
    /**
     * 头饰名字(服务器)
     */
    private String name;
    /**
     * 装饰名字
     */
    private String headwearName;
    /**
     * 封面图
     */
    private String pic;
    /**
     * 特效
     */
    private String effect;
    /**
     * 价格
     */
    private int price;
    /**
     * 续费价格
     */
    private int renewPrice;
    /**
     * 续费天数
     */
    private int renewDays;
    /**
     * 排序用
     */
    private int seq;
    /**
     * 天数
     */
    private int days;
    /**
     * 过期天数
     */
    private int expireDays;
    /**
     * 状态 1：已在使用，2：已过期 ，3：用户可以使用
     */
    private int status;
    /**
     * 装饰获得途径
     */
    private int comeFrom;
    /**
     * 是否有效
     */
    private boolean enable;
    /**
     * 是否使用
     */
    private boolean used;
    /**
     * 创建时间
     */
    private long createTime;
    /**
     * 更新时间
     */
    private long updateTime;
    /**
     * 时间间隔
     */
    private int timeInterval;
    /**
     * 装饰版本
     */
    private int version;

    /**
     * The LABEL_TYPE constants above name its codes 0 to 4.
     */
    private int labelType;

    /**
     * 限时描述
     */
    private String limitDesc;

    /**
     * 原始价格
     */
    private int originalPrice;

    /**
     * 跳转链接
     */
    private String redirectLink;

    /**
     * 原始价格文案
     */
    private String originalPriceText;

    /**
     * 类型 1:可购买 2:可续费
     */
    private int buyType;

    /**
     * 是否可以赠送
     */
    private Boolean canSend;

    /**
     * 展示价格
     */
    private int showPrice;

    /**
     * 展示天数
     */
    private int showDays;

    /**
     * Fills and returns the caller's map when given one, so entries already under these three keys
     * are overwritten; a null argument gets a fresh map instead.
     */
    public Map<String, Object> toMap(Map<String, Object> map) {
        if (map == null) {
            // An initial capacity of 1 simply grows once the three entries go in.
            map = new HashMap<>(1);
        }

        map.put(PIC, effect);
        // The int fields are autoboxed to Integer values.
        map.put(TIME_INTERVAL, timeInterval);
        map.put(VERSION, version);
        return map;
    }
}

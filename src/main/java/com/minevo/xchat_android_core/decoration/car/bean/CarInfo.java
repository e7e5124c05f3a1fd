/*
 * Describes one car decoration, both as Gson reads it from the server and as Realm stores it. The
 * JSON keys id and expireDate are mapped onto carId and remainingDay, and the constants list the
 * status, purchase-type and tag values. Every getX/setX accessor goes through a
 * realmGet$/realmSet$ method rather than the field itself. A plain instance therefore just uses
 * its own fields, while a RealmObjectProxy subclass can override those methods. Two instances are
 * equal when their car ids match, and toMap exports only the name.
 */
package com.minevo.xchat_android_core.decoration.car.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_minevo_xchat_android_core_decoration_car_bean_CarInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 汽车 id : 3
 * name : fff
 * using : 0
 * effect : f
 */


public class CarInfo extends RealmObject implements Serializable, com_minevo_xchat_android_core_decoration_car_bean_CarInfoRealmProxyInterface {

    /**
     * 用户使用此商品
     */
    public static final int STATUS_USER_CAN_USE = 3;

    /**
     * 无效值
     */
    public static final int STATUS_INVALID = 0;

    /**
     * 下架
     */
    public static final int STATUS_OFF_SHELF = 1;

    /**
     * 过期
     */
    public static final int STATUS_OUT_OF_DATE = 2;

    /**
     * 可购买
     */
    public static final int TYPE_CAN_BUY = 1;


    /**
     * 可续费
     */
    public static final int TYPE_CAN_RENEW = 2;

    /**
     * 普通
     */
    public static final int TAG_TYPE_NORMAL = 0;

    /**
     * 新品
     */
    public static final int TAG_TYPE_NEW = 1;

    /**
     * 折扣
     */
    public static final int TAG_TYPE_DISCOUNT = 2;

    /**
     * 限量
     */
    public static final int TAG_TYPE_LIMIT = 3;

    /**
     * 专属
     */
    public static final int TAG_TYPE_EXCLUSIVE = 4;

    /**
     * The JSON key id fills this field. equals and hashCode rely on this value alone.
     */
    @SerializedName("id")
    private int carId;

    private String name;

    /**
     * isUsing treats only the value 1 as in use, so 0, 2 or any other number reads as not in use.
     */
    private int using; // 1正在使用 0：没有使用

    // 标签
    private int labelType;

    // 标签限制文案
    private String limitDesc;

    /**
     * Public, like expireDays and status, yet getLimitType and setLimitType still go through
     * realmGet$/realmSet$ in the same way as the private fields.
     */
    public int limitType;

    // 到期提醒
    @SerializedName("expireDate")
    private int remainingDay;

    public int expireDays;

    // 副标题
    private String originalPriceText;

    // 面对用户的原价
    private int originalPrice;
    // 面对用户的价格
    private long price;

    // 付费逻辑时间
    private int days;
    // 用户显示的宝石
    private int showPrice;
    // 用户显示的时间
    private int showDays;

    private String pic;
    @SerializedName("effect")
    private String effect;
    private String redirectLink;

    // 可购买时间包，0不可购买，1可购买，2可续费
    private int buyType;

    // 续费价格
    private long renewPrice;

    // 续费剩余天数
    private int renewDays;

    // 状态，默认0
    public int status;

    private int nobleId; //贵族id，默认0，非0表示底下商品跟贵族关联

    /**
     * Boxed, so the value stays null when it was never set, for example when the JSON omits
     * canSend. Callers must check for null before unboxing it.
     */
    private Boolean canSend; // 是否可以赠送

    private boolean isGive; // 是否赠送

    /**
     * Gson calls this no-argument constructor when present, so any value the constructor sets
     * survives for keys the JSON leaves out.
     */
    public CarInfo() {
        // Realm 代理对象需要注入上下文
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // remainingDay and days start at -1 rather than 0. A car parsed from JSON that lacks
        // expireDate or days therefore reads -1.
        realmSet$remainingDay(-1);
        realmSet$days(-1);
        // Set through realmSet$ like the two lines above, so on a proxy the default goes through
        // its overridden setter instead of the bare field.
        realmSet$status(STATUS_INVALID); // default
    }

    /**
     * Compares against 1 exactly. Any other stored value, including 2, returns false.
     */
    public boolean isUsing() {
        return realmGet$using() == 1;
    }

    /**
     * Writes the name of the carInfo argument, not this object's name, under CAR_NAME. A null data
     * map is replaced by a new HashMap; otherwise the caller's map is changed in place and
     * returned. An existing carName entry is overwritten, and a null name is stored as a null
     * value.
     */
    public Map<String, Object> toMap(Map<String, Object> data, CarInfo carInfo) {
        if (data == null) {
            data = new HashMap<>();
        }
        data.put(CAR_NAME, carInfo.getName());

        return data;
    }

    /**
     * The map key toMap uses for the car name.
     */
    public static final String CAR_NAME = "carName";

    /**
     * Equality depends only on carId, so two cars with the same id but different prices or names
     * are equal.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a proxy subclass instance never equals a plain
        // CarInfo, even when the ids match.
        if (o == null || getClass() != o.getClass()) return false;
        CarInfo carInfo = (CarInfo) o;
        return realmGet$carId() == carInfo.realmGet$carId();
    }

    /**
     * Returns the id itself as the hash, which matches equals because both use carId only. For
     * example, id 3 hashes to 3.
     */
    @Override public int hashCode() { return realmGet$carId(); }

    public int getLabelType() {
        return realmGet$labelType();
    }

    public void setLabelType(int labelType) {
        realmSet$labelType(labelType);
    }

    public String getLimitDesc() {
        return realmGet$limitDesc();
    }

    public void setLimitDesc(String limitDesc) {
        realmSet$limitDesc(limitDesc);
    }

    public int getLimitType() {
        return realmGet$limitType();
    }

    public void setLimitType(int limitType) {
        realmSet$limitType(limitType);
    }

    public int getRemainingDay() {
        return realmGet$remainingDay();
    }

    public void setRemainingDay(int remainingDay) {
        realmSet$remainingDay(remainingDay);
    }

    public long getPrice() {
        return realmGet$price();
    }

    public void setPrice(long price) {
        realmSet$price(price);
    }

    public int getDays() {
        return realmGet$days();
    }

    public void setDays(int days) {
        realmSet$days(days);
    }

    public int getShowPrice() {
        return realmGet$showPrice();
    }

    public void setShowPrice(int showPrice) {
        realmSet$showPrice(showPrice);
    }

    public int getOriginalPrice() {
        return realmGet$originalPrice();
    }

    public void setOriginalPrice(int originalPrice) {
        realmSet$originalPrice(originalPrice);
    }

    public String getOriginalPriceText() {
        return realmGet$originalPriceText();
    }

    public int getShowDays() {
        return realmGet$showDays();
    }

    public void setShowDays(int showDays) {
        realmSet$showDays(showDays);
    }

    public void setOriginalPriceText(String originalPriceText) {
        realmSet$originalPriceText(originalPriceText);
    }

    public int getCarId() {
        return realmGet$carId();
    }

    public void setCarId(int carId) {
        realmSet$carId(carId);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public int getUsing() {
        return realmGet$using();
    }

    public void setUsing(int using) {
        realmSet$using(using);
    }

    public String getEffect() {
        return realmGet$effect();
    }

    public void setEffect(String effect) {
        realmSet$effect(effect);
    }

    public int getExpireDays() {
        return realmGet$expireDays();
    }

    public void setExpireDays(int expireDays) {
        realmSet$expireDays(expireDays);
    }

    public String getPic() {
        return realmGet$pic();
    }

    public void setPic(String pic) {
        realmSet$pic(pic);
    }

    public String getRedirectLink() {
        return realmGet$redirectLink();
    }

    public void setRedirectLink(String redirectLink) {
        realmSet$redirectLink(redirectLink);
    }

    public int getBuyType() {
        return realmGet$buyType();
    }

    public void setBuyType(int buyType) {
        realmSet$buyType(buyType);
    }

    public long getRenewPrice() {
        return realmGet$renewPrice();
    }

    public void setRenewPrice(long renewPrice) {
        realmSet$renewPrice(renewPrice);
    }

    public int getRenewDays() {
        return realmGet$renewDays();
    }

    public void setRenewDays(int renewDays) {
        realmSet$renewDays(renewDays);
    }

    public int getStatus() {
        return realmGet$status();
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    public int getNobleId() {
        return realmGet$nobleId();
    }

    public void setNobleId(int nobleId) {
        realmSet$nobleId(nobleId);
    }

    /**
     * Can return null (see canSend), so the result needs a null check before it is used as a
     * boolean.
     */
    public Boolean getCanSend() {
        return realmGet$canSend();
    }

    public void setCanSend(Boolean canSend) {
        realmSet$canSend(canSend);
    }

    /**
     * Reads the isGive field through realmGet$isGive. The matching setter is setGive.
     */
    public boolean isGive() {
        return realmGet$isGive();
    }

    public void setGive(boolean give) {
        realmSet$isGive(give);
    }

    /**
     * Each realmGet$ method returns the plain field on an ordinary instance. The getX methods
     * above call these rather than the fields, so a subclass that overrides them changes every
     * read.
     */
    @Override
    public int realmGet$buyType() {
        return buyType;
    }

    @Override
    public Boolean realmGet$canSend() {
        return canSend;
    }

    @Override
    public int realmGet$carId() {
        return carId;
    }

    @Override
    public int realmGet$days() {
        return days;
    }

    @Override
    public String realmGet$effect() {
        return effect;
    }

    @Override
    public int realmGet$expireDays() {
        return expireDays;
    }

    @Override
    public boolean realmGet$isGive() {
        return isGive;
    }

    @Override
    public int realmGet$labelType() {
        return labelType;
    }

    @Override
    public String realmGet$limitDesc() {
        return limitDesc;
    }

    @Override
    public int realmGet$limitType() {
        return limitType;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$nobleId() {
        return nobleId;
    }

    @Override
    public int realmGet$originalPrice() {
        return originalPrice;
    }

    @Override
    public String realmGet$originalPriceText() {
        return originalPriceText;
    }

    @Override
    public String realmGet$pic() {
        return pic;
    }

    @Override
    public long realmGet$price() {
        return price;
    }

    @Override
    public String realmGet$redirectLink() {
        return redirectLink;
    }

    @Override
    public int realmGet$remainingDay() {
        return remainingDay;
    }

    @Override
    public int realmGet$renewDays() {
        return renewDays;
    }

    @Override
    public long realmGet$renewPrice() {
        return renewPrice;
    }

    @Override
    public int realmGet$showDays() {
        return showDays;
    }

    @Override
    public int realmGet$showPrice() {
        return showPrice;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public int realmGet$using() {
        return using;
    }

    /**
     * Each realmSet$ method writes the plain field on an ordinary instance. The setX methods and
     * the constructor's defaults reach the fields only through these methods.
     */
    @Override
    public void realmSet$buyType(int buyType) {
        this.buyType = buyType;
    }

    @Override
    public void realmSet$canSend(Boolean canSend) {
        this.canSend = canSend;
    }

    @Override
    public void realmSet$carId(int carId) {
        this.carId = carId;
    }

    @Override
    public void realmSet$days(int days) {
        this.days = days;
    }

    @Override
    public void realmSet$effect(String effect) {
        this.effect = effect;
    }

    @Override
    public void realmSet$expireDays(int expireDays) {
        this.expireDays = expireDays;
    }

    @Override
    public void realmSet$isGive(boolean isGive) {
        this.isGive = isGive;
    }

    @Override
    public void realmSet$labelType(int labelType) {
        this.labelType = labelType;
    }

    @Override
    public void realmSet$limitDesc(String limitDesc) {
        this.limitDesc = limitDesc;
    }

    @Override
    public void realmSet$limitType(int limitType) {
        this.limitType = limitType;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$nobleId(int nobleId) {
        this.nobleId = nobleId;
    }

    @Override
    public void realmSet$originalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    @Override
    public void realmSet$originalPriceText(String originalPriceText) {
        this.originalPriceText = originalPriceText;
    }

    @Override
    public void realmSet$pic(String pic) {
        this.pic = pic;
    }

    @Override
    public void realmSet$price(long price) {
        this.price = price;
    }

    @Override
    public void realmSet$redirectLink(String redirectLink) {
        this.redirectLink = redirectLink;
    }

    /**
     * The constructor calls this with -1 before Gson fills any JSON value.
     */
    @Override
    public void realmSet$remainingDay(int remainingDay) {
        this.remainingDay = remainingDay;
    }

    @Override
    public void realmSet$renewDays(int renewDays) {
        this.renewDays = renewDays;
    }

    @Override
    public void realmSet$renewPrice(long renewPrice) {
        this.renewPrice = renewPrice;
    }

    @Override
    public void realmSet$showDays(int showDays) {
        this.showDays = showDays;
    }

    @Override
    public void realmSet$showPrice(int showPrice) {
        this.showPrice = showPrice;
    }

    /**
     * The constructor calls this with STATUS_INVALID (0), so status stays 0 unless the JSON or a
     * caller sets it.
     */
    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public void realmSet$using(int using) {
        this.using = using;
    }
}

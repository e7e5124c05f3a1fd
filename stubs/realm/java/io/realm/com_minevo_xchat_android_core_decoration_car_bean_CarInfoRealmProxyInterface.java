// Stand-in for the interface Realm's annotation processor generates for CarInfo
// (io.realm.com_minevo_xchat_android_core_decoration_car_bean_CarInfoRealmProxyInterface): the accessors of
// each CarInfo field, which the class implements itself and a managed proxy would redirect.
package io.realm;

public interface com_minevo_xchat_android_core_decoration_car_bean_CarInfoRealmProxyInterface {
    int realmGet$buyType();
    Boolean realmGet$canSend();
    int realmGet$carId();
    int realmGet$days();
    String realmGet$effect();
    int realmGet$expireDays();
    boolean realmGet$isGive();
    int realmGet$labelType();
    String realmGet$limitDesc();
    int realmGet$limitType();
    String realmGet$name();
    int realmGet$nobleId();
    int realmGet$originalPrice();
    String realmGet$originalPriceText();
    String realmGet$pic();
    long realmGet$price();
    String realmGet$redirectLink();
    int realmGet$remainingDay();
    int realmGet$renewDays();
    long realmGet$renewPrice();
    int realmGet$showDays();
    int realmGet$showPrice();
    int realmGet$status();
    int realmGet$using();

    void realmSet$buyType(int value);
    void realmSet$canSend(Boolean value);
    void realmSet$carId(int value);
    void realmSet$days(int value);
    void realmSet$effect(String value);
    void realmSet$expireDays(int value);
    void realmSet$isGive(boolean value);
    void realmSet$labelType(int value);
    void realmSet$limitDesc(String value);
    void realmSet$limitType(int value);
    void realmSet$name(String value);
    void realmSet$nobleId(int value);
    void realmSet$originalPrice(int value);
    void realmSet$originalPriceText(String value);
    void realmSet$pic(String value);
    void realmSet$price(long value);
    void realmSet$redirectLink(String value);
    void realmSet$remainingDay(int value);
    void realmSet$renewDays(int value);
    void realmSet$renewPrice(long value);
    void realmSet$showDays(int value);
    void realmSet$showPrice(int value);
    void realmSet$status(int value);
    void realmSet$using(int value);
}

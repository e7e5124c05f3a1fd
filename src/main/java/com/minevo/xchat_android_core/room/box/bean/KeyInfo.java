/*
 * Holds key and gold counts plus key price and top prize value as ints with plain getters and
 * setters. Unlike the crit beans, it does not implement Serializable.
 */
package com.minevo.xchat_android_core.room.box.bean;

public class KeyInfo {

    private int diamondsUseKeyNum;
    private int goldNum;
    private int keyNum;
    private int keyPrice;

    public int getDiamondsUseKeyNum() {
        return diamondsUseKeyNum;
    }

    public int getGoldNum() {
        return goldNum;
    }

    public int getKeyNum() {
        return keyNum;
    }

    public int getKeyPrice() {
        return keyPrice;
    }


    public void setDiamondsUseKeyNum(int diamondsUseKeyNum) {
        this.diamondsUseKeyNum = diamondsUseKeyNum;
    }

    public void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }

    public void setKeyNum(int keyNum) {
        this.keyNum = keyNum;
    }

    public void setKeyPrice(int keyPrice) {
        this.keyPrice = keyPrice;
    }

    public int getMaxPrizeValue() {
        return maxPrizeValue;
    }

    public void setMaxPrizeValue(int maxPrizeValue) {
        this.maxPrizeValue = maxPrizeValue;
    }

    /**
     * This field is declared after its accessors but acts like the others and defaults to 0.
     */
    private int maxPrizeValue;
}

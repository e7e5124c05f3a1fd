/*
 * Result of one box opening: a gold count, the prizes drawn and the keys left, held as plain
 * fields.
 */
package com.minevo.xchat_android_core.room.box.bean;

import java.util.List;

public class OpenBoxResult {

    private int goldNum;
    /**
     * Null until setPrizeItemList is called. The getter returns the stored list itself, so edits
     * to it change this object.
     */
    private List<PrizeInfo> prizeItemList;
    private int remainKeyNum;

    public int getGoldNum() {
        return goldNum;
    }

    public List<PrizeInfo> getPrizeItemList() {
        return prizeItemList;
    }


    public int getRemainKeyNum() {
        return remainKeyNum;
    }

    public void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }

    public void setPrizeItemList(List<PrizeInfo> prizeItemList) {
        this.prizeItemList = prizeItemList;
    }


    public void setRemainKeyNum(int remainKeyNum) {
        this.remainKeyNum = remainKeyNum;
    }
}

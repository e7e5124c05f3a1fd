/*
 * Describes one charge product (id, title, description, charge and give amounts, show time)
 * together with a list of reward entries, each carrying reward id, day, count, type, sequence
 * number, display fields, timestamps and a level id. The outer and inner classes are plain field
 * holders whose getters and setters only read and write fields, with no validation or defaults.
 * The reward list belongs to the outer object, and nothing links a reward's firstChargeLevelId
 * back to the outer product id in this code.
 */
package com.minevo.xchat_android_core.pay.bean;

import java.util.List;

public class FirstChargeRewardInfo {
    /**
     * Declared as a non-static inner class, so by Java rules every FirstChargeReward instance
     * needs an enclosing FirstChargeRewardInfo instance to be created.
     */
    public class FirstChargeReward {
        private int rewardId;
        private int rewardDay;
        private int rewardNum;
        private int rewardType;
        private int seqNo;
        private String showPir;
        private String showText;
        /**
         * Separate from the outer showTime field; the two are never synchronised here.
         */
        private String showTime;
        private int id;
        private String createTime;
        private String updateTime;
        /**
         * Set only through its setter; nothing here checks it against the owning product's
         * chargeProdId.
         */
        private int firstChargeLevelId;

        public String getCreateTime() {
            return createTime;
        }

        public int getFirstChargeLevelId() {
            return firstChargeLevelId;
        }

        public int getId() {
            return id;
        }

        public int getRewardDay() {
            return rewardDay;
        }

        public int getRewardId() {
            return rewardId;
        }

        public int getRewardNum() {
            return rewardNum;
        }

        public int getRewardType() {
            return rewardType;
        }

        public int getSeqNo() {
            return seqNo;
        }

        public String getShowPir() {
            return showPir;
        }

        public String getShowText() {
            return showText;
        }

        public String getShowTime() {
            return showTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setFirstChargeLevelId(int firstChargeLevelId) {
            this.firstChargeLevelId = firstChargeLevelId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRewardDay(int rewardDay) {
            this.rewardDay = rewardDay;
        }

        public void setRewardId(int rewardId) {
            this.rewardId = rewardId;
        }

        public void setRewardNum(int rewardNum) {
            this.rewardNum = rewardNum;
        }

        public void setRewardType(int rewardType) {
            this.rewardType = rewardType;
        }

        public void setSeqNo(int seqNo) {
            this.seqNo = seqNo;
        }

        public void setShowPir(String showPir) {
            this.showPir = showPir;
        }

        public void setShowText(String showText) {
            this.showText = showText;
        }

        public void setShowTime(String showTime) {
            this.showTime = showTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }

    private String chargeProdId;
    private String chargeProdTitle;
    private String chargeProdDesc;
    /**
     * Stored as an int, so any fractional amount cannot be represented here.
     */
    private int chargeMoney;
    private int giveMoney;
    private String showTime;
    /**
     * Stays null until setFirstChargeRewardList is called; callers must handle null as well as an
     * empty list.
     */
    private List<FirstChargeReward>  firstChargeRewardList;

    public int getChargeMoney() {
        return chargeMoney;
    }

    public String getChargeProdDesc() {
        return chargeProdDesc;
    }

    public String getChargeProdId() {
        return chargeProdId;
    }

    public String getChargeProdTitle() {
        return chargeProdTitle;
    }

    /**
     * Hands back the stored list itself, so changes the caller makes to it show up in this object.
     */
    public List<FirstChargeReward> getFirstChargeRewardList() {
        return firstChargeRewardList;
    }

    public int getGiveMoney() {
        return giveMoney;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setChargeMoney(int chargeMoney) {
        this.chargeMoney = chargeMoney;
    }

    public void setChargeProdDesc(String chargeProdDesc) {
        this.chargeProdDesc = chargeProdDesc;
    }

    public void setChargeProdId(String chargeProdId) {
        this.chargeProdId = chargeProdId;
    }

    public void setChargeProdTitle(String chargeProdTitle) {
        this.chargeProdTitle = chargeProdTitle;
    }

    /**
     * Keeps the caller's list reference as given, so later edits to that list also change this
     * object.
     */
    public void setFirstChargeRewardList(List<FirstChargeReward> firstChargeRewardList) {
        this.firstChargeRewardList = firstChargeRewardList;
    }

    public void setGiveMoney(int giveMoney) {
        this.giveMoney = giveMoney;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }
}

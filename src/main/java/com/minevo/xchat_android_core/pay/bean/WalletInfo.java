/*
 * Carries a user's wallet figures (coin, diamond, deposit and account balances, charge and noble
 * amounts, giftable coins) and two display flags. Lombok supplies getters and setters, and
 * Parcelable lets Android pass it between components. writeToParcel and the Parcel constructor
 * must handle the fields in the same order and with the same types, because a Parcel is read back
 * strictly in sequence.
 */
package com.minevo.xchat_android_core.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WalletInfo implements Parcelable {
    private long uid;
    private double goldNum; // 金币余额
    private double diamondNum; // 钻石余额
    private double depositNum; // 保证金余额
    private int amount; // 账户余额
    private double chargeGoldNum; // 充值变成金币数
    private double nobleGoldNum; // 充值用来开通贵族的金币
    private boolean showGoldGiveMenu; // 是否显示金币流水菜单
    private double canGiveGoldNum; // 可用来赠送的金币
    private boolean showRoomIncomeEntrance;//是否显示房间收入入口


    /**
     * Android calls this to rebuild instances from a Parcel, and it delegates to the protected
     * Parcel constructor.
     */
    public static final Creator<WalletInfo> CREATOR = new Creator<WalletInfo>() {
        @Override
        public WalletInfo createFromParcel(Parcel in) {
            return new WalletInfo(in);
        }

        @Override
        public WalletInfo[] newArray(int size) {
            return new WalletInfo[size];
        }
    };

    public WalletInfo() {}

    @Override
    public String toString() {
        return "WalletInfo{uid=" + uid + ", goldNum=" + goldNum + ", diamondNum=" + diamondNum + ", depositNum="
                + depositNum + ", amount=" + amount + ", chargeGoldNum=" + chargeGoldNum + ", nobleGoldNum="
                + nobleGoldNum + ", showGoldGiveMenu=" + showGoldGiveMenu + ", canGiveGoldNum=" + canGiveGoldNum
                + ", showRoomIncomeEntrance=" + showRoomIncomeEntrance + "}";
    }

    @Override
    public int describeContents() {
        // Returns 0 because no fields hold file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.uid);
        dest.writeDouble(this.goldNum);
        dest.writeDouble(this.diamondNum);
        dest.writeDouble(this.depositNum);
        dest.writeInt(this.amount);
        dest.writeDouble(this.chargeGoldNum);
        dest.writeDouble(this.nobleGoldNum);
        // Booleans are written as a 1 or 0 byte, and the constructor turns any nonzero byte back
        // into true.
        dest.writeByte(this.showGoldGiveMenu ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.canGiveGoldNum);
        dest.writeByte(this.showRoomIncomeEntrance ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the order writeToParcel writes. For example, if amount were read before
     * depositNum, an int would be taken from a double's bytes and every later field would shift.
     */
    protected WalletInfo(Parcel in) {
        this.uid = in.readLong();
        this.goldNum = in.readDouble();
        this.diamondNum = in.readDouble();
        this.depositNum = in.readDouble();
        this.amount = in.readInt();
        this.chargeGoldNum = in.readDouble();
        this.nobleGoldNum = in.readDouble();
        this.showGoldGiveMenu = in.readByte() != 0;
        this.canGiveGoldNum = in.readDouble();
        this.showRoomIncomeEntrance = in.readByte() != 0;
    }

    /**
     * Lombok generates no setter whose name already exists, so both overloads are written out; an
     * int such as 50 widens to 50.0.
     */
    public void setDepositNum(int depositNum) {
        this.depositNum = depositNum;
    }

    public void setDepositNum(double depositNum) {
        this.depositNum = depositNum;
    }
}

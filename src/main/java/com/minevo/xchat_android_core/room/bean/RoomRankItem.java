/*
 * Ranking row that can travel inside an Android Parcel. Lombok @Data adds the accessors, while the
 * Parcel constructor and writeToParcel move the same eight fields by hand.
 */
package com.minevo.xchat_android_core.room.bean;

import android.os.Parcel;
import android.os.Parcelable;
import lombok.Data;

/**
 * A row of the room rankings.
 */
@Data
public class RoomRankItem implements Parcelable {
    private long uid;
    private String nick;
    private String avatar;
    private int gender;
    private int seqNo;
    private long goldAmount;
    private int totalNum;
    private String roomTitle;

    public RoomRankItem() {
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them: long, string, string,
     * int, int, long, int, string. A field added to one method must be added to the other at the
     * same position.
     */
    protected RoomRankItem(Parcel in) {
        uid = in.readLong();
        nick = in.readString();
        avatar = in.readString();
        gender = in.readInt();
        seqNo = in.readInt();
        goldAmount = in.readLong();
        totalNum = in.readInt();
        roomTitle = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeString(nick);
        dest.writeString(avatar);
        dest.writeInt(gender);
        dest.writeInt(seqNo);
        dest.writeLong(goldAmount);
        dest.writeInt(totalNum);
        dest.writeString(roomTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this CREATOR to rebuild single items and arrays on the receiving side.
     */
    public static final Creator<RoomRankItem> CREATOR = new Creator<RoomRankItem>() {
        @Override
        public RoomRankItem createFromParcel(Parcel in) {
            return new RoomRankItem(in);
        }

        @Override
        public RoomRankItem[] newArray(int size) {
            return new RoomRankItem[size];
        }
    };
}

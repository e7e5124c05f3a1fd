/*
 * Holds one lucky money packet; convertToMap copies each of its thirteen fields into a new HashMap
 * keyed by the field's name.
 */
package com.minevo.xchat_android_core.luckymoney;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import lombok.Data;

/**
 * A lucky money packet sent in a family chat.
 */
@Data
public class LuckyMoneyInfo implements Serializable {
    private long id;
    private long senderUid;
    private String receiveUid;
    private String receiveNick;
    private String nick;
    private String avatar;
    private String message;
    private String familyId;
    private String tId;
    private double amount;
    private int num;
    private String coinName;
    private int claimStatus;

    /**
     * info must not be null, since every getter is called on it directly. Primitives are boxed (id
     * and senderUid as Long, amount as Double, num and claimStatus as Integer), and null strings
     * are stored as null values.
     */
    public static Map<String, Object> convertToMap(LuckyMoneyInfo info) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", info.getId());
        map.put("senderUid", info.getSenderUid());
        map.put("receiveUid", info.getReceiveUid());
        map.put("receiveNick", info.getReceiveNick());
        map.put("nick", info.getNick());
        map.put("avatar", info.getAvatar());
        map.put("message", info.getMessage());
        map.put("familyId", info.getFamilyId());
        map.put("tId", info.getTId());
        map.put("amount", info.getAmount());
        map.put("num", info.getNum());
        map.put("coinName", info.getCoinName());
        map.put("claimStatus", info.getClaimStatus());
        return map;
    }
}

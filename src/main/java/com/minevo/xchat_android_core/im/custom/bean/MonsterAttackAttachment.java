/*
 * Carries one attack on a monster as a custom attachment with fixed superclass values 17 and 174.
 * packData copies fifteen values of the MonsterAttackInfo into a flat JSON body, and parseData
 * lets Gson rebuild that info from such a body. The accessors are hand-written: the info is read
 * with getMonsterAttackReceiveInfo and set with setMonsterAttackInfo.
 */
package com.minevo.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.minevo.xchat_android_core.monsterhunting.bean.MonsterAttackInfo;

public class MonsterAttackAttachment extends CustomAttachment {

    /**
     * Kept apart from the info object. packData sends the info's own uid, and parseData leaves
     * this field as it was.
     */
    private String uid;

    private MonsterAttackInfo monsterAttackReceiveInfo;

    public MonsterAttackAttachment() {
        super(17, 174);
    }

    public MonsterAttackInfo getMonsterAttackReceiveInfo() {
        return monsterAttackReceiveInfo;
    }

    public void setMonsterAttackInfo(MonsterAttackInfo monsterAttackReceiveInfo) {
        this.monsterAttackReceiveInfo = monsterAttackReceiveInfo;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    /**
     * The info must be set first, since every value is read from it. The body holds the user's
     * uid, avatar and nick, the monster's id, name, status, remaining and total blood, the magic
     * id and icon, and timing values such as remainMills and beforeDisappearSeconds.
     */
    @Override
    protected JSONObject packData() {
        JSONObject dataObject = new JSONObject();
        dataObject.put("uid", monsterAttackReceiveInfo.getUid());
        dataObject.put("avatar", monsterAttackReceiveInfo.getAvatar());
        dataObject.put("nick", monsterAttackReceiveInfo.getNick());
        dataObject.put("monsterId", monsterAttackReceiveInfo.getMonsterId());
        dataObject.put("monsterName", monsterAttackReceiveInfo.getMonsterName());
        dataObject.put("monsterRemainBlood", monsterAttackReceiveInfo.getMonsterRemainBlood());
        dataObject.put("monsterTotalBlood", monsterAttackReceiveInfo.getMonsterTotalBlood());
        dataObject.put("monsterStatus", monsterAttackReceiveInfo.getMonsterStatus());
        dataObject.put("beforeDisappearSeconds", monsterAttackReceiveInfo.getBeforeDisappearSeconds());
        dataObject.put("magicId", monsterAttackReceiveInfo.getMagicId());
        dataObject.put("magicIcon", monsterAttackReceiveInfo.getMagicIcon());
        dataObject.put("impactValue", monsterAttackReceiveInfo.getImpactValue());
        dataObject.put("remainMills", monsterAttackReceiveInfo.getRemainMills());
        dataObject.put("playEffect", monsterAttackReceiveInfo.getPlayEffect());
        dataObject.put("sequence", monsterAttackReceiveInfo.getSequence());
        return dataObject;
    }

    @Override
    protected void parseData(JSONObject data) {
        monsterAttackReceiveInfo = new Gson().fromJson(data.toJSONString(), MonsterAttackInfo.class);
    }
}

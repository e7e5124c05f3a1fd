/*
 * Carries a monster's state as a custom attachment. Its first superclass value is fixed at 17 and
 * its second is chosen by the caller. packData copies twenty-three values of the
 * MonsterProtocol.DataBean into a flat JSON body whose keys match the getter names, and parseData
 * lets Gson rebuild dataBean from such a body.
 */
package com.minevo.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.minevo.xchat_android_core.monsterhunting.bean.MonsterProtocol;

public class MonsterStatusAttachment extends CustomAttachment {

    /**
     * Must be set with setDataBean, or by parseData, before packData runs, since every packed
     * value is read from it.
     */
    private MonsterProtocol.DataBean dataBean;

    public MonsterStatusAttachment(int second) {
        super(17, second);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // The body mixes several kinds of value: appear and disappear times with their second
        // counts and serverTime, blood counts, SVG and image values for each monster state, and
        // the notify message, backgrounds and clock images for hall and room.
        data.put("appearDuration", dataBean.getAppearDuration());
        data.put("appearRoomUid", dataBean.getAppearRoomUid());
        data.put("appearSvg", dataBean.getAppearSvg());
        data.put("appearTime", dataBean.getAppearTime());
        data.put("attackSvg", dataBean.getAttackSvg());
        data.put("beforeAppearSeconds", dataBean.getBeforeAppearSeconds());
        data.put("beforeDisappearSeconds", dataBean.getBeforeDisappearSeconds());
        data.put("defeatSvg", dataBean.getDefeatSvg());
        data.put("disappearTime", dataBean.getDisappearTime());
        data.put("escapeSvg", dataBean.getEscapeSvg());
        data.put("hallNotifyBg", dataBean.getHallNotifyBg());
        data.put("hallNotifyClockImg", dataBean.getHallNotifyClockImg());
        data.put("monsterId", dataBean.getMonsterId());
        data.put("monsterImg", dataBean.getMonsterImg());
        data.put("monsterName", dataBean.getMonsterName());
        data.put("monsterStatus", dataBean.getMonsterStatus());
        data.put("normalSvg", dataBean.getNormalSvg());
        data.put("notifyMessage", dataBean.getNotifyMessage());
        data.put("remainBlood", dataBean.getRemainBlood());
        data.put("roomNotifyBg", dataBean.getRoomNotifyBg());
        data.put("roomNotifyClockImg", dataBean.getRoomNotifyClockImg());
        data.put("serverTime", dataBean.getServerTime());
        data.put("totalBlood", dataBean.getTotalBlood());
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Gson works from the string form of the fastjson object, so the two libraries meet only
        // through JSON text.
        dataBean = new Gson().fromJson(data.toJSONString(), MonsterProtocol.DataBean.class);
    }

    public MonsterProtocol.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(MonsterProtocol.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    @Override
    public String toString() {
        return "MonsterStatusAttachment{" +
                "dataBean=" + dataBean +
                ", first=" + first +
                ", second=" + second +
                '}';
    }
}

/*
 * Carries a tarot message bean as a custom attachment. packData writes six of the bean's fields by
 * hand into flat JSON, and parseData reads the whole JSON back into a new bean with Gson.
 */
package com.minevo.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

public class TarotAttachment extends CustomAttachment {

    private TarotMsgBean tarotMsgBean;

    public TarotAttachment(int type, int second) {
        super(type, second);
    }

    @Override
    protected JSONObject packData() {
        // tarotMsgBean must be set before packing, because each put dereferences it. The keys
        // chosen here must match the bean's field names for parseData to restore them.
        JSONObject data = new JSONObject();
        data.put("chargeProdId", tarotMsgBean.getChargeProdId());
        data.put("chargeProdName", tarotMsgBean.getChargeProdName());
        data.put("drawGoldNum", tarotMsgBean.getDrawGoldNum());
        data.put("nick", tarotMsgBean.getNick());
        data.put("roomUid", tarotMsgBean.getRoomUid());
        data.put("uid", tarotMsgBean.getUid());
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        Gson gson = new Gson();
        String json = data.toJSONString();
        tarotMsgBean = gson.fromJson(json, TarotMsgBean.class);
    }

    public TarotMsgBean getTarotMsgBean() {
        return tarotMsgBean;
    }

    public void setTarotMsgBean(TarotMsgBean tarotMsgBean) {
        this.tarotMsgBean = tarotMsgBean;
    }


}

/*
 * Carries a shared room card as a custom attachment. packData flattens the InAppSharingRoomInfo
 * held in info into a JSON body, and parseData rebuilds info from such a body with Gson. Lombok
 * generates accessors, and equals and hashCode that include superclass state.
 */
package com.minevo.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.minevo.xchat_android_core.share.bean.InAppSharingRoomInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class InAppSharingRoomAttachment extends CustomAttachment {

    private String uid;

    private InAppSharingRoomInfo info;

    public InAppSharingRoomAttachment() {
        super(22, 221);
    }

    @Override
    protected JSONObject packData() {
        JSONObject dataObject = new JSONObject();
        // JSON.toJSON turns the nested value into fastjson's object or array form, so it nests as
        // structured JSON rather than as a string.
        dataObject.put("info", JSON.toJSON(info.getInfo()));
        dataObject.put("title", info.getTitle());
        dataObject.put("avatar", info.getAvatar());
        dataObject.put("actionName", info.getActionName());
        dataObject.put("routerValue", info.getRouterValue());
        dataObject.put("routerType", info.getRouterType());
        return dataObject;
    }

    @Override
    protected void parseData(JSONObject data) {
        info = new Gson().fromJson(data.toJSONString(), InAppSharingRoomInfo.class);
    }
}

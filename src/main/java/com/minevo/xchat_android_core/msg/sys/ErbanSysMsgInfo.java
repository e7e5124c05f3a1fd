/*
 * Converts a review-type system message between a flat key/value map and a typed object, and gives
 * it value-based equality. convertMapToObject reads the map that convertToMap writes. Scalar
 * fields travel as their own entries, while the params map is nested as one JSON string, so the
 * two methods round-trip a populated instance. equals, hashCode and toString all cover the same
 * six fields, so equal objects hash alike.
 */
package com.minevo.xchat_android_core.msg.sys;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * @des: 审核系统消息实体
 */
public class ErbanSysMsgInfo implements Serializable {

    public static final int MSG_HAS_EXPIRED = 7005;// 消息已过期
    public static final int FAMILY_HAS_JOINED = 70002;// 你已经有家族了
    public static final int FAMILY_HAS_REJECTED = 7003;// 家族已拒绝

    //审核状态
    public static final int STATE_UNTREATED = 1; //未处理
    public static final int STATE_AGREE = 2; //已通过
    public static final int STATE_REFUSED = 3; //已拒绝
    public static final int STATE_OUT_DATE = 4; //过期

    private String url;
    private int state;
    private int routerType;
    private int routerValue;
    private String layout;
    /**
     * Flat string-to-string map; in the map form it is carried as a single JSON string under the
     * "params" key.
     */
    private Map<String, String> params;

    /**
     * Returns an empty instance (null strings and map, zero ints) when infoMap is null, so callers
     * never get null back from here. Each numeric entry is cast to Integer and unboxed, so a
     * missing or differently typed state, routerType or routerValue throws instead of defaulting
     * to zero.
     */
    public static ErbanSysMsgInfo convertMapToObject(Map<String, Object> infoMap) {
        ErbanSysMsgInfo msgInfo = new ErbanSysMsgInfo();
        if (infoMap != null) {
            // String.valueOf turns an absent url into the four-character text "null" rather than a
            // null reference.
            msgInfo.setUrl(String.valueOf(infoMap.get("url")));
            msgInfo.setState((Integer) infoMap.get("state"));
            msgInfo.setRouterType((Integer) infoMap.get("routerType"));
            msgInfo.setRouterValue((Integer) infoMap.get("routerValue"));
            msgInfo.setLayout((String) infoMap.get("layout"));
            Gson gson = new Gson();
            // Gson returns null for a null JSON string, so a message without params ends up with
            // null params.
            String mInfoBean = (String) infoMap.get("params");
            // 将json转化成map
            Map<String, String> map = gson.fromJson(mInfoBean, new TypeToken<Map<String, String>>() {
            }.getType());
            msgInfo.setParams(map);
        }
        return msgInfo;
    }

    /**
     * Inverse of convertMapToObject; item must be non-null because its getters are called
     * directly. Numeric fields are boxed as Integer, matching the casts the reader expects.
     */
    public static Map<String, Object> convertToMap(ErbanSysMsgInfo item) {
        Map<String, Object> map = new HashMap<>();
        map.put("url", item.getUrl());
        map.put("state", item.getState());
        map.put("routerType", item.getRouterType());
        map.put("routerValue", item.getRouterValue());
        map.put("layout", item.getLayout());
        Gson gson = new Gson();
        // Gson writes a null params map as the JSON text null, which convertMapToObject parses
        // back to a null map.
        String mInfoBeanstr = gson.toJson(item.getParams());
        map.put("params", mInfoBeanstr);
        return map;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getRouterType() {
        return routerType;
    }

    public void setRouterType(int routerType) {
        this.routerType = routerType;
    }

    public int getRouterValue() {
        return routerValue;
    }

    public void setRouterValue(int routerValue) {
        this.routerValue = routerValue;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    /**
     * Lets a subclass refuse equality with a plain instance by overriding this; equals asks the
     * other object, so both sides must agree.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ErbanSysMsgInfo;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ErbanSysMsgInfo)) return false;
        final ErbanSysMsgInfo other = (ErbanSysMsgInfo) o;
        // Asked from the other side so that a subclass with its own canEqual keeps the comparison
        // symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$url = this.getUrl();
        final Object other$url = other.getUrl();
        if (this$url == null ? other$url != null : !this$url.equals(other$url)) return false;
        if (this.getState() != other.getState()) return false;
        if (this.getRouterType() != other.getRouterType()) return false;
        if (this.getRouterValue() != other.getRouterValue()) return false;
        final Object this$params = this.getParams();
        final Object other$params = other.getParams();
        if (this$params == null ? other$params != null : !this$params.equals(other$params)) return false;
        final Object this$layout = this.getLayout();
        final Object other$layout = other.getLayout();
        if (this$layout == null ? other$layout != null : !this$layout.equals(other$layout)) return false;
        return true;
    }

    /**
     * Mixes the same fields as equals, using multiplier 59 and 43 for nulls; int overflow wraps.
     * Example: a new instance goes 1 → 102 → 6018 → 355062 → 20948658 → 1235970865, and the final
     * layout step wraps to -92162954.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $url = this.getUrl();
        result = result * PRIME + ($url == null ? 43 : $url.hashCode());
        result = result * PRIME + this.getState();
        result = result * PRIME + this.getRouterType();
        result = result * PRIME + this.getRouterValue();
        final Object $params = this.getParams();
        result = result * PRIME + ($params == null ? 43 : $params.hashCode());
        final Object $layout = this.getLayout();
        result = result * PRIME + ($layout == null ? 43 : $layout.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ErbanSysMsgInfo(url=" + this.getUrl() + ", state=" + this.getState() + ", routerType=" + this.getRouterType() + ", routerValue=" + this.getRouterValue() + ", params=" + this.getParams() + ", layout=" + this.getLayout() + ")";
    }
}

package com.minevo.xchat_android_core.module_hall.im;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import lombok.Data;

/**
 * A hall message (join request and the like); type 1/2 are handled, 3 accepted, 4 rejected.
 */
@Data
public class HallImMsgInfo implements Serializable {
    private String url;
    private int type;
    private int routerType;
    private String routerValue;
    private String layout;

    /**
     * Builds an instance from a map in the shape that convertToMap produces; a null map gives
     * one with all fields at their defaults.
     */
    public static HallImMsgInfo convertMapToObject(Map<String, Object> infoMap) {
        HallImMsgInfo info = new HallImMsgInfo();
        if (infoMap != null) {
            info.setUrl((String) infoMap.get("url"));
            info.setType(toInt(infoMap.get("type")));
            info.setRouterType(toInt(infoMap.get("routerType")));
            Object routerValue = infoMap.get("routerValue");
            info.setRouterValue(routerValue == null ? null : String.valueOf(routerValue));
            info.setLayout((String) infoMap.get("layout"));
        }
        return info;
    }

    public static Map<String, Object> convertToMap(HallImMsgInfo item) {
        Map<String, Object> map = new HashMap<>();
        map.put("url", item.getUrl());
        map.put("type", item.getType());
        map.put("routerType", item.getRouterType());
        map.put("routerValue", item.getRouterValue());
        map.put("layout", item.getLayout());
        return map;
    }

    private static int toInt(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }
}

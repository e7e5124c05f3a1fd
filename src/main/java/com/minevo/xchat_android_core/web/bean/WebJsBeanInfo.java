package com.minevo.xchat_android_core.web.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * What a web page asks the title bar to show: type 1 a link, 2 share, 3 an in-app route.
 */
@Data
public class WebJsBeanInfo implements Serializable {
    private int type;
    private DataBean data;

    /**
     * Title, text, picture and target of the action.
     */
    @Data
    public static class DataBean implements Serializable {
        private String title;
        private String link;
        private String showUrl;
        private String desc;
        private String imgUrl;
        private int routerType;
        private long routerVal;
    }
}

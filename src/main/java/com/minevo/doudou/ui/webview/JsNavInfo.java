/*
 * Carries the WebJsBeanInfo from JsBridge.initNav over RxBus; setInfo returns this for chaining.
 */
package com.minevo.doudou.ui.webview;

import com.minevo.xchat_android_core.web.bean.WebJsBeanInfo;

public class JsNavInfo {

    private WebJsBeanInfo info;

    public WebJsBeanInfo getInfo() {
        return info;
    }

    public JsNavInfo setInfo(WebJsBeanInfo info) {
        this.info = info;
        return this;
    }
}

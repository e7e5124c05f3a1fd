/*
 * EventBus event carrying the value from JsBridge.checkResultFinish; DialogWebViewActivity
 * finishes on it.
 */
package com.minevo.doudou.ui.webview;

public class TaroPayResultEvent {

    private int value;

    public int getValue() {
        return value;
    }

    public TaroPayResultEvent setValue(int value) {
        this.value = value;
        return this;
    }
}

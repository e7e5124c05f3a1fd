/*
 * Event holding a ranking header message and an isTopOne flag; each setter returns this so calls
 * can be chained.
 */
package com.minevo.xchat_android_core.rank;

/**
 * 排行头部信息改变通知
 */
public class RankChangeEvent {
    private String message;
    private boolean isTopOne;

    public String getMessage() {
        return message;
    }

    public boolean isTopOne() {
        return isTopOne;
    }

    public RankChangeEvent setMessage(String message) {
        this.message = message;
        return this;
    }

    public RankChangeEvent setTopOne(boolean topOne) {
        isTopOne = topOne;
        return this;
    }
}

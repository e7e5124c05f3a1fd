// Stand-in for the NIM IM SDK (com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult): the outcome of
// the client anti-spam check (operator 0 passes, 2 blocks on the client).
package com.netease.nimlib.sdk.msg.model;

public class LocalAntiSpamResult {
    private final int operator;
    private final String content;

    public LocalAntiSpamResult(int operator, String content) {
        this.operator = operator;
        this.content = content;
    }

    public int getOperator() {
        return operator;
    }

    public String getContent() {
        return content;
    }
}

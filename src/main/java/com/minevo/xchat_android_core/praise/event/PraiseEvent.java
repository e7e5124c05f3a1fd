/*
 * Reports a praise action's result for a user id, or a failure carrying an error message.
 */
package com.minevo.xchat_android_core.praise.event;

import lombok.Data;

@Data
public class PraiseEvent {

    private boolean praise;
    private boolean failed;
    private String error;
    private long likedUid;

    public PraiseEvent(boolean praise, long likedUid) {
        this.praise = praise;
        this.failed = false;
        this.likedUid = likedUid;
    }

    /**
     * Failure form: praise stays false and likedUid stays 0.
     */
    public PraiseEvent(String error) {
        this.failed = true;
        this.error = error;
    }
}

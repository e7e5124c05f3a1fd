// Stand-in for the NIM IM SDK (com.netease.nimlib.sdk.msg.attachment.AudioAttachment): a voice message.
package com.netease.nimlib.sdk.msg.attachment;

public class AudioAttachment implements MsgAttachment {
    private String path;
    private long duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Milliseconds. */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public String toJson(boolean send) {
        return "{\"path\":\"" + (path == null ? "" : path.replace("\\", "\\\\").replace("\"", "\\\"")) + "\",\"dur\":" + duration + "}";
    }
}

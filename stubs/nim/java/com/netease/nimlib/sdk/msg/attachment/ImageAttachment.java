// Stand-in for the NIM IM SDK (com.netease.nimlib.sdk.msg.attachment.ImageAttachment): a picture message.
package com.netease.nimlib.sdk.msg.attachment;

public class ImageAttachment implements MsgAttachment {
    private String path;
    private String displayName;
    private int width;
    private int height;
    private long size;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public String toJson(boolean send) {
        return "{\"path\":\"" + (path == null ? "" : path.replace("\\", "\\\\").replace("\"", "\\\""))
                + "\",\"w\":" + width + ",\"h\":" + height + ",\"size\":" + size + "}";
    }
}

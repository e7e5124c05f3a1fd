package com.minevo.xchat_android_core.bean;

/**
 * Progress of a download: bytes read and the total (the total is not always known, then 0 or less).
 */
public class ProgressInfo {

    private final long read;
    private final long total;

    public ProgressInfo(long read, long total) {
        this.read = read;
        this.total = total;
    }


    public long getTotal() {
        return total;
    }
}

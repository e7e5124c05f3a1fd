// Stand-in for TakePhoto (com.jph.takephoto.compress.CompressConfig), which is not served: the limits a
// picked image is compressed to - at most maxSize bytes (default 100 KB) and maxPixel on its longer side
// (default 1200).
package com.jph.takephoto.compress;

public class CompressConfig {

    private int maxSize = 100 * 1024;
    private int maxPixel = 1200;

    private CompressConfig() {
    }

    public static CompressConfig ofDefaultConfig() {
        return new CompressConfig();
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public CompressConfig create() {
            return config;
        }
    }
}

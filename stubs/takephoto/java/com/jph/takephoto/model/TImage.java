// Stand-in for TakePhoto (com.jph.takephoto.model.TImage), which is not served: a picked image - the file
// picked (or cropped) and, when compression is on, its compressed copy.
package com.jph.takephoto.model;

public class TImage {

    private final String originalPath;
    private String compressPath;

    private TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public static TImage of(String path) {
        return new TImage(path);
    }

    public String getOriginalPath() {
        return originalPath;
    }

    /** null unless compression was enabled before the pick. */
    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}

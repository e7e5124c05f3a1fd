// Stand-in for Matisse (com.zhihu.matisse.MimeType), which is not served: the kinds of file that may be
// picked, each with its MIME type and file extensions.
package com.zhihu.matisse;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public enum MimeType {
    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    WEBP("image/webp", "webp");

    private final String mimeTypeName;
    private final List<String> extensions;

    MimeType(String mimeTypeName, String... extensions) {
        this.mimeTypeName = mimeTypeName;
        this.extensions = Arrays.asList(extensions);
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }

    /** Whether a file of this MIME type (may be null) or path is of this kind. */
    boolean matches(String mimeType, String path) {
        if (mimeType != null) {
            return mimeTypeName.equalsIgnoreCase(mimeType);
        }
        int dot = path == null ? -1 : path.lastIndexOf('.');
        return dot >= 0 && extensions.contains(path.substring(dot + 1).toLowerCase(Locale.ROOT));
    }
}

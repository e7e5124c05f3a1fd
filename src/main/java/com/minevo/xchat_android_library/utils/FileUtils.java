package com.minevo.xchat_android_library.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    /** Appends the text to the file, creating the file and its folders when missing. */
    public static void writeString(File file, String text) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
        }
    }
}

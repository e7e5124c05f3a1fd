/*
 * Packs a directory tree into a zip file. zipDirectory checks the source and opens the output,
 * then add walks the tree depth-first and writes each file as an entry named by its path relative
 * to the source folder, with '/' separators.
 */
package com.minevo.xchat_android_library.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     * Zips the files of a directory (with its sub-folders) into zipPath. Returns zipPath, or null
     * when the directory is missing or writing fails.
     */
    public static String zipDirectory(String directory, String zipPath) {
        File dir = new File(directory);
        if (!dir.isDirectory()) {
            return null;
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            // The empty prefix makes a top-level file's entry name just its file name; a file
            // b.txt inside sub-folder a becomes entry "a/b.txt".
            add(out, dir, "");
            return zipPath;
        } catch (IOException e) {
            // A failed write can leave a partial archive, so the output file is removed before
            // returning null.
            new File(zipPath).delete();
            return null;
        }
    }

    private static void add(ZipOutputStream out, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        // listFiles gives null when a folder can't be listed; such a folder is skipped instead of
        // failing the whole zip.
        if (files == null) {
            return;
        }
        byte[] buffer = new byte[8192];
        for (File file : files) {
            if (file.isDirectory()) {
                // Sub-folders get no entry of their own, so an empty folder leaves no trace in the
                // archive.
                add(out, file, prefix + file.getName() + "/");
                continue;
            }
            out.putNextEntry(new ZipEntry(prefix + file.getName()));
            try (InputStream in = new FileInputStream(file)) {
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            out.closeEntry();
        }
    }
}

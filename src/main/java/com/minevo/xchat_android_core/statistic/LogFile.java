/*
 * Keeps the app's text logs as files in the log directory from BasicConfig, each named with the
 * "erban-" prefix, the current TimeUtils.getDateTime() value and ".log", and creates the file on
 * first write. writeLog gets or creates that file through getLogFile and hands the text to
 * FileUtils. deleteLogFiles prunes by age using the newest-first order from
 * sortLogFileByLastModified, and zipLogFiles runs one prune before zipping the whole log directory
 * into a cache file.
 */
package com.minevo.xchat_android_core.statistic;

import androidx.annotation.Keep;

import com.orhanobut.logger.Logger;
import com.minevo.xchat_android_core.R;
import com.minevo.xchat_android_library.utils.ZipUtils;
import com.minevo.xchat_android_library.utils.config.BasicConfig;
import com.minevo.xchat_android_library.utils.file.StorageUtils;
import com.minevo.xchat_android_library.utils.FileUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 日志文件记录相关
 * 主要记录日志文件到本地目录中保存
 */
@Keep
final class LogFile {
    private static final String PREFIXION = "erban-";
    private static final String SUFFIX_ZIP = ".zip";
    private static final String SUFFIX = ".log";
    private static final String ZIP_PREFIXION = "erban-android-log";
    /**
     * Number of newest entries kept: with files sorted newest first, indices 0 to 6 stay and index
     * 7 onward may be deleted.
     */
    private static final int MAX_LOG_FILE = 7;//log文件的保存数量

    /**
     * 删除超出保存数量后第一个存在的log文件
     *
     * @return 是否删除成功
     */
    static boolean deleteLogFiles() {
        // Counts every entry listFiles returns in the log directory, not only names built by
        // getLogStrFile.
        File[] files = LogFile.sortLogFileByLastModified();
        if (    files != null &&
                files.length > MAX_LOG_FILE) {
            // Returns at the first existing file past the kept range, so at most one file is
            // deleted per call; with 10 files, only index 7 is removed and 9 remain.
            for (int i = 0; i < files.length; i++) {
                if (i > MAX_LOG_FILE - 1) {
                    File file = files[i];
                    if (file.exists()) {
                        boolean success = file.delete();
                        if (success) {
                            Logger.d(ResourceUtils.getString(R.string.xchat_android_core_statistic_logfile_04) + file.getAbsolutePath());
                        }
                        return success;
                    }
                }
            }
        }
        return false;
    }

    private static File getLogFile() throws IOException {
        File logFile = new File(BasicConfig.INSTANCE.getAppLogDir(), getLogStrFile());
        if (!logFile.exists()) {
            // The file is returned even when createNewFile reports false; the log line only
            // records which outcome occurred.
            boolean b = logFile.createNewFile();
            Logger.d(ResourceUtils.getString(R.string.xchat_android_core_statistic_logfile_01) + logFile.getAbsolutePath() + (b ? ResourceUtils.getString(R.string.xchat_android_core_statistic_logfile_02) : ResourceUtils.getString(R.string.xchat_android_core_statistic_logfile_03)));
        }
        return logFile;
    }


    private static String getLogStrFile() {
        return PREFIXION + TimeUtils.getDateTime() + SUFFIX;
    }

    private static String getLogZipStrFile() {
        return ZIP_PREFIXION + TimeUtils.getDateTime() + SUFFIX_ZIP;
    }

    /**
     * @return 按修改时间从新到旧排序的log文件
     */
    static File[] sortLogFileByLastModified() {
        File logDir = BasicConfig.INSTANCE.getAppLogDir();
        if (logDir != null && logDir.isDirectory() && logDir.exists()) {
            File[] files = logDir.listFiles();
            // LogFileComparator orders by lastModified descending, so index 0 is the most recently
            // modified file.
            Arrays.sort(files, new LogFileComparator());
            return files;
        }
        return null;
    }

    static void writeLog(String strings) throws IOException {
        FileUtils.writeString(getLogFile(), strings);
    }

    static String zipLogFiles() {
        // Prunes once before zipping, so the archive covers the directory as it is after that
        // deletion.
        deleteLogFiles();
        File zipFile = StorageUtils.getCacheFile(BasicConfig.INSTANCE.getAppContext(), getLogZipStrFile());
        return ZipUtils.zipDirectory(BasicConfig.INSTANCE.getAppLogDir().getAbsolutePath(), zipFile.getAbsolutePath());
    }

    /**
     * Comparator(比较器)
     */
    private static class LogFileComparator implements Comparator<File> {

        @Override
        public int compare(File leftSide, File rightSide) {

            // Reversed comparison: a newer left file returns -1 and sorts first, and equal
            // timestamps return 0.
            if (leftSide.lastModified() > rightSide.lastModified()) {
                return -1;
            } else if (leftSide.lastModified() < rightSide.lastModified()) {
                return 1;
            }
            return 0;
        }
    }
}

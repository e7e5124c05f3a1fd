/*
 * Keeps process-wide settings in one enum constant. setAppContext must run before getAppContext,
 * getAppLogDir or isDebuggable give useful results, since it sets both the context and the log
 * folder.
 */
package com.minevo.xchat_android_library.utils.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * App-wide settings that the Application fills in at start: context, channel, log folder and the
 * review ("check") flag.
 */
public enum BasicConfig {
    INSTANCE;

    /** The channel whose builds show their own privacy and user pages. */
    public static final String MANGO_CHANNEL = "mango";

    private Context appContext;
    private String channel = "";
    private File appLogDir;
    private boolean check;

    public Context getAppContext() {
        return appContext;
    }

    public void setAppContext(Context context) {
        // Keeping the application context instead of the one passed in avoids holding an activity
        // for the life of the process.
        appContext = context.getApplicationContext();
        appLogDir = new File(appContext.getFilesDir(), "logs");
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        // A null channel is stored as empty, so getChannel never returns null.
        this.channel = channel == null ? "" : channel;
    }

    public boolean isMangoChannel() {
        return MANGO_CHANNEL.equals(channel);
    }

    public File getAppLogDir() {
        // The folder is created on first use; appLogDir stays null until setAppContext runs, so
        // this must come after it.
        if (!appLogDir.exists()) {
            appLogDir.mkdirs();
        }
        return appLogDir;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isDebuggable() {
        // Gives false instead of failing when no context has been set yet.
        return appContext != null
                && (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getLocalVersionName(Context context) {
        try {
            // Reads the context passed in, not the stored one, so it works before setAppContext;
            // the version name it returns can itself be null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

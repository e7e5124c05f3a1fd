/*
 * Reads device facts: the model name from Build, the SIM operator from TelephonyManager and the
 * active network type from ConnectivityManager. Each has a fallback when the service or value is
 * missing.
 */
package com.minevo.xchat_android_library.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceUtil {

    public static String getModel() {
        return Build.MODEL;
    }

    /** The SIM operator (MCC+MNC), or "" without a SIM. */
    public static String getIspType(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager == null ? null : manager.getSimOperator();
        return operator == null ? "" : operator;
    }

    /** The ConnectivityManager type of the active network, or -1 when offline. */
    public static int getNetType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not connected also gives -1. Otherwise the result is a
        // ConnectivityManager TYPE_ constant such as TYPE_WIFI.
        return info == null || !info.isConnected() ? -1 : info.getType();
    }
}

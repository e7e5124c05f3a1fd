/*
 * Keeps the last network type it saw and compares each connectivity broadcast against it, so only
 * real changes reach the listener. The new type is stored before the listener runs. A switch is
 * reported only when the previous type was the other one of wifi and mobile data; any other gain
 * is reported as a fresh connection.
 */
package com.minevo.doudou.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches connectivity broadcasts and tells its listener how the connection changed: gained
 * (wifi / mobile data), lost, or switched between wifi and mobile data.
 */
public class ConnectiveChangedReceiver extends BroadcastReceiver {

    private static final int NONE = -1;

    private final ConnectiveChangedListener listener;
    /**
     * Starts as NONE. The first connected broadcast therefore counts as a fresh connection, and a
     * first broadcast with no connection is dropped as no change.
     */
    private int lastType = NONE;

    public ConnectiveChangedReceiver(ConnectiveChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing network and one that is not connected both count as NONE.
        int type = info != null && info.isConnected() ? info.getType() : NONE;
        if (type == lastType) {
            return;
        }
        int previous = lastType;
        lastType = type;
        // A type other than wifi or mobile is still stored as lastType, but no callback runs for
        // it.
        if (type == NONE) {
            listener.change2NoConnection();
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            // For example, mobile then wifi gives mobileDataChange2Wifi, while NONE then wifi
            // gives connectiveWifi.
            if (previous == ConnectivityManager.TYPE_MOBILE) listener.mobileDataChange2Wifi();
            else listener.connectiveWifi();
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            if (previous == ConnectivityManager.TYPE_WIFI) listener.wifiChange2MobileData();
            else listener.connectiveMobileData();
        }
    }

    public interface ConnectiveChangedListener {
        void wifiChange2MobileData();

        void mobileDataChange2Wifi();

        void change2NoConnection();

        void connectiveWifi();

        void connectiveMobileData();
    }
}

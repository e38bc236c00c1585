package com.valrivio.shopping.app.utils.network;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;

/**
 * Answers questions about the active network. Every call asks the ConnectivityManager again, so
 * the answers follow network changes.
 */
public class ConnectionInfo {

    private final ConnectivityManager mConnectivityManager;

    public ConnectionInfo(ConnectivityManager connectivityManager) {
        mConnectivityManager = connectivityManager;
    }

    public boolean isConnected() {
        final NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Without a ConnectivityManager the connection counts as metered.
     */
    public boolean isConnectionMetered() {
        return mConnectivityManager == null || mConnectivityManager.isActiveNetworkMetered();
    }

    /**
     * Wifi and ethernet count as fast; a mobile connection counts as fast from 3G (UMTS/HSPA)
     * upwards.
     */
    public boolean isConnectedFast() {
        final NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected() && isConnectionFast(info.getType(), info.getSubtype());
    }

    @Nullable
    private NetworkInfo getActiveNetworkInfo() {
        if (mConnectivityManager == null) return null;
        return mConnectivityManager.getActiveNetworkInfo();
    }

    private static boolean isConnectionFast(int type, int subType) {
        switch (type) {
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_ETHERNET:
                return true;
            case ConnectivityManager.TYPE_MOBILE:
                switch (subType) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        return false;
                    default:
                        // EVDO, UMTS, HSPA(+), EHRPD, LTE and newer.
                        return true;
                }
            default:
                return false;
        }
    }
}

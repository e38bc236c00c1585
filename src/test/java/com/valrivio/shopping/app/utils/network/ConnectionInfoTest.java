/*
 * Tests ConnectionInfo against Robolectric's ConnectivityManager shadow. Each assertion first sets
 * the active network that the manager reports.
 */
package com.valrivio.shopping.app.utils.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ConnectionInfoTest {

    private final ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * JUnit builds a new instance for each test, so each test gets its own ConnectionInfo.
     */
    private final ConnectionInfo info = new ConnectionInfo(manager);

    /**
     * The network is always marked available; its state is CONNECTED only for
     * DetailedState.CONNECTED and DISCONNECTED otherwise.
     */
    private void activeNetwork(NetworkInfo.DetailedState state, int type, int subType) {
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(state, type, subType,
                true, state == NetworkInfo.DetailedState.CONNECTED ? NetworkInfo.State.CONNECTED
                        : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void wifiIsConnectedAndFast() {
        activeNetwork(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0);
        assertTrue(info.isConnected());
        assertTrue(info.isConnectedFast());
    }

    @Test
    public void slowMobileLteAndNoNetwork() {
        // A connected EDGE mobile network counts as connected but not fast.
        activeNetwork(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                TelephonyManager.NETWORK_TYPE_EDGE);
        assertTrue(info.isConnected());
        assertFalse(info.isConnectedFast());

        activeNetwork(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                TelephonyManager.NETWORK_TYPE_LTE);
        // Switching the subtype to LTE on the same mobile type makes the connection fast.
        assertTrue(info.isConnectedFast());

        // A disconnected network counts as neither connected nor fast, even on Wi-Fi.
        activeNetwork(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0);
        assertFalse(info.isConnected());
        assertFalse(info.isConnectedFast());
        // With no active network at all, the connection still counts as not connected.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(info.isConnected());
    }
}

/*
 * Answers whether the device has a connected network, read from the system connectivity service
 * through the application context.
 */
package com.rensaren.vvapp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rensaren.vvapp.App;

public final class NetworkUtils {
    public static final NetworkUtils INSTANCE = new NetworkUtils();

    private NetworkUtils() {
    }

    /**
     * True when the application context's ConnectivityManager reports a connected active network.
     */
    public final boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) App.companion.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager != null ? manager.getActiveNetworkInfo() : null;
        // A missing manager, no active network, or an active network that is not connected all
        // count as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}

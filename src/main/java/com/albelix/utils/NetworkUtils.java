/*
 * Reports whether the device has an active, connected network, asking the system connectivity
 * service through the application instance.
 */
package com.albelix.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.albelix.myfitapplib.App;

public class NetworkUtils {

    public static boolean isNetworkAvailable() {
        ConnectivityManager connManager = (ConnectivityManager) App.instance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connManager.getActiveNetworkInfo();
        // A null info means there is no active network, so false is returned.
        return info != null && info.isConnected();
    }
}

/*
 * Static helpers over the private "mf_preferences" store: two API base URLs, each falling back to
 * a string resource when nothing is stored, and a launch attempt counter.
 */
package com.albelix.myfitapplib;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

    public static final String PREFS_NAME = "mf_preferences";
    public static final String KEY_ACTIVE_HOST = "active_host";
    public static final String KEY_SL_API_URL = "sl_api_url";
    public static final String KEY_ATTEMPT = "launch_attempt";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // MF API base URL, without a trailing slash
    public static String getActiveHost(Context context) {
        String host = getPreferences(context).getString(KEY_ACTIVE_HOST, context.getString(R.string.default_active_host));
        // Strips every trailing slash, so a stored "abc//" becomes "abc" and callers can append
        // paths that begin with "/".
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host;
    }

    // SL API base URL, with a trailing slash (SL paths are relative)
    public static String getSLApiUrl(Context context) {
        String url = getPreferences(context).getString(KEY_SL_API_URL, context.getString(R.string.default_sl_api_url));
        // Example: a stored "base" comes back as "base/", and "base/" comes back unchanged; at
        // most one slash is added, and repeated slashes are kept.
        return url.endsWith("/") ? url : url + "/";
    }

    public static void updateAttempt(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // A missing key counts as 0, so the first call stores 1; apply() updates the value in
        // memory at once and writes it to disk in the background.
        preferences.edit().putInt(KEY_ATTEMPT, preferences.getInt(KEY_ATTEMPT, 0) + 1).apply();
    }
}

/*
 * Stand-in for io.realm.Realm (Realm Java). The real Realm needs Android native libraries and a
 * bytecode plug-in, so it cannot run on the JVM (Robolectric). Only the members that App calls are
 * here. The app's own stored data (users, settings, events) lives in SharedPreferences through its
 * own classes, not in Realm.
 */
package io.realm;

import android.content.Context;

public class Realm {

    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private Realm() {
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (applicationContext == null || defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` and `Realm.setDefaultConfiguration()` before calling this method.");
        }
        return new Realm();
    }
}

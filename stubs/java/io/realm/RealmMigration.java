/*
 * Stand-in for io.realm.RealmMigration (Realm Java), with the real interface's single method. The
 * real Realm needs Android native libraries and a bytecode plug-in, so it cannot run on the JVM
 * (Robolectric). The app's own stored data lives in SharedPreferences.
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}

/*
 * Stand-in for io.realm.DynamicRealm (Realm Java): type only, for the signature of
 * RealmMigration.migrate. The real Realm needs Android native libraries and a bytecode plug-in, so
 * it cannot run on the JVM (Robolectric). The app's own stored data lives in SharedPreferences.
 */
package io.realm;

public class DynamicRealm {
    private DynamicRealm() {
    }
}

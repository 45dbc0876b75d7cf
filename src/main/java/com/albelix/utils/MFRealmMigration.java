package com.albelix.utils;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

// The Realm schema migration. The app keeps no data in Realm (users and settings live in
// SharedPreferences), so no Realm schema version has anything to change.
public class MFRealmMigration implements RealmMigration {

    public MFRealmMigration() {
    }

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }
}

package com.albelix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.albelix.myfitapplib.App;

// Brings the app's stored data (users and settings in SharedPreferences) up to the current version.
// Version 1 is the first format, so there is no older data to convert: the step only records it.
public class MFMigration {

    public static final String PREFERENCES_NAME = "mf_migrations";
    public static final String KEY_VERSION = "mf_data_version";
    public static final int CURRENT_VERSION = 1;

    public static void migrate() {
        SharedPreferences preferences = App.instance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        if (preferences.getInt(KEY_VERSION, 0) < CURRENT_VERSION) {
            preferences.edit().putInt(KEY_VERSION, CURRENT_VERSION).apply();
        }
    }
}

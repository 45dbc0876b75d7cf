package com.albelix.utils;

public class MFMigration {

    // Brings the app's stored data (users and settings) up to the current format. Nothing was
    // stored in an older format by this app, so there is nothing to convert.
    public static void migrate() {
    }
}

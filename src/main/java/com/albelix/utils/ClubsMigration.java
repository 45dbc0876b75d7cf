package com.albelix.utils;

public class ClubsMigration {

    // Brings the stored club data (the active club and default club id in Config) up to the current
    // format. Nothing was stored in an older format by this app, so there is nothing to convert.
    public static void migrate() {
    }
}

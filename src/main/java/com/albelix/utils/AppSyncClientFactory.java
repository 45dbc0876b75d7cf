package com.albelix.utils;

// Builds the AppSync (real-time messaging) client. This project has no AppSync endpoint, so no
// client is ever built and there is none to drop.
public class AppSyncClientFactory {

    public static void clear() {
    }
}

package com.albelix.utils;

// The subscription to the member's conversation messages (AppSync real-time messaging). This
// project has no AppSync endpoint, so there is no subscription to restart.
public class AppSyncConversationMessageProvider {

    private static AppSyncConversationMessageProvider instance;

    public static synchronized AppSyncConversationMessageProvider getInstance() {
        if (instance == null) {
            instance = new AppSyncConversationMessageProvider();
        }
        return instance;
    }

    public void restartSubscription() {
    }
}

package com.albelix.utils;

import com.albelix.api.BaseApiClient;
import com.albelix.api.MFResponseError;
import com.albelix.config.Config;

// The member's data for the app's messaging. There is no AppSync endpoint in this project, so it
// caches nothing; the app installation update goes through the MF user session call.
public class AppSyncDataProvider {

    private static AppSyncDataProvider instance;

    public static synchronized AppSyncDataProvider getInstance() {
        if (instance == null) {
            instance = new AppSyncDataProvider();
        }
        return instance;
    }

    public void clear() {
    }

    // After a sign-in the installation belongs to another member: send it once, keep the flag on failure.
    public static void updateAppInstallationIfNeeded() {
        if (!Config.getNeedToUpdateAppInstallation()) return;
        new UserModal(new BaseApiClient.Listener<UserModal>() {
            @Override
            public void onSuccessResponse(BaseApiClient client, UserModal modal) {
                Config.updateNeedToUpdateAppInstallation(false);
            }

            @Override
            public void onErrorResponse(BaseApiClient client, MFResponseError e) {
            }
        }).fire();
    }
}

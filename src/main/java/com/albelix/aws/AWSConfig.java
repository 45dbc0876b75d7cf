package com.albelix.aws;

import com.albelix.config.Config;
import com.albelix.modal.AppUser;
import com.albelix.myfitapplib.App;

public class AWSConfig {

    private static AWSConfig instance;

    private String identityId;
    private App app;

    public static synchronized AWSConfig getInstance() {
        if (instance == null) {
            instance = new AWSConfig();
        }
        return instance;
    }

    // the SL identity: the member id of the app's own ("mf") user, cached until clearCredentials()
    // (or until another App instance runs, as in each Robolectric test)
    public synchronized String getIdentityId() {
        if (identityId == null || app != App.instance()) {
            app = App.instance();
            identityId = null;
            AppUser user = Config.getInstance().getCurrentUser();
            if (user != null) {
                identityId = user.getMemberId();
            }
        }
        return identityId;
    }

    public synchronized void clearCredentials() {
        identityId = null;
    }
}

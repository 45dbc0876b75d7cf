/*
 * Posts the user's consent to the active host's /user/consent endpoint. Just before sending,
 * willSendRequest adds the member, account and installation ids. A response whose status is true
 * clears the consent dirty flag in Config before the listener is told; any other response goes
 * down the error path instead.
 */
package com.albelix.utils;

import com.albelix.api.BaseApiClient;
import com.albelix.api.MFBaseRequest;
import com.albelix.config.Config;
import com.albelix.modal.AppUser;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import org.json.JSONObject;

// Sends the user's consent to the MF server; until it is accepted, Config keeps the consent "dirty".
public class UserConsent extends MFBaseRequest {

    public UserConsent(BaseApiClient.Listener<UserConsent> listener) {
        super(null, listener);
        this.url = Preferences.getActiveHost(App.instance()) + "/user/consent";
        this.requestMethod = METHOD_POST;
    }

    @Override
    public void willSendRequest() {
        super.willSendRequest();
        Config config = Config.getInstance();
        AppUser user = config.getCurrentUser();
        // memberId and appInstallationId are skipped when absent, but accountId is added
        // unconditionally.
        if (user != null && user.getMemberId() != null) addParam("memberId", user.getMemberId());
        addParam("accountId", Config.getCurrentAccountId());
        if (config.getAppInstallationId() != null) addParam("appInstallationId", config.getAppInstallationId());
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        // optBoolean gives false when status is missing, so a response without it also fails.
        if (!response.optBoolean("status")) {
            // malformed response
            getError().setCode(1004);
            handleErrorResponse(getError());
            return;
        }
        // Cleared before the listener runs, so its callback already sees the consent as sent.
        Config.getInstance().setUserConsentDirty(false);
        if (listener != null) {
            listener.onSuccessResponse(this, this);
        }
    }
}

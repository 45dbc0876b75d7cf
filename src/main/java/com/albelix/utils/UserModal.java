/*
 * Posts the session update to the active host's /user/session endpoint. Before sending, it adds
 * the member, account, session and installation ids, skipping each optional one that is null. On
 * success, the appInstallationId inside the response's data object is stored in Config and then
 * the listener is called. A missing data object, or a missing or empty id, is sent down the error
 * path instead.
 */
package com.albelix.utils;

import com.albelix.api.BaseApiClient;
import com.albelix.api.MFBaseRequest;
import com.albelix.config.Config;
import com.albelix.modal.AppUser;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import org.json.JSONObject;

// The user session update: tells the MF server which member uses this installation in which session.
public class UserModal extends MFBaseRequest {

    public UserModal(BaseApiClient.Listener<UserModal> listener) {
        super(null, listener);
        this.url = Preferences.getActiveHost(App.instance()) + "/user/session";
        this.requestMethod = METHOD_POST;
    }

    @Override
    public void willSendRequest() {
        super.willSendRequest();
        Config config = Config.getInstance();
        AppUser user = config.getCurrentUser();
        if (user != null && user.getMemberId() != null) addParam("memberId", user.getMemberId());
        addParam("accountId", Config.getCurrentAccountId());
        if (config.getSessionGUID() != null) addParam("sessionId", config.getSessionGUID());
        if (config.getAppInstallationId() != null) addParam("appInstallationId", config.getAppInstallationId());
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        // A missing data object or key gives null here; for example {"data":{}} yields null, and
        // {"data":{"appInstallationId":""}} fails the length check below.
        String appInstallationId = data == null ? null : data.optString("appInstallationId", null);
        if (appInstallationId == null || appInstallationId.length() == 0) {
            // malformed response
            getError().setCode(1004);
            handleErrorResponse(getError());
            return;
        }
        // Stored before the listener runs, so its callback can already read the new id.
        Config.getInstance().setAppInstallationId(appInstallationId);
        if (listener != null) {
            listener.onSuccessResponse(this, this);
        }
    }
}

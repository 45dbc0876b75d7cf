/*
 * Fetches the account's configuration from the active host's /config/get path and copies it into
 * the shared Config instance. The accountId parameter is added just before sending. On success,
 * each known key of "data" is applied on its own, so a missing or wrongly typed key leaves that
 * setting as it was. The sync time is then stamped and the listener receives the Config.
 */
package com.albelix.config;

import com.albelix.api.BaseApiClient;
import com.albelix.api.MFBaseRequest;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigSync extends MFBaseRequest {

    public ConfigSync(BaseApiClient.Listener<Config> listener) {
        super(null, listener);
        this.url = Preferences.getActiveHost(App.instance()) + "/config/get";
    }

    @Override
    public void willSendRequest() {
        super.willSendRequest();
        addParam("accountId", Config.getCurrentAccountId());
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        // With no data object, error 1004 goes through the normal error path and Config is left
        // untouched.
        if (data == null) {
            // malformed response
            getError().setCode(1004);
            handleErrorResponse(getError());
            return;
        }

        Config config = Config.getInstance();
        try{config.setActiveClub(data.getJSONObject("activeClub"));}catch(JSONException e){}
        try{config.setDefaultClubId(data.getInt("defaultClubId"));}catch(JSONException e){}
        try{config.setGSApiKey(data.getString("gsApiKey"));}catch(JSONException e){}
        try{config.setEnabledMasterIdentity(data.getBoolean("enableMasterIdentity"));}catch(JSONException e){}
        config.updateConfigLastSync();

        if (listener != null) {
            listener.onSuccessResponse(this, config);
        }
    }
}

/*
 * Asks the active host for an account's delete setup and, on success, builds an
 * MFAccountDeleteSetup from the answer's data object.
 */
package com.albelix.api;

import com.albelix.modal.MFAccountDeleteSetup;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import org.json.JSONException;
import org.json.JSONObject;

/** GET {activeHost}/account/deleteSetup/{accountId}: the listener gets the MFAccountDeleteSetup. */
public class AccountDeleteSetupRequest extends MFBaseRequest {

    public AccountDeleteSetupRequest(BaseApiClient.Listener<MFAccountDeleteSetup> listener, String accountId) {
        super(null, listener);
        // The host is read from Preferences each time a request is built, so a host change applies
        // from the next request on.
        this.url = Preferences.getActiveHost(App.instance()) + "/account/deleteSetup/" + accountId;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        MFAccountDeleteSetup setup = null;
        try {
            setup = new MFAccountDeleteSetup(response.getJSONObject("data"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A missing or non-object data key ends up here with code 1004. handleErrorResponse then
        // adds the default texts before telling the listener.
        if (setup == null) {
            // malformed response
            getError().setCode(1004);
            handleErrorResponse(getError());
        } else if (listener != null) {
            listener.onSuccessResponse(this, setup);
        }
    }
}

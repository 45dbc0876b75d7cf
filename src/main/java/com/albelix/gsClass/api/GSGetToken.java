/*
 * Requests a booking-system token for the signed-in user and stores it on the matching saved
 * AppUser. A success response is first checked for an error document type. Its token is then saved
 * to the user found by providerId, and the token's exp value is kept in tokenExpireTime. Every
 * failure path ends in handleErrorResponse, which fills missing title and description texts by
 * error code before notifying the listener.
 */
package com.albelix.gsClass.api;

import com.albelix.api.BaseApiClient;
import com.albelix.api.MFResponseError;
import com.albelix.liveborders.R;
import com.albelix.modal.AppUser;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class GSGetToken extends GSBaseRequest {

    public GSGetToken(BaseApiClient.Listener<GSGetToken> listener) {
        super(Preferences.getActiveHost(App.instance()) + "/gs/token", listener);
        isRequiredCredentials = AUTHENTICATION_REQUIRED;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        if ("ERROR_RESPONSE".equals(response.optString("responseDocType"))) {
            // Keeps a code the base class already set; only an error document with no code gets
            // 1004.
            if (getError().getCode() == 0) {
                getError().setCode(1004);
            }
            handleErrorResponse(getError());
            return;
        }

        boolean success = false;
        try {
            String token = response.getString("token");
            // No saved user has this providerId, so the code is 1007, which handleErrorResponse
            // maps to the authentication error texts.
            AppUser user = AppUser.getUserByProviderId(providerId);
            if (user == null) {
                getError().setCode(1007);
                handleErrorResponse(getError());
                return;
            }
            user.setAccessToken(token);
            user.save();
            // Reading the expiry is best effort: if the decoded token is not JSON or has no
            // numeric exp, tokenExpireTime keeps its value and the token still counts as saved.
            try {
                tokenExpireTime = new JSONObject(Utils.decoded(token)).getLong("exp");
            } catch (Exception e) {
            }
            success = true;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException npe) {
        }

        if (success) {
            if (listener != null) {
                listener.onSuccessResponse(this, this);
            }
        } else {
            // malformed response
            getError().setCode(1004);
            getError().setResponseBody(response.toString());
            handleErrorResponse(getError());
        }
    }

    @Override
    public void handleErrorResponse(MFResponseError error) {
        // Starts from the unknown-error texts; codes 1002 and 1007 choose specific ones, and texts
        // already on the error are never overwritten.
        int title = R.string.default_error_title_unknown;
        int description = R.string.default_error_description_unknown;
        if (error.getCode() == 1002) {
            title = R.string.mf_list_network_error_title;
            description = R.string.mf_list_networ_error_description;
        } else if (error.getCode() == 1007) {
            title = R.string.default_user_authentication_error_title;
            description = R.string.default_user_authentication_description;
        }
        if (!error.hasErrorTitle()) {
            error.setTitle(App.instance().getResources().getString(title));
        }
        if (!error.hasErrorDescription()) {
            error.setDescription(App.instance().getResources().getString(description));
        }
        if (listener != null) {
            listener.onErrorResponse(this, error);
        }
    }
}

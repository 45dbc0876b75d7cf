/*
 * Logs the user in with a POST to user/login, sending the current account id and a description of
 * this app installation, then stores an AppUser built from the id in the reply. willSendRequest
 * fills the body before the request goes out. handleSuccessResponse saves the user and hands it to
 * the listener, or marks a malformed reply with code 1004 and routes it through
 * handleErrorResponse, which fills in missing login-failure title and message text. afterLogin is
 * a static helper that clears credentials and the current user and refreshes installation and
 * subscription state.
 */
package com.albelix.accounts;

import android.os.Build;
import android.util.Log;

import com.albelix.api.MFResponseError;
import com.albelix.aws.AWSConfig;
import com.albelix.aws.SLApiClient;
import com.albelix.config.Config;
import com.albelix.liveborders.R;
import com.albelix.modal.AppUser;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AppSyncConversationMessageProvider;
import com.albelix.utils.AppSyncDataProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class SLLoginUserApi extends SLApiClient {

    public SLLoginUserApi (ResultListener resultListener) {
        super(resultListener);
        httpMethodName = "POST";
    }


    @Override
    public String getPath(){
        return "user/login";
    }

    @Override
    public void willSendRequest() {
        super.willSendRequest();

        String accountId = Config.getCurrentAccountId();
        // An empty account id leaves the accountId field out of the body.
        if (accountId.length() > 0) {
            addBodyParam("accountId",accountId);
        }
        // The body carries a one-element appInstallations array; if a put throws, the error is
        // logged and the array is not added.
        try {

            JSONArray appInstallationsArray = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("activePushARN",Config.getInstance().getEndPointArnForSNS());
            object.put("deviceName", Build.MODEL);
            object.put("appInstallationId", Config.getSLAppInstallationId());
            appInstallationsArray.put(object);
            addBodyParam("appInstallations",appInstallationsArray);

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

    }

    @Override
    public void handleSuccessResponse(JSONObject result) {
        super.handleSuccessResponse(result);
        boolean success = false;
        AppUser user = new AppUser();
        try
        {

            // A reply without an id throws JSONException here, so nothing is saved and the 1004
            // path runs.
            String id = result.getString("id");

            String accountId = Config.getCurrentAccountId();


            // With account id 42 the user gets accountId 42 and providerId mf-42; with no account
            // id, neither is set.
            if (accountId != null   && accountId.length() > 0  ) {
                user.setAccountId(accountId);
                user.setProviderId("mf-"+accountId);
            }


            user.setMemberId(id);
            user.setProviderType("mf");

            // The user is saved before success is set, so a NullPointerException from save also
            // leads to the 1004 error.
            user.save();

            success = true;

        } catch (JSONException e) {
            e.printStackTrace();

        } catch(NullPointerException e){
            e.printStackTrace();
        }
        if(success)
        {
            listener.onSuccessResponse(this, user);
        }
        else

        {
            if(listener != null)
            {
                // malformed response
                getError().setCode(1004);
                handleErrorResponse(getError());

            }
        }
    }

    @Override
    public void handleErrorResponse(MFResponseError error) {
        if(listener != null)
        {
            if(!error.hasErrorTitle())
            {
                error.setTitle(getErrorTitleFor(error.getCode()));
            }

            if(!error.hasErrorDescription())
            {
                error.setDescription(getErrorMessageFor(error.getCode()));
            }
            listener.onErrorResponse(this, error);
        }
    }

    @Override
    public String getErrorMessageFor(int code) {
        return App.getLocaleContext().getString(R.string.sl_login_failed_error_message);
    }
    @Override
    public String getErrorTitleFor(int code) {
        return App.getLocaleContext().getString(R.string.sl_login_failed_error_title);
    }
    public static void afterLogin(){
        AWSConfig.getInstance().clearCredentials();
        Config.getInstance().clearUser();
        Config.updateNeedToUpdateAppInstallation(true);
        AppSyncDataProvider.updateAppInstallationIfNeeded();
        AppSyncConversationMessageProvider.getInstance().restartSubscription();
    }


}

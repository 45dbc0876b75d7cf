/*
 * Fetches the signed-in member's profile with a GET request and turns the JSON reply into a
 * UserProfile for the result listener. The request path is built from the current user's member
 * id. Parse failures become error code 1004 and are routed through handleErrorResponse, which
 * fills in a login-failure title and message where the error has none before passing it to the
 * listener. The static afterLogin resets stored AWS credentials, the current user, and the
 * app-installation and subscription state.
 */
package com.albelix.accounts;

import android.util.Log;

import com.albelix.api.MFResponseError;
import com.albelix.aws.AWSConfig;
import com.albelix.aws.SLApiClient;
import com.albelix.config.Config;
import com.albelix.liveborders.R;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AppSyncConversationMessageProvider;
import com.albelix.utils.AppSyncDataProvider;

import org.json.JSONObject;


public class GetUserProfileApi extends SLApiClient {

    public GetUserProfileApi (ResultListener resultListener) {
        super(resultListener);
        httpMethodName = "GET";
    }


    @Override
    public String getPath(){
        String path = "profile/";
        // Needs a current user in Config; a member id of abc gives the path profile/abc.
        path +=  Config.getInstance().getCurrentUser().getMemberId();
        return path;
    }

    @Override
    public void willSendRequest() {
        super.willSendRequest();

    }

    @Override
    public void handleSuccessResponse(JSONObject result) {
        super.handleSuccessResponse(result);
        boolean success = false;
        UserProfile user = null;
        try
        {
            user = new UserProfile(result);
            success = true;

        } catch(Throwable t){
            Log.e("My App", "Could not parse malformed JSON");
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
            // Titles and descriptions already on the error are kept; missing ones come from the
            // overrides below, which ignore the code.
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

/*
 * Looks up a user by a code through a POST to user/code/<code> and asks for the profile as well.
 * On success it saves an AppUser for the current account, copies the external identity and
 * username into public fields, runs the post-login step and reports success. If the reply has no
 * user id, it reports error 1004 through handleErrorResponse instead.
 */
package com.albelix.utils;

import com.albelix.accounts.SLLoginUserApi;
import com.albelix.api.MFResponseError;
import com.albelix.aws.SLApiClient;
import com.albelix.config.Config;
import com.albelix.liveborders.R;
import com.albelix.modal.AppUser;
import com.albelix.myfitapplib.App;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserForCodeRequest extends SLApiClient {

    /**
     * Filled from the response; they stay null when those objects are absent and become empty
     * strings when the objects exist without the keys.
     */
    public String username = null;
    public String memberId = null;
    public String providerId = null;
    private String code;

    public GetUserForCodeRequest(String code, ResultListener listener) {
        super(listener);
        this.code = code;
    }


    @Override
    public String getPath() {
        return "user/code/" + this.code;
    }

    @Override
    public void willSendRequest() {
        super.willSendRequest();
        this.addHeader("Content-Type", "application/json");
        this.httpMethodName = "POST";
        this.addBodyParam("fetchProfile", true);
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        boolean result = false;
        AppUser au = new AppUser();

        try {
            // org.json's getJSONObject and getString throw JSONException when a key is missing, so
            // a reply without user or user.id lands in the catch and result stays false.
            if (response.getJSONObject("user") != null && response.getJSONObject("user").getString("id") != null) {
                String userId = response.getJSONObject("user").getString("id");
                String mfAccountId = Config.getCurrentAccountId();
                // Account and provider ids are set only when the current account id is non-empty;
                // for example, account "42" gives provider "mf-42".
                if (mfAccountId != null && mfAccountId.length()>0){
                    au.setAccountId(mfAccountId);
                    au.setProviderId("mf-" + mfAccountId);
                }
                au.setMemberId(userId);
                au.setProviderType("mf");
                au.save();

                 // Separate try blocks make externalIdentity and profile optional: a missing one
                 // is skipped without affecting the other or the success result.
                 try {
                     if (response.getJSONObject("user").getJSONObject("externalIdentity") != null) {
                         JSONObject identity = response.getJSONObject("user").getJSONObject("externalIdentity");
                         this.providerId = identity.optString("providerId");
                         this.memberId = identity.optString("id");
                     }
                 }catch (Exception e){}

               try {
                   if (response.getJSONObject("user").getJSONObject("profile") != null) {
                       this.username = response.getJSONObject("user").getJSONObject("profile").optString("username");
                   }
               }catch (Exception e){}

                result = true;
                SLLoginUserApi.afterLogin();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With no listener, neither success nor the 1004 error is reported.
        if (result && this.listener != null) {
            listener.onSuccessResponse(this, this);
        } else if (this.listener != null) {
            this.getError().setCode(1004);
            this.handleErrorResponse(this.getError());
        }
    }

    @Override
    public void handleErrorResponse(MFResponseError error) {
        if (listener != null) {
            // Only missing texts are filled in, so a title or description supplied by the server
            // is kept.
            if (!error.hasErrorTitle()) { error.setTitle(this.getErrorTitleFor(error.getCode())); }
            if (!error.hasErrorDescription()) { error.setDescription(this.getErrorMessageFor(error.getCode())); }
            listener.onErrorResponse(this, error);
        }
    }

    @Override
    public String getErrorMessageFor(int errorCode) {
        // Returns the default unknown-error message whatever the code.
        if (errorCode == 1008) {
            return App.instance().getString(R.string.default_unknown_error_message);
        }
        return App.instance().getString(R.string.default_unknown_error_message);
    }

    @Override
    public String getErrorTitleFor(int errorCode) {
        if (errorCode == 1008) {
            return App.instance().getString(R.string.default_unknown_error_title);
        }
        return App.instance().getString(R.string.default_unknown_error_title);
    }

}

/*
 * Sends a PATCH to cancel/user/agreement and turns the JSON reply into a listener callback. A true
 * status means success, a false status becomes error 1010, and an unreadable reply becomes error
 * 1004. Errors get a localized title and message filled in only when they lack them.
 */
package com.albelix.agreements;

import com.albelix.api.MFResponseError;
import com.albelix.aws.SLApiClient;
import com.albelix.config.Config;
import com.albelix.liveborders.R;
import com.albelix.myfitapplib.App;

import org.json.JSONException;
import org.json.JSONObject;

public class MFAgreementCancelApi extends SLApiClient {


    public MFAgreementCancelApi(ResultListener resultListener) {
        super(resultListener);

    }

    @Override
    public void willSendRequest() {
        super.willSendRequest();
        // The method is set here, after the base preparation, each time a request is about to be
        // sent.
        httpMethodName = "PATCH";
    }

    @Override
    public String getPath() {
        String path = "";
        // Without a current user the path stays empty.
        if(Config.getInstance().getCurrentUser() != null) {
            path = "cancel/user/agreement";
        }
        return path;
    }

    @Override
    public void handleSuccessResponse(JSONObject result) {

        super.handleSuccessResponse(result);

        boolean success = false;
        // someError starts true and is cleared only once status has been read, which separates a
        // missing key or null result from a false status; {"status":false} gives code 1010, while
        // {} gives 1004.
        boolean someError = true;
        try
        {
            if( result.getBoolean("status")) {
                success = true;
            }
            someError = false;

        } catch (JSONException e) {
            e.printStackTrace();

        } catch(NullPointerException e){
            e.printStackTrace();
        }
        if(!success && !someError)
        {
            getError().setCode(1010);
            handleErrorResponse(getError());
        }
        else if(someError)
        {
            // malformed response
            getError().setCode(1004);
            handleErrorResponse(getError());
        }
        else if(listener != null)
        {
            listener.onSuccessResponse(this, true);
        }
    }

    @Override
    public void handleErrorResponse(MFResponseError error) {
        if(listener != null)
        {
            if(!error.hasErrorTitle()) error.setTitle(getErrorTitleFor(error.getCode()));
            if(!error.hasErrorDescription()) error.setDescription(getErrorMessageFor(error.getCode()));
            listener.onErrorResponse(this, error);
        }

    }

    @Override
    public String getErrorMessageFor(int code) {
        int msg = R.string.mf_agreement_cancellation_error_message;
        // Code 406 gets its own message; all other codes share the generic one.
        if(code == 406){
            msg = R.string.mf_agreement_cancellation_error_406_message;
        }
        return App.instance().getString(msg);
    }
    @Override
    public String getErrorTitleFor(int code) {
        int title = R.string.mf_agreement_cancellation_error_title;
        if(code == 406){
            title = R.string.mf_agreement_cancellation_error_title;
        }
        return App.instance().getString(title);

    }
}

/*
 * Posts a provider id to the "user/auth" endpoint and passes the "url" field of the reply to the
 * listener. A reply without that field becomes error 1004 and takes the same error path as failed
 * requests. On that path, any missing title or description is filled with generic unknown-error
 * text.
 */
package com.albelix.utils;

import com.albelix.api.MFResponseError;
import com.albelix.aws.SLApiClient;
import com.albelix.liveborders.R;
import com.albelix.myfitapplib.App;

import org.json.JSONException;
import org.json.JSONObject;

public class GenericAuthWebRequest extends SLApiClient {

    String url;

    public GenericAuthWebRequest(String providerId, ResultListener listener) {
        super(listener);
        this.addBodyParam("providerId", providerId);
        this.httpMethodName = "POST";
    }

    @Override
    public void willSendRequest() {
        super.willSendRequest();
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        // This becomes true only when the "url" value is read; a JSONException from a missing key
        // or a NullPointerException from a null response leaves it false.
        boolean result = false;
        try {
            this.url = response.getString("url");
            result = true;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // When no listener is set, neither branch runs and the outcome is not reported.
        if (result && this.listener != null) {
            listener.onSuccessResponse(this, this.url);
        } else if (this.listener != null) {
            this.getError().setCode(1004);
            this.handleErrorResponse(this.getError());
        }
    }

    @Override
    public void handleErrorResponse(MFResponseError error) {
        if (listener != null) {
            // Both lookups ignore the code, so every error gets the same default title and message
            // unless it already has its own.
            if (!error.hasErrorTitle()) { error.setTitle(this.getErrorTitleFor(error.getCode())); }
            if (!error.hasErrorDescription()) { error.setDescription(this.getErrorMessageFor(error.getCode())); }
            listener.onErrorResponse(this, error);
        }
    }

    @Override
    public String getErrorMessageFor(int errorCode) {
        return App.getLocaleContext().getString(R.string.default_unknown_error_message);
    }

    @Override
    public String getErrorTitleFor(int errorCode) {
        return App.getLocaleContext().getString(R.string.default_unknown_error_title);
    }

    @Override
    public String getPath() {
        return "user/auth";
    }
}

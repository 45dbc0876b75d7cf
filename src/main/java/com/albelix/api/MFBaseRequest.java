/*
 * Makes the failures of MF requests reach the listener. Each error that BaseApiClient finds gets a
 * default title and description where the server sent none, and is then passed to
 * handleErrorResponse, which forwards it to the listener.
 */
package com.albelix.api;

import java.io.IOException;

import okhttp3.Response;

public class MFBaseRequest extends BaseApiClient {

    public MFBaseRequest(String url, BaseApiClient.Listener listener) {
        super(url, listener);
    }

    @Override
    public void didReceiveErrorResponse(IOException e, Response response) {
        super.didReceiveErrorResponse(e, response);
        fillErrorTexts(getError());
        handleErrorResponse(getError());
    }

    @Override
    public void handleErrorResponse(MFResponseError error) {
        // The texts are filled again here because subclasses such as AccountDeleteSetupRequest
        // call handleErrorResponse directly after setting a code.
        fillErrorTexts(error);
        if (listener != null) {
            listener.onErrorResponse(this, error);
        }
    }

    // the texts of getErrorTitleFor/getErrorMessageFor unless the server sent some
    private void fillErrorTexts(MFResponseError error) {
        if (!error.hasErrorTitle()) {
            error.setTitle(getErrorTitleFor(error.getCode()));
        }
        if (!error.hasErrorDescription()) {
            error.setDescription(getErrorMessageFor(error.getCode()));
        }
    }
}

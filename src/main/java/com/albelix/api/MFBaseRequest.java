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
        handleErrorResponse(getError());
    }

    @Override
    public void handleErrorResponse(MFResponseError error) {
        if (!error.hasErrorTitle()) {
            error.setTitle(getErrorTitleFor(error.getCode()));
        }
        if (!error.hasErrorDescription()) {
            error.setDescription(getErrorMessageFor(error.getCode()));
        }
        if (listener != null) {
            listener.onErrorResponse(this, error);
        }
    }
}

/*
 * Deletes the SL user. The path is built from userId, providerId is added to the JSON body just
 * before sending, and any 2xx answer, even an empty one, reaches the listener as true.
 */
package com.albelix.api;

import com.albelix.aws.SLApiClient;

import org.json.JSONObject;

/** SL DELETE user/{userId} with the body {providerId}: the listener gets true once the account is gone. */
public class DeleteAccountRequest extends SLApiClient {

    private final String userId;
    private final String providerId;

    public DeleteAccountRequest(String userId, String providerId, ResultListener<Object> listener) {
        super(listener);
        httpMethodName = "DELETE";
        this.userId = userId;
        this.providerId = providerId;
    }

    @Override
    public String getPath() {
        return "user/" + userId;
    }

    @Override
    public void willSendRequest() {
        super.willSendRequest();
        // Added here rather than in the constructor. SLApiClient sends a body for every method
        // except GET, so this DELETE carries it.
        addBodyParam("providerId", providerId);
    }

    @Override
    public void handleSuccessResponse(JSONObject result) {
        super.handleSuccessResponse(result);
        if (listener != null) listener.onSuccessResponse(this, true);
    }

    @Override
    public void handleErrorResponse(MFResponseError error) {
        if (listener != null) listener.onErrorResponse(this, error);
    }
}

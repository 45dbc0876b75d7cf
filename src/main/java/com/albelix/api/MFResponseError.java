/*
 * Holds one request failure for both client bases. readFailure turns an exception, or an HTTP
 * status and a body, into an app code and picks up the server's texts. The request classes then
 * fill any missing texts with their defaults. Each request owns one instance, and fields that a
 * call does not set keep their earlier values.
 */
package com.albelix.api;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class MFResponseError {

    private int code;
    private String title;
    private String description;
    private String serverSideErrorCode;
    private int httpStatusCode;
    private String responseBody;
    private String errorDescriptionClient;

    // Fills the error from a failed call, as both client bases read it:
    // no response 1002, unreadable 2xx body 1004, 401/403 1007, 404 1008, else the HTTP status.
    public void readFailure(IOException e, int httpStatus, String body) {
        // A transport failure sets only code 1002 and the exception message; the status, body and
        // texts stay as they were.
        if (e != null) {
            code = 1002;
            errorDescriptionClient = e.getMessage();
            return;
        }
        httpStatusCode = httpStatus;
        responseBody = body;
        // For example, 200 with an unparseable body gives 1004, 403 gives 1007, and 500 keeps 500
        // as the code.
        if (httpStatus >= 200 && httpStatus < 300) {
            code = 1004;
        } else if (httpStatus == 401 || httpStatus == 403) {
            code = 1007;
        } else if (httpStatus == 404) {
            code = 1008;
        } else {
            code = httpStatus;
        }
        try {
            // A null body or one that is not JSON is ignored, which leaves title and description
            // unset for the defaults. The two keys are read independently.
            JSONObject json = new JSONObject(body);
            try{ if (json.has("errorTitle")) title = json.getString("errorTitle"); }catch(JSONException ex){}
            try{ if (json.has("errorDescription")) description = json.getString("errorDescription"); }catch(JSONException ex){}
        } catch (JSONException | NullPointerException ex) {
        }
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean hasErrorTitle() {
        // An empty string counts as missing, so the default text replaces it.
        return title != null && title.length() > 0;
    }

    public boolean hasErrorDescription() {
        return description != null && description.length() > 0;
    }

    public String getServerSideErrorCode() {
        return serverSideErrorCode;
    }

    public void setServerSideErrorCode(String serverSideErrorCode) {
        this.serverSideErrorCode = serverSideErrorCode;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public void setHttpStatusCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    public String getErrorDescriptionClient() {
        return errorDescriptionClient;
    }

    public void setErrorDescriptionClient(String errorDescriptionClient) {
        this.errorDescriptionClient = errorDescriptionClient;
    }
}

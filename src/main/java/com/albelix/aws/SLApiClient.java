/*
 * Base of the SL API requests. A subclass supplies the path and the method, and fire() adds the
 * identity header through willSendRequest, joins the path to the SL base URL from Preferences and
 * sends the request asynchronously with OkHttp. Every failure goes through reportError, which
 * fills default texts and calls handleErrorResponse: an empty path, a bad URL, a network error, a
 * non-2xx status or an unparseable 2xx body. A parsed body goes to handleSuccessResponse. It keeps
 * its own client and sends bodyParams as JSON for every method except GET.
 */
package com.albelix.aws;

import com.albelix.api.MFResponseError;
import com.albelix.liveborders.R;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SLApiClient {

    private static final OkHttpClient httpClient = new OkHttpClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public interface ResultListener<T> {
        void onSuccessResponse(SLApiClient request, T response);
        void onErrorResponse(SLApiClient request, MFResponseError error);
    }

    /**
     * fire() upper-cases this value, so a subclass may set "delete" or "DELETE".
     */
    protected String httpMethodName = "GET";
    protected ResultListener listener;

    private final JSONObject bodyParams = new JSONObject();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final MFResponseError error = new MFResponseError();
    private int httpStatusCode;
    private long executionTime;

    public SLApiClient(ResultListener listener) {
        this.listener = listener;
    }

    public void addBodyParam(String key, Object value) {
        try {
            bodyParams.put(key, value);
        } catch (JSONException e) {
        }
    }

    public void addHeader(String name, String value) {
        if (name != null && value != null) {
            headers.put(name, value);
        }
    }

    public MFResponseError getError() {
        return error;
    }

    public abstract String getPath();

    public String getHttpMethodName() {
        return httpMethodName;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    // milliseconds from sending the request to its answer
    public long getExecutionTime() {
        return executionTime;
    }

    public void willSendRequest() {
        // No header is added while there is no current user with a member id, and the request is
        // still sent.
        String identityId = AWSConfig.getInstance().getIdentityId();
        if (identityId != null) {
            addHeader("x-identity-id", identityId);
        }
    }

    public void fire() {
        willSendRequest();

        String path = getPath();
        // An empty path is reported as code 1007 without any network call, on the calling thread.
        if (path == null || path.length() == 0) {
            error.setCode(1007);
            reportError();
            return;
        }
        Request.Builder builder = new Request.Builder();
        try {
            // Request.Builder.url throws IllegalArgumentException for text that is not an http or
            // https URL. The exception is wrapped in an IOException so that readFailure files it
            // as 1002.
            builder.url(Preferences.getSLApiUrl(App.instance()) + path);
        } catch (IllegalArgumentException e) {
            error.readFailure(new IOException(e.getMessage()), 0, null);
            reportError();
            return;
        }
        String method = httpMethodName.toUpperCase();
        // OkHttp rejects a body on GET, so GET gets none. Other methods get the JSON body, which
        // is {} when no param was added.
        builder.method(method, method.equals("GET") ? null : RequestBody.create(bodyParams.toString(), JSON));
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }

        final long startTime = System.currentTimeMillis();
        httpClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                executionTime = System.currentTimeMillis() - startTime;
                error.readFailure(e, 0, null);
                reportError();
            }

            @Override
            public void onResponse(Call call, Response response) {
                executionTime = System.currentTimeMillis() - startTime;
                // Recorded before the body is read, so getHttpStatusCode is set even when the read
                // fails.
                httpStatusCode = response.code();
                String body;
                try {
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    // A body that cannot be read is handled as a network failure, code 1002.
                    onFailure(call, e);
                    return;
                }
                JSONObject json = null;
                // Only a 2xx answer is parsed. A blank one counts as {}, and malformed JSON leaves
                // json null.
                if (response.isSuccessful()) {
                    try {
                        json = body.trim().isEmpty() ? new JSONObject() : new JSONObject(body);
                    } catch (JSONException e) {
                    }
                }
                if (json == null) {
                    // Both non-2xx statuses and unparseable 2xx bodies arrive here, and
                    // readFailure tells them apart by status: 200 gives 1004 and 401 gives 1007.
                    error.readFailure(null, httpStatusCode, body);
                    reportError();
                } else {
                    handleSuccessResponse(json);
                }
            }
        });
    }

    // a failure found here gets the texts of getErrorTitleFor/getErrorMessageFor unless the server sent some
    private void reportError() {
        if (!error.hasErrorTitle()) error.setTitle(getErrorTitleFor(error.getCode()));
        if (!error.hasErrorDescription()) error.setDescription(getErrorMessageFor(error.getCode()));
        handleErrorResponse(error);
    }

    // Subclasses call this first, then parse the answer and notify their listener.
    public void handleSuccessResponse(JSONObject response) {
    }

    public abstract void handleErrorResponse(MFResponseError error);

    public String getErrorMessageFor(int code) {
        // Only 1002 and 1007 have texts of their own. Every other code, including 1004 and 1008,
        // gets the unknown-error text.
        if (code == 1002) return App.getLocaleContext().getString(R.string.mf_list_networ_error_description);
        if (code == 1007) return App.getLocaleContext().getString(R.string.default_user_authentication_description);
        return App.getLocaleContext().getString(R.string.default_error_description_unknown);
    }

    public String getErrorTitleFor(int code) {
        if (code == 1002) return App.getLocaleContext().getString(R.string.mf_list_network_error_title);
        if (code == 1007) return App.getLocaleContext().getString(R.string.default_user_authentication_error_title);
        return App.getLocaleContext().getString(R.string.default_error_title_unknown);
    }
}

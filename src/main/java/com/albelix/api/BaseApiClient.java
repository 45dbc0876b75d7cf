/*
 * Base of the MF requests. A subclass sets url, method and params; fire() adds headers in
 * willSendRequest, builds an OkHttp request and sends it asynchronously. A network failure, a
 * non-2xx status or an unparseable body goes to didReceiveErrorResponse, which here only fills the
 * request's MFResponseError. A parsed body goes to handleSuccessResponse. The two results arrive
 * on an OkHttp worker thread, except an invalid URL, which is reported at once on the calling
 * thread. Each instance keeps its own error, timing and body, so firing it again overwrites them.
 */
package com.albelix.api;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseApiClient {

    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    /**
     * One client is shared by every request, so all of them reuse its connection pool and threads.
     */
    static final OkHttpClient httpClient = new OkHttpClient();
    static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public interface Listener<T> {
        void onSuccessResponse(BaseApiClient client, T response);
        void onErrorResponse(BaseApiClient client, MFResponseError error);
    }

    protected String url;
    protected Listener listener;
    /**
     * Sent as query parameters for GET and as the JSON body for any other method. It is public so
     * callers can fill it directly.
     */
    public JSONObject postParams = new JSONObject();
    protected int requestMethod = METHOD_GET;

    private final Map<String, String> headers = new LinkedHashMap<>();
    private final MFResponseError error = new MFResponseError();
    private long startTime;
    private long executionTime;
    private String responseBody;

    public BaseApiClient(String url, Listener listener) {
        this.url = url;
        this.listener = listener;
    }

    public void addHeader(String name, String value) {
        if (name != null && value != null) {
            headers.put(name, value);
        }
    }

    public void addParam(String name, Object value) {
        try {
            postParams.put(name, value);
        } catch (JSONException e) {
        }
    }

    public MFResponseError getError() {
        return error;
    }

    public String getUrl() {
        return url;
    }

    public int getRequestMethod() {
        return requestMethod;
    }

    // milliseconds from sending the request to its answer
    public long getExecutionTime() {
        return executionTime;
    }

    public void willSendRequest() {
        addHeader("Accept", "application/json");
    }

    public void fire() {
        willSendRequest();

        // A null or unparsable url never reaches OkHttp: it is reported as an IOException, which
        // MFResponseError files as code 1002.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            didReceiveErrorResponse(new IOException("Invalid URL: " + url), null);
            return;
        }
        Request.Builder builder = new Request.Builder();
        if (requestMethod == METHOD_GET) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            Iterator<String> keys = postParams.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // The toString() of each value becomes the query value, so {"page":2} adds
                // ?page=2.
                urlBuilder.addQueryParameter(key, postParams.opt(key).toString());
            }
            builder.url(urlBuilder.build()).get();
        } else {
            RequestBody body = RequestBody.create(postParams.toString(), JSON);
            builder.url(httpUrl).post(body);
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }

        startTime = System.currentTimeMillis();
        httpClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                executionTime = System.currentTimeMillis() - startTime;
                didReceiveErrorResponse(e, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                executionTime = System.currentTimeMillis() - startTime;
                try {
                    // The body is read before the status check, so the error handling can take
                    // server error texts from it. A failed read counts as a network failure (code
                    // 1002).
                    responseBody = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    didReceiveErrorResponse(e, response);
                    return;
                }
                if (!response.isSuccessful()) {
                    didReceiveErrorResponse(null, response);
                    return;
                }
                JSONObject json;
                try {
                    // A blank 2xx body counts as an empty object rather than a parse error.
                    json = responseBody.trim().isEmpty() ? new JSONObject() : new JSONObject(responseBody);
                } catch (JSONException e) {
                    // The body of a 2xx answer could not be parsed. readFailure maps the 2xx
                    // status to code 1004.
                    didReceiveErrorResponse(null, response);
                    return;
                }
                handleSuccessResponse(json);
            }
        });
    }

    // Only fills getError(); subclasses decide whether to report it.
    public void didReceiveErrorResponse(IOException e, Response response) {
        // With no response the status passed on is 0; readFailure returns early on the exception
        // in that case anyway.
        error.readFailure(e, response == null ? 0 : response.code(), responseBody);
    }

    // Subclasses parse the answer and notify their listener.
    public void handleSuccessResponse(JSONObject response) {
    }

    public abstract void handleErrorResponse(MFResponseError error);

    /**
     * Gives the same default text for every code. Subclasses override it to give texts for
     * specific codes.
     */
    public String getErrorTitleFor(int code) {
        return App.instance().getString(R.string.default_unknown_error_title);
    }

    public String getErrorMessageFor(int code) {
        return App.instance().getString(R.string.default_unknown_error_message);
    }
}

/*
 * Builds one event as three JSON objects (header, body, api) through the add and set methods.
 * save() wraps them into a record and appends it to a JSON array kept as a string in
 * SharedPreferences. submitQueue() posts the whole array as "records" to the active host's
 * "/events" path. On success it removes only the number of events posted, from the front of the
 * queue. Static flags guarded by the class lock allow one post at a time per App instance, and a
 * call that arrives during a post causes one follow-up post.
 */
package com.albelix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.albelix.api.MFBaseRequest;
import com.albelix.api.MFResponseError;
import com.albelix.aws.SLApiClient;
import com.albelix.config.Config;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// An app event: saved to a queue on the device, then submitted to the event stream (MF "/events").
public class KinesisEventLog {

    /**
     * The codes are set explicitly instead of taken from ordinal(), so reordering the constants
     * leaves each event's code unchanged.
     */
    public enum ServerLogEventType {
        APP_START(1),
        APP_CRASH(2),
        USER_SESSION_UPDATE_SUCCESS(3),
        USER_SESSION_UPDATE_FAILURE(4),
        APP_OPEN(5),
        APP_CLOSE(6),
        GS_TOKEN_SUCCESS(7),
        GS_TOKEN_FAILURE(8),
        AGREEMENT_API_SUCCESS(9),
        AGREEMENT_API_FAILURE(10),
        AGREEMENT_CANCELLATION_API_SUCCESS(11),
        AGREEMENT_CANCELLATION_API_FAILURE(12),
        DELETE_ACCOUNT_PAGE_OPENED(13),
        DELETE_ACCOUNT_CONFIRM_SUCCESS(14),
        DELETE_ACCOUNT_CONFIRM_FAILURE(15),
        MANUAL_LOGOUT(16),
        LEGEND_MANUAL_LOGOUT(17),
        GS_MANUAL_LOGOUT(18),
        BL_MANUAL_LOGOUT(19),
        ES_MANUAL_LOGOUT(20);

        private final int value;

        ServerLogEventType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private static final String PREFS_NAME = "mf_events";
    private static final String KEY_QUEUE = "queue";
    /**
     * submitting is true from the start of a post until its answer is handled, and submitAgain
     * records that submitQueue was called in the meantime. Both are read and written only under
     * the KinesisEventLog.class lock.
     */
    private static boolean submitting = false;
    private static boolean submitAgain = false;
    /**
     * submittingApp is the App instance that started the current post; a different App instance
     * may start its own post even while submitting is true.
     */
    private static App submittingApp;
    /**
     * submission counts the posts started. Each post captures its number as a token, and an answer
     * whose token is no longer the current one is ignored.
     */
    private static int submission = 0;

    /**
     * Each event owns its three objects, and save() nests them into the record. The queue stores
     * the record's string form, so values added after save() never reach the stored queue.
     */
    private final JSONObject header = new JSONObject();
    private final JSONObject body = new JSONObject();
    private final JSONObject api = new JSONObject();

    public KinesisEventLog() {
    }

    public void addHeaderParam(String key, Object value) {
        put(header, key, value);
    }

    public void addApiParam(String key, Object value) {
        put(api, key, value);
    }

    public void addBodyParam(String key, Object value) {
        put(body, key, value);
    }

    /**
     * Marks the api part as failed and copies the error's fields. httpStatus is added only when
     * the code is above 0, so a status of zero or below leaves that key out.
     */
    public void setApiError(MFResponseError error) {
        put(api, "success", false);
        put(api, "errorCode", error.getCode());
        if (error.getHttpStatusCode() > 0) put(api, "httpStatus", error.getHttpStatusCode());
        put(api, "errorTitle", error.getTitle());
        put(api, "errorDescription", error.getDescription());
        put(api, "serverSideErrorCode", error.getServerSideErrorCode());
        put(api, "errorDescriptionClient", error.getErrorDescriptionClient());
    }

    /**
     * A RuntimeException from getPath() drops only the path key; method, status and duration are
     * still recorded.
     */
    public void setSLApiDetails(SLApiClient request, boolean success) {
        put(api, "success", success);
        try {
            put(api, "path", request.getPath());
        } catch (RuntimeException e) {
        }
        put(api, "method", request.getHttpMethodName());
        put(api, "httpStatus", request.getHttpStatusCode());
        put(api, "duration", request.getExecutionTime());
    }

    /**
     * module must not be null. A null type is stored as JSON null, and any other type as the
     * enum's name, such as "GS_ACTIVITY".
     */
    public void setModule(Module module) {
        put(header, "moduleId", module.getId());
        put(header, "moduleName", module.getName());
        put(header, "moduleType", module.getType() == null ? null : module.getType().name());
    }

    // adds the event to the device's queue
    public void save() {
        // Defaults are filled in only for keys the caller has not set, so an eventTime, accountId
        // or sessionId given through addHeaderParam takes precedence.
        if (!header.has("eventTime")) put(header, "eventTime", new Date());
        if (!header.has("accountId")) put(header, "accountId", Config.getCurrentAccountId());
        if (!header.has("sessionId")) put(header, "sessionId", Config.getInstance().getSessionGUID());
        JSONObject event = new JSONObject();
        put(event, "header", header);
        put(event, "body", body);
        put(event, "api", api);
        // Read, append and write happen under the class lock, the same lock submitted() holds
        // while trimming. So a trim and an append can't interleave and lose an event.
        synchronized (KinesisEventLog.class) {
            JSONArray queue = getQueue();
            queue.put(event);
            writeQueue(queue);
        }
    }

    // sends every queued event, this one included once saved
    public void submit() {
        // Does not call save(), so an event that was never saved is not sent.
        submitQueue();
    }

    /**
     * Null becomes JSONObject.NULL so the key is kept, and a Date becomes an ISO 8601 UTC string.
     * A JSONException, for example from a NaN or infinite number, silently drops the key.
     */
    private static void put(JSONObject target, String key, Object value) {
        try {
            if (value == null) {
                target.put(key, JSONObject.NULL);
            } else if (value instanceof Date) {
                target.put(key, DateUtils.getISO8601StringFromDate((Date) value));
            } else {
                target.put(key, value);
            }
        } catch (JSONException e) {
        }
    }

    private static SharedPreferences getPreferences() {
        return App.instance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * getQueue() right after this sees the new array.
     */
    private static void writeQueue(JSONArray queue) {
        getPreferences().edit().putString(KEY_QUEUE, queue.toString()).apply();
    }

    // the events saved on this device and not yet accepted by the server
    public static synchronized JSONArray getQueue() {
        // A missing key reads as "[]", and stored text that doesn't parse yields an empty array;
        // the next write then replaces whatever was stored.
        try {
            return new JSONArray(getPreferences().getString(KEY_QUEUE, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public static void submitQueue() {
        final JSONArray records;
        final int token;
        synchronized (KinesisEventLog.class) {
            records = getQueue();
            // An empty queue means no post at all.
            if (records.length() == 0) return;
            // While this App's post is in flight, this only asks for one more post after it; the
            // events stay in the queue and are sent then.
            if (submitting && submittingApp == App.instance()) {
                submitAgain = true;
                return;
            }
            submitting = true;
            submitAgain = false;
            submittingApp = App.instance();
            // Example: the first post gets token 1. If a new App instance starts another post,
            // that post gets 2, and any answer carrying 1 is ignored.
            token = ++submission;
        }
        // count is fixed at this point. Events saved after this read are not in records, and a
        // success removes only these first count entries.
        final int count = records.length();
        MFBaseRequest request = new MFBaseRequest(Preferences.getActiveHost(App.instance()) + "/events", null) {
            {
                requestMethod = METHOD_POST;
                addParam("records", records);
            }

            @Override
            public void handleSuccessResponse(JSONObject response) {
                submitted(token, count);
            }

            @Override
            public void handleErrorResponse(MFResponseError error) {
                // Failure passes 0, so nothing is removed and no follow-up post runs even if
                // submitAgain was set; the events wait for the next submitQueue call.
                submitted(token, 0);
            }
        };
        request.fire();
    }

    // drops the first `count` events (the ones sent; later ones were appended), then sends what came meanwhile
    private static void submitted(int token, int count) {
        boolean again;
        synchronized (KinesisEventLog.class) {
            if (token != submission) {
                return; // the answer to a submission of an App that is gone (e.g. a previous Robolectric test)
            }
            if (count > 0) {
                JSONArray queue = getQueue();
                JSONArray rest = new JSONArray();
                // Example: 3 events were posted and 2 more were saved meanwhile, so the stored
                // queue holds 5; entries 3 and 4 become the new queue of 2.
                for (int i = count; i < queue.length(); i++) {
                    rest.put(queue.opt(i));
                }
                writeQueue(rest);
            }
            // A follow-up post runs only after a success that had a pending request. The flags are
            // cleared first so that the follow-up post can start.
            again = count > 0 && submitAgain;
            submitting = false;
            submitAgain = false;
        }
        // Called outside the lock, because submitQueue takes the lock again itself.
        if (again) submitQueue();
    }
}

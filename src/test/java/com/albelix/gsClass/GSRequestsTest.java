/*
 * Fires GS requests at the shared stub backend and checks what is sent and what comes back. Each
 * test saves an AppUser for provider "13", fires a request built by request(), waits on a Result
 * listener, then reads the headers recorded in sent, the user's stored token, the events the stub
 * received, and lists in the stub's store. request() records every non-null header before the base
 * class adds it, and it routes success and error to the Result. Because of this order, a user must
 * be saved before fire(), and sent must be cleared between two requests in one test.
 */
package com.albelix.gsClass;

import static com.albelix.utils.KinesisEventLog.ServerLogEventType.GS_TOKEN_FAILURE;
import static com.albelix.utils.KinesisEventLog.ServerLogEventType.GS_TOKEN_SUCCESS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.albelix.BackendTestCase;
import com.albelix.api.BaseApiClient;
import com.albelix.api.MFResponseError;
import com.albelix.config.Config;
import com.albelix.gsClass.api.GSAddUserAccountApi;
import com.albelix.gsClass.api.GSBaseRequest;
import com.albelix.gsClass.api.GSGetToken;
import com.albelix.modal.AppUser;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.utils.GSEventLog;
import com.albelix.utils.Utils;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Base64;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class GSRequestsTest extends BackendTestCase {

    private static final String GS = "13"; // the GS-HAWICK provider
    /**
     * Event types as the int values that receivedEvents() holds, so they can be counted with
     * contains and Collections.frequency.
     */
    private static final int TOKEN_SUCCESS = GS_TOKEN_SUCCESS.getValue(), TOKEN_FAILURE = GS_TOKEN_FAILURE.getValue();
    /**
     * Headers may be written on another thread while the test thread reads them, because fire() is
     * awaited; ConcurrentHashMap also refuses null values, which is why addHeader skips them.
     */
    private final Map<String, String> sent = new ConcurrentHashMap<>();

    @Test
    public void privateTokenIsSentWhileValidElseAFreshOneIsFetched() throws Exception {
        Config.getInstance().setGSApiKey("gs-key");
        // One hour ahead is far outside the 60 s margin, so this stored token is sent unchanged
        // and no fetch happens.
        String valid = jwt(now() + 3600);
        user("hawick-301", valid);
        Result first = new Result();
        request(first).fire();
        await(() -> first.done);
        assertNull(first.error);
        assertEquals("Bearer " + valid, sent.get("Authorisation"));
        assertEquals("gs-key", sent.get("AuthenticationKey"));
        // No "user" header goes out when a bearer token is sent.
        assertFalse(sent.containsKey("user"));
        // The request body lands in the stub's gsLogs list; its locale field must equal the JVM
        // default.
        assertEquals(Locale.getDefault().toString(), stored("gsLogs").getJSONObject(0).getString("locale"));

        user("hawick-301", jwt(now() + 30)); // inside the 60 s margin
        // Cleared so that only the second request's headers are checked.
        sent.clear();
        Result second = new Result();
        request(second).fire();
        // Waits for the token event as well as the listener, so that received(GS_TOKEN_SUCCESS)
        // below finds the event.
        await(() -> second.done && receivedEvents().contains(TOKEN_SUCCESS));
        assertNull(second.error);
        String fetched = AppUser.getUserByProviderId(GS).getAccessToken();
        // Utils.decoded gives the token's payload JSON; an exp more than 3000 s ahead shows that a
        // new token replaced the 30 s one.
        long exp = new JSONObject(Utils.decoded(fetched)).getLong("exp");
        assertTrue(exp > now() + 3000);
        assertEquals("Bearer " + fetched, sent.get("Authorisation"));
        // The success event names the token route and carries the auth type and the expiry as an
        // ISO instant equal to exp.
        JSONObject event = received(GS_TOKEN_SUCCESS), header = event.getJSONObject("header");
        assertTrue(event.getJSONObject("api").getString("url").endsWith("/mf/gs/token"));
        assertEquals("GSUserPassword", header.getString("authType"));
        assertEquals(exp, Instant.parse(header.getString("tokenExpiry")).getEpochSecond());
    }

    @Test
    public void tokenFetchesStopAt1012() throws Exception {
        // The store is locked while it is written, as stored() does while reading.
        synchronized (backend.store()) {
            backend.store().put("gsTokenLifetimeSeconds", 30); // each token comes inside the 60 s margin
        }
        user("hawick-301", null);
        Result result = new Result();
        request(result).fire();
        // Each fetched token has 30 s left, so each is again inside the margin: fetch one, fetch
        // two, then the request ends with 1012 after exactly two success events.
        await(() -> result.done && Collections.frequency(receivedEvents(), TOKEN_SUCCESS) == 2);
        assertEquals(1012, result.error.getCode());
        assertEquals("Token Retry Count Exceeded", result.error.getErrorDescriptionClient());
    }

    @Test
    public void requestNeedingCredentialsFailsWith1007WithoutUser() {
        Result result = new Result();
        GSGetToken token = new GSGetToken(result);
        token.providerId = GS;
        // With no user saved, the error arrives before fire() returns, so no await is needed.
        token.fire();
        assertEquals(1007, result.error.getCode());
        assertEquals("Sign in required", result.error.getTitle());
    }

    @Test
    public void errorDocumentGives1004OrOnInvalidLogin1007AndRemovesUser() throws Exception {
        // The user is saved so the test can show that a non-login error document keeps it.
        user("hawick-301", null);
        Result other = new Result();
        GSGetToken token = new GSGetToken(other);
        token.providerId = GS;
        // An ERROR_RESPONSE document that arrives as a success is turned into error 1004, carrying
        // its title and description.
        token.handleSuccessResponse(new JSONObject("{\"apiVer\":\"1\",\"responseDocType\":\"ERROR_RESPONSE\",\"errorCode\":\"CLASS_FULL\","
                + "\"errorTitle\":\"Class full\",\"errorDescription\":\"No places left.\"}"));
        assertEquals(1004 + " Class full No places left.", other.error.getCode() + " " + other.error.getTitle() + " " + other.error.getDescription());
        assertNotNull(AppUser.getUserByProviderId(GS));

        // The stub refuses this password, so the token fetch fails.
        user("wrong", null);
        Result refused = new Result();
        GSBaseRequest request = request(refused);
        request.fire();
        await(() -> refused.done && receivedEvents().contains(TOKEN_FAILURE));
        // The error is reported with the outer request as client, not with the token request.
        assertSame(request, refused.client);
        assertEquals(1007 + " Sign-in failed The user name or password is wrong.",
                refused.error.getCode() + " " + refused.error.getTitle() + " " + refused.error.getDescription());
        // A refused login deletes the stored user.
        assertNull(AppUser.getUserByProviderId(GS));
    }

    @Test
    public void addUserAccountSetsSyncFlagsAndEventLogReachesServer() throws Exception {
        // The numeric club id reaches the stored identity as the string "101".
        Config.getInstance().setDefaultClubId(101);
        Result added = new Result();
        new GSAddUserAccountApi(added).fire();
        await(() -> added.done);
        assertNull(added.error);
        assertTrue(Config.getInstance().getSyncGSUserIdStatus() && Config.getInstance().getSyncESUserIdStatus());
        assertEquals("101", stored("endUserIdentities").getJSONObject(0).getString("club"));

        // Fired with no listener; the only evidence is the stub's gsLogs list.
        GSEventLog log = new GSEventLog(null);
        log.addParam("event", "class_booked");
        log.fire();
        await(() -> stored("gsLogs").length() == 1);
        assertEquals("class_booked", stored("gsLogs").getJSONObject(0).getString("event"));
    }

    // a GS request as the booking screens make them, on the stub's GS log route
    private GSBaseRequest request(Result result) {
        GSBaseRequest request = new GSBaseRequest(Preferences.getActiveHost(App.instance()) + "/events/gslog.php", result) {
            {
                // The initializer marks the request as needing credentials, so firing it goes
                // through the token check.
                isRequiredCredentials = AUTHENTICATION_REQUIRED;
            }

            public void addHeader(String name, String value) {
                if (value != null) sent.put(name, value);
                super.addHeader(name, value);
            }

            public void handleSuccessResponse(JSONObject response) {
                // The base handling runs first, so the Result is marked done only after it.
                super.handleSuccessResponse(response);
                listener.onSuccessResponse(this, response);
            }

            public void handleErrorResponse(MFResponseError error) {
                // The base error handling is not called; the error goes straight to the listener.
                listener.onErrorResponse(this, error);
            }
        };
        request.providerId = GS;
        return request;
    }

    /**
     * Replaces the provider's user; a null token means no token is stored, so the first request
     * must fetch one.
     */
    private static void user(String password, String token) {
        AppUser user = new AppUser();
        user.setProviderId(GS);
        user.setUserName("sam.kerr");
        user.setPassword(password);
        user.setAccessToken(token);
        user.save();
    }

    private static long now() { return System.currentTimeMillis() / 1000; }

    /**
     * Builds a token whose middle part is base64url JSON holding only exp, with a "{}" header and
     * a literal "sig" part, enough for an expiry check.
     */
    private static String jwt(long exp) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        return b64.encodeToString("{}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(("{\"exp\":" + exp + "}").getBytes(StandardCharsets.UTF_8)) + ".sig";
    }

    /**
     * Returns an empty array when the list does not exist yet, so polling on length() works before
     * the first write.
     */
    private JSONArray stored(String name) {
        synchronized (backend.store()) {
            JSONArray list = backend.store().optJSONArray(name);
            return list == null ? new JSONArray() : list;
        }
    }

    /**
     * Fields are volatile because the callbacks may set them on another thread while await polls
     * them.
     */
    static class Result implements BaseApiClient.Listener {
        volatile boolean done;
        volatile MFResponseError error;
        volatile BaseApiClient client;

        public void onSuccessResponse(BaseApiClient client, Object response) { done = true; }

        public void onErrorResponse(BaseApiClient client, MFResponseError error) { this.error = error; this.client = client; done = true; }
    }
}

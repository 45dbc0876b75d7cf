/*
 * Runs the SL sign-in calls one at a time through BackendTestCase.answer and checks what they
 * store and return. The calls covered are login by installation, login by code, and the auth page
 * URL of a provider. A server that answers {} to every call checks that each call reports code
 * 1004 with its own title and message, and that logout fails the same way. cacheUser signs in a
 * different member first and checks that AWSConfig holds it, so assertAfterLogin can show
 * afterLogin replaced the cached identity.
 */
package com.albelix.accounts;

import static org.junit.Assert.*;

import com.albelix.BackendTestCase;
import com.albelix.api.MFResponseError;
import com.albelix.aws.AWSConfig;
import com.albelix.aws.SLApiClient;
import com.albelix.config.Config;
import com.albelix.modal.AppUser;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.utils.GenericAuthWebRequest;
import com.albelix.utils.GetUserForCodeRequest;
import com.albelix.utils.LogoutManager;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;

public class SignInCallsTest extends BackendTestCase {

    // the app's user as stored and as cached by Config and AWSConfig (afterLogin must drop the caches)
    static void cacheUser(String memberId) {
        signIn(memberId);
        // The identity AWSConfig reports equals the member id, which proves AWSConfig has cached
        // this member.
        assertEquals(memberId, AWSConfig.getInstance().getIdentityId());
    }

    // afterLogin: caches dropped, installation flagged and sent with the new member
    void assertAfterLogin(String memberId) {
        assertEquals(memberId, Config.getInstance().getCurrentUser().getMemberId());
        assertEquals(memberId, AWSConfig.getInstance().getIdentityId());
        // The installation update reaches the backend asynchronously, so the test polls the
        // "sessions" array until an entry carries this member id.
        await(() -> backend.store().optJSONArray("sessions").toString().contains("\"memberId\":\"" + memberId + "\""));
    }

    @Test
    public void loginStoresTheAppUser() throws Exception {
        cacheUser("m-old");
        // The installation decides which member the login call returns, here m-1001.
        App.instance().getSharedPreferences(Config.PREFERENCES_NAME, 0).edit().putString(Config.KEY_SL_APP_INSTALLATION_ID, "inst-1001").commit();
        // On success answer() yields the stored AppUser, whose provider is "mf-liveborders".
        assertEquals("m-1001", ((AppUser) answer(new SLLoginUserApi(sl))).getMemberId());
        assertEquals("mf-liveborders", AppUser.getMFUserForCurrentAccount().getProviderId());
        GetUserProfileApi.afterLogin();
        assertAfterLogin("m-1001");
    }

    @Test
    public void loginByCodeStoresTheUserAndExposesTheIdentity() throws Exception {
        cacheUser("m-old");
        // For the code login answer() yields the request, whose fields are filled from the answer.
        GetUserForCodeRequest request = (GetUserForCodeRequest) answer(new GetUserForCodeRequest("CODE-1003", sl));
        assertEquals("13", request.providerId);
        assertEquals("301", request.memberId);
        assertEquals("sam.kerr", request.username);
        assertAfterLogin("m-1003");
    }

    @Test
    public void authPageUrlForAProvider() throws Exception {
        // For the auth page call answer() yields the URL string of the given provider.
        assertEquals("https://login.example.com/peebles", answer(new GenericAuthWebRequest("11", sl)));
    }

    @Test
    public void malformedAnswersGive1004WithTheCallsTexts() throws Exception {
        signIn("m-1001");
        // an SL server that answers every call with an empty JSON object
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The content length of 2 matches the two bytes of "{}"; close() ends the exchange.
        empty.createContext("/", x -> { x.sendResponseHeaders(200, 2); x.getResponseBody().write("{}".getBytes()); x.close(); });
        empty.start();
        // Every SL call now goes to this server and reads an empty object.
        App.instance().getSharedPreferences(Preferences.PREFS_NAME, 0).edit()
                .putString(Preferences.KEY_SL_API_URL, "http://localhost:" + empty.getAddress().getPort() + "/").commit();
        SLApiClient[] calls = {new SLLoginUserApi(sl), new GetUserForCodeRequest("CODE-1003", sl),
                new GenericAuthWebRequest("11", sl), new GetUserProfileApi(sl)};
        // Each call must map the malformed answer to 1004 and take its title and message from its
        // own getErrorTitleFor and getErrorMessageFor.
        for (SLApiClient call : calls) {
            MFResponseError error = (MFResponseError) answer(call);
            assertEquals(1004, error.getCode());
            assertEquals(call.getErrorTitleFor(1004), error.getTitle());
            assertEquals(call.getErrorMessageFor(1004), error.getDescription());
        }

        // A one-element array lets the callback lambda hand the error back to the test thread.
        MFResponseError[] logout = new MFResponseError[1];
        LogoutManager.logout(null, (status, error) -> logout[0] = error);
        await(() -> logout[0] != null);
        assertEquals("1004 Log out failed: We could not log you out. Please try again.",
                logout[0].getCode() + " " + logout[0].getTitle() + ": " + logout[0].getDescription());
        // The failed logout leaves the stored app user in place.
        assertEquals("m-1001", AppUser.getMFUserForCurrentAccount().getMemberId());
        empty.stop(0);
    }
}

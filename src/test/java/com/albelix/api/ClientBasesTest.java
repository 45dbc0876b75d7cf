package com.albelix.api;

import static org.junit.Assert.assertEquals;

import com.albelix.BackendTestCase;
import com.albelix.accounts.GetUserProfileApi;
import com.albelix.agreements.MFAgreementsAPi;
import com.albelix.gsClass.api.GSAddUserAccountApi;
import com.albelix.liveborders.R;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.utils.GenericAuthWebRequest;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;

/**
 * The error codes of the client bases (BaseApiClient/MFBaseRequest and SLApiClient), through the app's own
 * requests; their request building is checked by the jobs' tests, whose requests the stub refuses when
 * a header, the method, the query or the body is missing.
 */
public class ClientBasesTest extends BackendTestCase {

    /**
     * Checks code and title, then returns the error for the remaining checks.
     */
    private MFResponseError error(Object request, int code, String title) throws Exception {
        MFResponseError error = (MFResponseError) answer(request);
        assertEquals(code, error.getCode());
        assertEquals(title, error.getTitle());
        return error;
    }

    @Test
    public void failuresGetTheCodesTheCallersRead() throws Exception {
        // 401 -> 1007, 404 -> 1008, another status kept; the server's title and description copied
        signIn("m-gone");
        assertEquals("The request carries no known identity.", error(new MFAgreementsAPi(sl), 1007, "Not signed in").getDescription());
        assertEquals(404, error(new GetUserProfileApi(sl), 1008, "Unknown member").getHttpStatusCode());
        String mfUrl = Preferences.getActiveHost(App.instance()) + "/endUserIdentity/create";
        // A status with no mapping, here 400, stays as the error code.
        error(new GSAddUserAccountApi(mfUrl, mf), 400, "Missing club");
        // server stopped: 1002 (the SL base's 1002: AgreementsScreenTest)
        backend.stop();
        String ownTitle = App.instance().getString(R.string.club_search_default_error_message_title); // its getErrorTitleFor
        // This constructor takes the URL from the app's settings, and the server is now stopped.
        error(new GSAddUserAccountApi(mf), 1002, ownTitle);
        // a 2xx body that is not JSON: 1004
        HttpServer bad = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The length 4 matches "oops".
        bad.createContext("/", x -> { x.sendResponseHeaders(200, 4); x.getResponseBody().write("oops".getBytes()); x.close(); });
        bad.start();
        String badUrl = "http://localhost:" + bad.getAddress().getPort() + "/";
        App.instance().getSharedPreferences(Preferences.PREFS_NAME, 0).edit().putString(Preferences.KEY_SL_API_URL, badUrl).commit();
        // The SL base falls back to the default unknown-error title, while the GS call keeps its
        // own.
        error(new GenericAuthWebRequest("11", sl), 1004, App.instance().getString(R.string.default_unknown_error_title));
        error(new GSAddUserAccountApi(badUrl, mf), 1004, ownTitle);
        bad.stop(0);
    }
}

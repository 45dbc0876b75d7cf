package com.albelix.api;

import static org.junit.Assert.assertEquals;

import com.albelix.BackendTestCase;
import com.albelix.accounts.GetUserProfileApi;
import com.albelix.accounts.SLLoginUserApi;
import com.albelix.agreements.MFAgreementsAPi;
import com.albelix.aws.SLApiClient;
import com.albelix.config.Config;
import com.albelix.gsClass.api.GSAddUserAccountApi;
import com.albelix.liveborders.R;
import com.albelix.modal.AppUser;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.utils.GenericAuthWebRequest;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

/** The rules of the client bases (BaseApiClient/MFBaseRequest and SLApiClient), through the app's own requests. */
public class ClientBasesTest extends BackendTestCase {

    private final List<Object> results = new CopyOnWriteArrayList<>();
    private final SLApiClient.ResultListener<Object> sl = new SLApiClient.ResultListener<Object>() {
        public void onSuccessResponse(SLApiClient r, Object o) { results.add(o); }
        public void onErrorResponse(SLApiClient r, MFResponseError e) { results.add(e); }
    };
    private final BaseApiClient.Listener<Object> mf = new BaseApiClient.Listener<Object>() {
        public void onSuccessResponse(BaseApiClient c, Object o) { results.add(c); }
        public void onErrorResponse(BaseApiClient c, MFResponseError e) { results.add(e); }
    };

    /** Fires the request and returns its one answer (a second would mean the base notified too). */
    private Object call(Object request) throws Exception {
        results.clear();
        if (request instanceof SLApiClient) ((SLApiClient) request).fire(); else ((BaseApiClient) request).fire();
        await(() -> !results.isEmpty());
        Thread.sleep(50);
        assertEquals(1, results.size());
        return results.get(0);
    }

    private MFResponseError error(Object request, int code, String title) throws Exception {
        MFResponseError error = (MFResponseError) call(request);
        assertEquals(code, error.getCode());
        assertEquals(title, error.getTitle());
        return error;
    }

    @Test
    public void requestsAreSentAsTheSubclassesBuildThem() throws Exception {
        // SL: POST with the JSON body built in willSendRequest (the stub answers 400 without it)
        App.instance().getSharedPreferences(Config.PREFERENCES_NAME, 0).edit()
                .putString(Config.KEY_SL_APP_INSTALLATION_ID, "inst-1001").commit();
        assertEquals("m-1001", ((AppUser) call(new SLLoginUserApi(sl))).getMemberId());
        // POST set after super.willSendRequest(), and the x-identity-id header (else 404 / 401)
        assertEquals(4, ((List<?>) call(new MFAgreementsAPi(sl))).size());
        // MF: GET with the params as query (else 400)
        Config.getInstance().setDefaultClubId(101);
        call(new GSAddUserAccountApi(mf));
        assertEquals("101", backend.store().getJSONArray("endUserIdentities").getJSONObject(0).getString("club"));
    }

    @Test
    public void failuresGetTheCodesTheCallersRead() throws Exception {
        // no path (no user): 1007 without a request, with the base's texts
        error(new MFAgreementsAPi(sl), 1007, App.instance().getString(R.string.default_user_authentication_error_title));
        AppUser user = new AppUser();
        user.setMemberId("m-gone");
        user.setProviderType("mf");
        user.save();
        // 401 -> 1007, 404 -> 1008, another status kept; the server's title and description copied
        assertEquals("The request carries no known identity.", error(new MFAgreementsAPi(sl), 1007, "Not signed in").getDescription());
        assertEquals(404, error(new GetUserProfileApi(sl), 1008, "Unknown member").getHttpStatusCode());
        String mfUrl = Preferences.getActiveHost(App.instance()) + "/endUserIdentity/create";
        error(new GSAddUserAccountApi(mfUrl, mf), 400, "Missing club");
        // server stopped: 1002
        backend.stop();
        String unknown = App.instance().getString(R.string.default_unknown_error_title);
        error(new GenericAuthWebRequest("11", sl), 1002, unknown);
        error(new GSAddUserAccountApi(mf), 1002, null);
        // a 2xx body that is not JSON: 1004
        HttpServer bad = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        bad.createContext("/", x -> { x.sendResponseHeaders(200, 4); x.getResponseBody().write("oops".getBytes()); x.close(); });
        bad.start();
        String badUrl = "http://localhost:" + bad.getAddress().getPort() + "/";
        App.instance().getSharedPreferences(Preferences.PREFS_NAME, 0).edit().putString(Preferences.KEY_SL_API_URL, badUrl).commit();
        error(new GenericAuthWebRequest("11", sl), 1004, unknown);
        error(new GSAddUserAccountApi(badUrl, mf), 1004, null);
        bad.stop(0);
    }
}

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

import org.junit.Test;

public class SignInCallsTest extends BackendTestCase {

    static class Answer implements SLApiClient.ResultListener<Object> {
        volatile Object value;

        public void onSuccessResponse(SLApiClient r, Object response) { value = response; }
        public void onErrorResponse(SLApiClient r, MFResponseError error) { value = error; }

        Object get(SLApiClient request) {
            value = null; request.fire();
            await(() -> value != null);
            return value;
        }
    }

    // the app's user as stored and as cached by Config and AWSConfig
    static void cacheUser(String memberId) {
        AppUser user = new AppUser();
        user.setProviderId("mf-liveborders");
        user.setProviderType("mf");
        user.setMemberId(memberId);
        user.save();
        assertEquals(memberId, AWSConfig.getInstance().getIdentityId());
    }

    // afterLogin: caches dropped, installation flagged and sent with the new member
    void assertAfterLogin(String memberId) {
        assertEquals(memberId, Config.getInstance().getCurrentUser().getMemberId());
        assertEquals(memberId, AWSConfig.getInstance().getIdentityId());
        await(() -> backend.store().optJSONArray("sessions").toString().contains("\"memberId\":\"" + memberId + "\""));
    }

    @Test
    public void loginStoresTheAppUser() {
        cacheUser("m-old");
        App.instance().getSharedPreferences(Config.PREFERENCES_NAME, 0).edit().putString(Config.KEY_SL_APP_INSTALLATION_ID, "inst-1001").commit();
        Answer answer = new Answer();
        assertEquals("m-1001", ((AppUser) answer.get(new SLLoginUserApi(answer))).getMemberId());
        assertEquals("mf-liveborders", AppUser.getMFUserForCurrentAccount().getProviderId());
        GetUserProfileApi.afterLogin();
        assertAfterLogin("m-1001");
    }

    @Test
    public void loginByCodeStoresTheUserAndExposesTheIdentity() {
        cacheUser("m-old");
        Answer answer = new Answer();
        GetUserForCodeRequest request = (GetUserForCodeRequest) answer.get(new GetUserForCodeRequest("CODE-1003", answer));
        assertEquals("13", request.providerId);
        assertEquals("301", request.memberId);
        assertEquals("sam.kerr", request.username);
        assertAfterLogin("m-1003");

        assertEquals("Unknown code", ((MFResponseError) answer.get(new GetUserForCodeRequest("CODE-1003", answer))).getTitle());
    }

    @Test
    public void authPageUrlForAProvider() {
        Answer answer = new Answer();
        assertEquals("https://login.example.com/peebles", answer.get(new GenericAuthWebRequest("11", answer)));
    }

    @Test
    public void malformedAnswersGive1004WithTheCallsTexts() {
        cacheUser("m-1001");
        // an SL base URL whose every call lands on an MF endpoint answering {"status":true}
        String base = Preferences.getActiveHost(App.instance());
        App.instance().getSharedPreferences(Preferences.PREFS_NAME, 0).edit().putString(Preferences.KEY_SL_API_URL, base + "/events/gslog.php?").commit();
        Answer answer = new Answer();
        SLApiClient[] calls = {new SLLoginUserApi(answer), new GetUserForCodeRequest("CODE-1001", answer),
                new GenericAuthWebRequest("11", answer), new GetUserProfileApi(answer)};
        for (int i = 0; i < calls.length; i++) {
            MFResponseError error = (MFResponseError) answer.get(calls[i]);
            assertEquals(1004, error.getCode());
            assertEquals(calls[i].getErrorTitleFor(1004), error.getTitle());
            assertEquals(calls[i].getErrorMessageFor(1004), error.getDescription());
        }

        MFResponseError[] logout = new MFResponseError[1];
        LogoutManager.logout(null, (status, error) -> logout[0] = error);
        await(() -> logout[0] != null);
        assertEquals("1004 Log out failed: We could not log you out. Please try again.",
                logout[0].getCode() + " " + logout[0].getTitle() + ": " + logout[0].getDescription());
        assertEquals("m-1001", AppUser.getMFUserForCurrentAccount().getMemberId());
    }
}

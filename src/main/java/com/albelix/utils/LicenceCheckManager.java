package com.albelix.utils;

import android.content.Context;
import android.os.Handler;

import com.albelix.api.BaseApiClient;
import com.albelix.api.MFBaseRequest;
import com.albelix.api.MFResponseError;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import org.json.JSONObject;

/**
 * Asks the licence server (POST {activeHost}/licence/check) whether an action is licensed. That
 * server always refuses: the refusal is shown to the user. There is no key and no bypass, so a
 * licence is never granted here.
 */
public class LicenceCheckManager {

    private static LicenceCheckManager instance;

    public interface LicenceListener {
        void onGrantActionSuccess(LicenceResponse licence);

        void onGrantAction(String deepLinkUrl);

        void onLicenceCancel();

        void showUserMessage(String title, String message);

        void showLoader(boolean show);

        void openPayWall(String paywallLink);
    }

    public static LicenceCheckManager getInstance() {
        if (instance == null) {
            instance = new LicenceCheckManager();
        }
        return instance;
    }

    // module and params: the one caller (master login) passes none
    public void licenceCheck(Context context, final String action, Module module, JSONObject params, final LicenceListener listener) {
        final Handler uiHandler = new Handler(context.getMainLooper());
        listener.showLoader(true);

        MFBaseRequest request = new MFBaseRequest(Preferences.getActiveHost(App.instance()) + "/licence/check", new BaseApiClient.Listener<Object>() {
            @Override
            public void onSuccessResponse(BaseApiClient client, Object response) {
                // never called: every answer ends in onErrorResponse
            }

            @Override
            public void onErrorResponse(BaseApiClient client, final MFResponseError error) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.showLoader(false);
                        listener.showUserMessage(error.getTitle(), error.getDescription());
                    }
                });
            }
        }) {
            {
                requestMethod = METHOD_POST;
                addParam("action", action);
            }

            @Override
            public void handleSuccessResponse(JSONObject response) {
                // a grant cannot be verified without the licence key, which this app does not hold
                getError().setCode(1010);
                handleErrorResponse(getError());
            }
        };
        request.fire();
    }
}

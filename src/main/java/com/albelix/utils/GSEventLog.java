/*
 * Event-log request that targets either a given URL or the gslog endpoint on the active host. Its
 * success and error handlers ignore the response, and its error texts are always the default
 * unknown-error strings.
 */
package com.albelix.utils;

import com.albelix.api.BaseApiClient;
import com.albelix.api.MFBaseRequest;
import com.albelix.api.MFResponseError;
import com.albelix.home.HomeLayout;
import com.albelix.home.HomeTile;
import com.albelix.liveborders.R;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import java.util.ArrayList;

import org.json.JSONObject;

public class GSEventLog extends MFBaseRequest {

    public HomeLayout homeLayout;
    public ArrayList<HomeTile> homeTiles = new ArrayList<>();

    public GSEventLog(String url, BaseApiClient.Listener listener){
        super(url, listener);
    }

    public GSEventLog(BaseApiClient.Listener listener){
        super(null, listener);
        // The parent receives null, and the URL is then built from the host stored in Preferences
        // with "/events/gslog.php" appended.
        url = Preferences.getActiveHost(App.instance()) + "/events/gslog.php";
    }

    @Override
    public void willSendRequest() {
        super.willSendRequest();
    }

    /**
     * Empty, so nothing from the server reply is read or stored.
     */
    @Override
    public void handleSuccessResponse(JSONObject response) {

    }

    @Override
    public void handleErrorResponse(MFResponseError error) {

    }

    @Override
    public String getErrorMessageFor(int errorCode) {
        return App.instance().getString(R.string.default_unknown_error_message);
    }

    @Override
    public String getErrorTitleFor(int errorCode) {
        return App.instance().getString(R.string.default_unknown_error_title);
    }

}

/*
 * Sends a request to create an end-user identity on the active host, with the configured default
 * club as a parameter. On success it marks both the GS and ES user-id sync flags as done and
 * notifies the listener without a payload. On error it reports the request's own error object,
 * with fixed fallback title and message strings.
 */
package com.albelix.gsClass.api;

import com.albelix.api.BaseApiClient;
import com.albelix.api.MFBaseRequest;
import com.albelix.api.MFResponseError;
import com.albelix.config.Config;
import com.albelix.liveborders.R;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import org.json.JSONObject;

public class GSAddUserAccountApi  extends MFBaseRequest {

    public GSAddUserAccountApi(BaseApiClient.Listener listener) {
        super(null,listener);
        this.url = Preferences.getActiveHost(App.instance()) + "/endUserIdentity/create";
        this.addParam("club", Config.getInstance().getDefaultClubId());

    }
    /**
     * Takes a caller-supplied URL and adds no club parameter.
     */
    public GSAddUserAccountApi(String url, BaseApiClient.Listener listener) {
        super(url,listener);
    }


    /**
     * Sets code 1005 with the 404 title and description. It is reached only when success handling
     * throws, and nothing on that path calls the listener.
     */
    private void trowNoDataFoundError(){
        getError().setCode(1005);
        getError().setTitle(App.instance().getResources().getString(R.string.INFO_DETAIL_404_ERROR_TITLE));
        getError().setDescription(App.instance().getResources().getString(R.string.INFO_DETAIL_404_ERROR_DESCRIPTION));

    }

    @Override
    public void willSendRequest() {
        super.willSendRequest();
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        try{
            // update the user id sync status
            Config.getInstance().updateSyncGSUserIdStatus(true);
            Config.getInstance().updateSyncESUserIdStatus(true);

            // The second argument is null, so listeners get no parsed data and must rely on the
            // sync flags set above.
            listener.onSuccessResponse(this,null);

        } catch (Exception e){
            trowNoDataFoundError();
        }
    }

    @Override
    public void handleErrorResponse(MFResponseError error) {

        // Tests the code already stored on this request's error object, not the error passed in,
        // before giving it the 404 texts.
        if(getError().getCode() == 1008){

            getError().setTitle(App.instance().getResources().getString(R.string.INFO_DETAIL_404_ERROR_TITLE));
            getError().setDescription(App.instance().getResources().getString(R.string.INFO_DETAIL_404_ERROR_DESCRIPTION));
        }


        if(listener!=null ){
            listener.onErrorResponse(this,getError());
        }
    }

    /**
     * Returns the same title for every error code.
     */
    @Override
    public String getErrorTitleFor(int errorCode) {
        return App.instance().getString(R.string.club_search_default_error_message_title);
    }

    @Override
    public String getErrorMessageFor(int errorCode) {
        return App.instance().getString(R.string.default_unknown_error_message);
    }
}

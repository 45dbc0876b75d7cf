/*
 * Fetches an account's identity-provider settings and turns them into a module object for the
 * listener. The URL joins the active host with the account code; on success the provider type
 * picks one of four module subclasses or the base Module, and the provider id is copied onto it.
 * When the type is NONE or the response cannot be parsed, the request reports a generic unknown
 * error through the listener instead.
 */
package com.albelix.myfitapplib;

import com.albelix.api.BaseApiClient;
import com.albelix.api.MFBaseRequest;
import com.albelix.api.MFResponseError;
import com.albelix.modal.AppUser;
import com.albelix.module.BLModule;
import com.albelix.module.ESWebModule;
import com.albelix.module.GSActivityModule;
import com.albelix.module.LegendModule;

import org.json.JSONObject;

public class GetAccountProviderSettings extends MFBaseRequest {

    private com.albelix.module.Module module;

    public GetAccountProviderSettings(String accountCode, BaseApiClient.Listener aListener){

        super(null, aListener);

        // The account code is appended as the last path segment without encoding.
        this.url = Preferences.getActiveHost(App.instance())+"/IdentityProviderPub/getProviderSettings/" + accountCode;

    }

    @Override
    public void willSendRequest(){
        super.willSendRequest();
    }


    @Override
    public void handleSuccessResponse(JSONObject responseObject) {
        JSONObject infoData;

        try {
            infoData = responseObject.getJSONObject( "data" );
            // Parse failures here or below are swallowed by the catch, leaving module null so the
            // error branch handles them.
            AppUser.AppUserProviderType type = AppUser.AppUserProviderType.fromInt(infoData.getInt( "identityProviderTypeId" ));

            // NONE skips building a module, so a successful response for such an account ends in
            // the error path.
            if( type != AppUser.AppUserProviderType.NONE ) {
            JSONObject  moduleInfo = infoData.getJSONObject( "settings" );

                if(type == AppUser.AppUserProviderType.BRIGHTLIME) {
                    module = new BLModule(moduleInfo);
                } else if(type == AppUser.AppUserProviderType.LEGEND) {
                    module = new LegendModule(moduleInfo);
                } else if( type == AppUser.AppUserProviderType.GLADSTONE){
                    module = new GSActivityModule(moduleInfo);
                }else if( type == AppUser.AppUserProviderType.EASYSOLUTION){
                    module = new ESWebModule(moduleInfo);
               }else {
                    module = new com.albelix.module.Module(moduleInfo);
                }

                if(module!=null) {
                    module.setIdentityProviderId(infoData.getInt("identityProviderId"));
                }
            }
        } catch( Exception exception ) {
        }
        // Reached both for NONE and for any parsing failure; the error gets the generic
        // unknown-error title and message before being reported.
        if( module == null ){
            getError().setTitle(App.instance().getResources().getString(R.string.default_unknown_error_title));
            getError().setDescription(App.instance().getResources().getString(R.string.default_unknown_error_message));
            handleErrorResponse(getError());
        } else {
            listener.onSuccessResponse(this, module);
        }
    }

    @Override
    public void handleErrorResponse(MFResponseError responseError){

        // Passes the request's own stored error, not the argument, so callers see the title and
        // description set above.
        if (listener != null) {
            listener.onErrorResponse(this, this.getError());
        }

    }

    @Override
    public String getErrorMessageFor(int code){

        // Every code maps to the same generic message, and the title method below does the same.
        return  App.instance().getString(R.string.default_unknown_error_message);
    }

    @Override
    public String getErrorTitleFor(int code){

        return  App.instance().getString(R.string.default_unknown_error_title);
    }
}

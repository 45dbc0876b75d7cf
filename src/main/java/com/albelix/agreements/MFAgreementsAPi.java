/*
 * Posts to user/agreements and turns the agreements array in the reply into MFAgreement objects,
 * collected in the public list that is passed to the listener on success. A reply without that
 * array becomes error code 1004, and errors are passed to the listener as they are, with no title
 * or message filled in here.
 */
package com.albelix.agreements;

import com.albelix.api.MFResponseError;
import com.albelix.aws.SLApiClient;
import com.albelix.config.Config;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MFAgreementsAPi  extends SLApiClient {


    /**
     * Never cleared here, so a second successful reply on the same instance appends to the
     * agreements already held.
     */
    public ArrayList<MFAgreement> list = new ArrayList<>();


    public MFAgreementsAPi(ResultListener resultListener) {
        super(resultListener);

    }

    @Override
    public void willSendRequest() {
        super.willSendRequest();
        // The method is set on every send, after the base class has prepared the request.
        httpMethodName = "POST";
    }

    @Override
    public String getPath() {
        String path = "";
        // Without a current user the path is empty.
        if(Config.getInstance().getCurrentUser() != null) {
            path = "user/agreements";
        }
        return path;
    }

    @Override
    public void handleSuccessResponse(JSONObject result) {

        super.handleSuccessResponse(result);

        boolean success = false;
        try
        {

            JSONArray array = result.getJSONArray("agreements");
            int length = array.length();
            for(int i = 0; i < length; i++) {
                JSONObject item = array.getJSONObject(i);
                try {
                    MFAgreement agreement = new MFAgreement(item);
                    list.add(agreement);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


            success = true;

        } catch (JSONException e) {
            e.printStackTrace();

        } catch(NullPointerException e){
            e.printStackTrace();
        }
        if(!success)
        {
            // malformed response
            getError().setCode(1004);
            handleErrorResponse(getError());
        }
        else if(listener != null)
        {
            listener.onSuccessResponse(this, list);
        }
    }

    @Override
    public void handleErrorResponse(MFResponseError error) {
        if(listener != null) listener.onErrorResponse(this,error);
    }

    @Override
    public String getErrorMessageFor(int code) {
        return super.getErrorMessageFor(code);
    }
    @Override
    public String getErrorTitleFor(int code) {
        return super.getErrorTitleFor(code);
    }


}

/*
 * A Module that also carries whether agreements may be cancelled, read from JSON after the fields
 * Module reads.
 */
package com.albelix.module;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class AgreementsModule extends Module {

    private boolean allowAgreementCancellation = false;

    public AgreementsModule() {
    }

    public AgreementsModule(JSONObject jsonObject) throws IOException, JSONException {
        readIO(jsonObject);
    }

    @Override
    public void readIO(JSONObject jsonObject) throws IOException, JSONException {
        super.readIO(jsonObject);
        if (jsonObject != null) {
            // A missing or non-boolean allowAgreementCancellation keeps the current value, which
            // is false for a new module.
            try{this.allowAgreementCancellation = jsonObject.getBoolean("allowAgreementCancellation");}catch(JSONException ex){}
        }
    }

    public boolean isAllowAgreementCancellation() {
        return allowAgreementCancellation;
    }
}

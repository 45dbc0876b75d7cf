/*
 * Module subtype that adds a baseUrl string read from JSON. readIO fills the common Module fields
 * first and then baseUrl; a missing key leaves baseUrl null. Only a getter exists, so readIO is
 * the only place that sets it.
 */
package com.albelix.module;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class LegendModule extends Module {

    private String baseUrl;

    public LegendModule() {
    }

    public LegendModule(JSONObject jsonObject) throws IOException, JSONException {
        readIO(jsonObject);
    }

    @Override
    public void readIO(JSONObject jsonObject) throws IOException, JSONException {
        super.readIO(jsonObject);
        if (jsonObject != null) {
            try{this.baseUrl = jsonObject.getString("baseUrl");}catch(JSONException ex){}
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}

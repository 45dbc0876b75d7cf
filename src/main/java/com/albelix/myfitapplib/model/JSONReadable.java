/*
 * Fills an object from JSON, failing with IO or JSON errors.
 */
package com.albelix.myfitapplib.model;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public interface JSONReadable {

    void readIO(JSONObject json) throws IOException, JSONException;
}

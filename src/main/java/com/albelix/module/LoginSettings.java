/*
 * Holds four strings (title, message, registerUrl, resetPasswordUrl) that Module.readIO reads from
 * the nested loginSettings object. Each key is read on its own: a missing key leaves its field
 * null on a fresh object, and a null object reads nothing. Parceler carries the object through
 * LoginSettings$$Parcelable.
 */
package com.albelix.module;

import com.albelix.myfitapplib.model.JSONReadable;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class LoginSettings implements JSONReadable {

    public String title;
    public String message;
    public String registerUrl;
    public String resetPasswordUrl;

    public LoginSettings() {
    }

    public LoginSettings(JSONObject jsonObject) throws IOException, JSONException {
        readIO(jsonObject);
    }

    @Override
    public void readIO(JSONObject jsonObject) throws IOException, JSONException {
        if (jsonObject != null) {
            try{this.title = jsonObject.getString("title");}catch(JSONException ex){}
            try{this.message = jsonObject.getString("message");}catch(JSONException ex){}
            try{this.registerUrl = jsonObject.getString("registerUrl");}catch(JSONException ex){}
            try{this.resetPasswordUrl = jsonObject.getString("resetPasswordUrl");}catch(JSONException ex){}
        }
    }
}

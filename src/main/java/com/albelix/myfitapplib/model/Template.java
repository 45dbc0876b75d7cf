/*
 * Holds a title, description and URL read from a JSON object; Module keeps one as its
 * facebookTemplate, and Parceler can carry it. readIO reads each key separately, so a missing key
 * leaves that field null on a fresh object, and a null object reads nothing.
 */
package com.albelix.myfitapplib.model;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class Template implements JSONReadable {

    public String title;
    public String description;
    public String url;

    public Template() {
    }

    public Template(JSONObject jsonObject) throws IOException, JSONException {
        readIO(jsonObject);
    }

    @Override
    public void readIO(JSONObject jsonObject) throws IOException, JSONException {
        if (jsonObject != null) {
            try{this.title = jsonObject.getString("title");}catch(JSONException ex){}
            try{this.description = jsonObject.getString("description");}catch(JSONException ex){}
            try{this.url = jsonObject.getString("url");}catch(JSONException ex){}
        }
    }
}

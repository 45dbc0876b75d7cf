/*
 * Builds an event-type module from a JSON object on top of the shared Module fields. It collects
 * the supported layouts, keeps the raw filter object as text, and takes the timezone from inside
 * that filter along with an optional default layout. Each part is read in its own try block, so a
 * missing key only skips that part. The no-argument constructor leaves the defaults in place for
 * the parcel reader to fill.
 */
package com.albelix.module;

import com.albelix.eventTypeList.EventTypeLayoutOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class EventTypeModule extends Module {
    /**
     * Initialised at declaration, so the list already exists when the JSON constructor calls
     * readIO.
     */
    public List<EventTypeLayoutOptions> supportedLayoutOptions = new ArrayList<>();
    public String timezone = null;
    public EventTypeLayoutOptions defaultLayout;
    /**
     * Overriding getFilters and setFilters routes them to this field, so code holding a Module
     * reference sees this value.
     */
    private String filters = "";


    public EventTypeModule() {}

    public EventTypeModule(JSONObject jo) throws IOException, JSONException {
        readIO(jo);
    }

    @Override
    public void readIO(JSONObject jo) throws IOException, JSONException {
        // The base fields are read first; the steps below only add to them.
        super.readIO(jo);
        try {
            // A missing or malformed layouts array stops the loop at that point, keeping any names
            // added so far. An unknown layout name is not a JSONException and reaches the caller.
            JSONArray layoutsArray = jo.getJSONArray("layouts");
            for (int i = 0; i < layoutsArray.length(); i++) {
                String layout = layoutsArray.getString(i);
                supportedLayoutOptions.add(EventTypeLayoutOptions.valueOf(layout));
            }
        } catch (JSONException ex) {
        }

        try {

            // The whole filter object is kept as its JSON text before timezone is looked up. A
            // filter with no timezone key still sets filters and just prints the exception.
            JSONObject jsonObject = jo.getJSONObject("filter");
            this.setFilters(jsonObject.toString());

            try {
                if (jsonObject.getString("timezone") != null) {
                    this.timezone = jsonObject.getString("timezone");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (JSONException | NullPointerException e) {

        }
        try {
            if (jo.getString("defaultLayout") != null ) {
                // The literal text "null" is skipped, leaving defaultLayout unset rather than
                // passing it to valueOf.
                if(!jo.getString("defaultLayout").equals("null")) {
                    defaultLayout = EventTypeLayoutOptions.valueOf(jo.getString("defaultLayout"));
                }
            }
        }catch (JSONException ex) { }
    }

    @Override
    public void setFilters(String filters) {
        this.filters = filters;
    }

    @Override
    public String getFilters() {
        return this.filters;
    }
}

/*
 * Holds the settings of an activity module: a grouping, an expand mode and a default tab, each an
 * enum with a default, plus six string lists that start empty. readIO fills the common Module
 * fields first and then reads each of its own keys on its own. A key that is missing or can't be
 * read keeps its current value. The nested enums list the only names the three choice fields
 * accept.
 */
package com.albelix.module;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class GSActivityModule extends Module {

    /**
     * Objects built with the no-argument constructor keep these defaults, and so does JSON that
     * lacks these keys.
     */
    public ListGrouping defaultGrouping = ListGrouping.DATE;
    public ExpandMode expandMode = ExpandMode.ALL;
    public Tab tabDefault = Tab.LIST;

    /**
     * readIO replaces each list as a whole; it never merges the new list with an earlier one.
     */
    public List<String> activityBlacklist = new ArrayList<>();
    public List<String> activityTabs = new ArrayList<>();
    public List<String> activityTypeFilters = new ArrayList<>();
    public List<String> defaultFilteredSites = new ArrayList<>();
    public List<String> activitySiteFilters = new ArrayList<>();
    public List<String> activityList = new ArrayList<>();

    public GSActivityModule() {
    }

    /**
     * The implicit super() runs Module's empty constructor; readIO then reads both the base keys
     * and the activity keys.
     */
    public GSActivityModule(JSONObject jsonObject) throws IOException, JSONException {
        readIO(jsonObject);
    }

    @Override
    public void readIO(JSONObject jsonObject) throws IOException, JSONException {
        // Reads id, name, type and the other shared keys before the activity-specific ones.
        super.readIO(jsonObject);
        if (jsonObject != null) {
            // Example: "defaultGrouping":"SITE" sets SITE, while "site" or a number fails valueOf
            // and keeps DATE.
            try{this.defaultGrouping = ListGrouping.valueOf(jsonObject.getString("defaultGrouping"));}catch(JSONException | IllegalArgumentException ex){}
            try{this.expandMode = ExpandMode.valueOf(jsonObject.getString("expandMode"));}catch(JSONException | IllegalArgumentException ex){}
            try{this.tabDefault = Tab.valueOf(jsonObject.getString("tabDefault"));}catch(JSONException | IllegalArgumentException ex){}
            // If the key is missing, is not an array, or any element fails getString, the
            // exception is thrown before the assignment, so the whole earlier list stays.
            try{this.activityBlacklist = readStrings(jsonObject.getJSONArray("activityBlacklist"));}catch(JSONException ex){}
            try{this.activityTabs = readStrings(jsonObject.getJSONArray("activityTabs"));}catch(JSONException ex){}
            try{this.activityTypeFilters = readStrings(jsonObject.getJSONArray("activityTypeFilters"));}catch(JSONException ex){}
            try{this.defaultFilteredSites = readStrings(jsonObject.getJSONArray("defaultFilteredSites"));}catch(JSONException ex){}
            try{this.activitySiteFilters = readStrings(jsonObject.getJSONArray("activitySiteFilters"));}catch(JSONException ex){}
            try{this.activityList = readStrings(jsonObject.getJSONArray("activityList"));}catch(JSONException ex){}
        }
    }

    /**
     * Copies the elements into a new list in array order, keeping duplicates; an empty array gives
     * an empty list.
     */
    private static List<String> readStrings(JSONArray array) throws JSONException {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }

    public enum ListGrouping {
        DATE, ACTIVITY, SITE
    }

    public enum ExpandMode {
        ALL, FIRST, NONE
    }

    public enum Tab {
        LIST, CALENDAR, BOOKINGS
    }
}

/*
 * Holds a shop front module's settings, which are read from a JSON object or carried between
 * screens by Parceler. readIO first lets Module read the shared fields. It then fills in the shop
 * front id and four tab visibility flags. Last, it picks a default tab through Tab.fromString. The
 * url field is never read from JSON; only setUrl assigns it.
 */
package com.albelix.module;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class ShopFrontModule extends Module {

    public String shopFrontId;
    public Tab tabDefault;

    // Visible Tabs
    public boolean discoveryEnabled = false;
    public boolean completedWorkoutsEnabled = false;
    public boolean recentlyViewedEnabled = false;
    public boolean favouritesEnabled = false;



    public String url;
    /**
     * Parceler needs this empty constructor to rebuild the object from a parcel.
     */
    public ShopFrontModule(){}

    public ShopFrontModule(ModuleType moduleType) {
        super(moduleType);
    }

    /**
     * Leaves every field at its default, then lets readIO fill in whatever the JSON holds.
     */
    public ShopFrontModule(JSONObject moduleJSONObject) throws IOException, JSONException {
        readIO(moduleJSONObject);
    }

    @Override
    public final void readIO(JSONObject moduleJSONObject) throws IOException, JSONException {
        super.readIO(moduleJSONObject);

                // Each key is read in its own try block, so a missing or wrongly typed key skips
                // only that field. Flags then keep their false default, and the other keys are
                // still read.
                if (moduleJSONObject != null) {
                    // Shop Id
                    try {
                        setShopFrontId(moduleJSONObject.getString("shopfrontId"));
                    } catch (JSONException e) {

                    }
                    // Discovery Enabled
                    try {
                        setDiscoveryEnabled(moduleJSONObject.getBoolean("discoveryEnabled"));
                    } catch (JSONException e) {

                    }
                    // Completed Workout Enabled
                    try {
                        // The JSON key here is workoutsEnabled, which differs from the field name.
                        setCompletedWorkoutsEnabled(moduleJSONObject.getBoolean("workoutsEnabled"));
                    } catch (JSONException e) {

                    }
                    // Recently Viewed
                    try {
                        setRecentlyViewedEnabled(moduleJSONObject.getBoolean("recentlyViewedEnabled"));
                    } catch (JSONException e) {

                    }
                    // Favourite
                    try {
                        setFavouritesEnabled( moduleJSONObject.getBoolean("favouritesEnabled"));
                    } catch (JSONException e) {

                    }

                }

                // Runs even when the JSON object is null. For example, a missing key or a null
                // object gives "LIST" and so Tab.LIST, "mylib" gives MYLIB, and an unknown value
                // such as "grid" leaves tabDefault null.
                tabDefault = Tab.fromString(moduleJSONObject != null ? moduleJSONObject.optString("tabdefault","LIST") : "LIST");
    }

    public void setFavouritesEnabled(boolean favouritesEnabled) {
        this.favouritesEnabled = favouritesEnabled;
    }

    public boolean isFavouritesEnabled() {
        return favouritesEnabled;
    }

    public void setCompletedWorkoutsEnabled(boolean completedWorkoutsEnabled) {
        this.completedWorkoutsEnabled = completedWorkoutsEnabled;
    }

    public boolean isCompletedWorkoutsEnabled() {
        return completedWorkoutsEnabled;
    }

    public void setRecentlyViewedEnabled(boolean recentlyViewedEnabled) {
        this.recentlyViewedEnabled = recentlyViewedEnabled;
    }

    public boolean isRecentlyViewedEnabled() {
        return recentlyViewedEnabled;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setShopFrontId(String shopfront) {
        this.shopFrontId = shopfront;
    }

    public String getShopFrontId() {
        return shopFrontId;
    }

    public void setDiscoveryEnabled(boolean discoveryEnabled) {
        this.discoveryEnabled = discoveryEnabled;
    }

    public boolean isDiscoveryEnabled() {
        return discoveryEnabled;
    }

    public Tab getTabDefault() {
        return tabDefault;
    }

    public void setTabDefault(Tab tabDefault) {
        this.tabDefault = tabDefault;
    }

    public enum Tab {
        DISCOVERY("DISCOVERY"), LIST("LIST"), MYLIB("MYLIB");

        private final String name;

        private Tab(String s) {
            name = s;
        }

        /**
         * Compares the text against each tab's name, ignoring case. It returns null for null or
         * unmatched text, so callers of getTabDefault must handle null.
         */
        public static Tab fromString(String text) {
            if (text != null) {
                for (Tab b : Tab.values()) {
                    if (text.equalsIgnoreCase(b.name)) {
                        return b;
                    }
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return this.name;
        }

    }

}

/*
 * Holds a module's Android package name, Play Store URL, target URL, friendly name, SSO settings
 * id and extra SSO parameters on top of what it inherits from Module. The JSON constructor fills
 * these fields through readIO. The @Parcel annotation lets NativeAppModule$$Parcelable write and
 * read them, including the private ones.
 */
package com.albelix.module;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class NativeAppModule extends Module {
   private String ssoSettingsId;


    /**
     * NativeAppModule$$Parcelable.read calls this empty constructor and then sets every field
     * itself.
     */
    public NativeAppModule() {
    }

    public NativeAppModule(ModuleType type) {
        super(type);
    }

    /**
     * readIO is final, so no subclass override can run here on a partly built object.
     */
    public NativeAppModule(JSONObject io) throws IOException, JSONException {
        readIO(io);
    }

    /**
     * Reads Module's fields first. Each key of this class is then read in its own try. A missing
     * key throws JSONException, which is ignored, so that field keeps its previous value and the
     * remaining keys are still read. A null io skips these keys entirely.
     */
    @Override
    public final void readIO(JSONObject io) throws IOException, JSONException {
       super.readIO(io);
        if(io!=null) {

            try {
                this.setAndroidPackageName(io.getString("androidPackageName"));
            } catch (JSONException ignored) {

            }

            try {
                this.setAndroidTargetUrl(io.getString("androidTargetUrl"));
            } catch (JSONException ignored) {

            }

            try {
                this.setPlayStoreUrl(io.getString("playStoreUrl"));
            } catch (JSONException ignored) {

            }

            try {
                this.setFriendlyName(io.getString("friendlyName"));
            } catch (JSONException ignored) {

            }

            // The SSO id comes from the jwtSettingsId key as an int and is kept as its decimal
            // string, e.g. 42 becomes "42". A missing or non-numeric value leaves ssoSettingsId
            // unchanged.
            try {
                this.setSsoSettingsId(Integer.toString(io.getInt("jwtSettingsId")));
            } catch (JSONException | NumberFormatException ignored) {

            }

        }
    }

    public void setPlayStoreUrl(String playStoreUrl) {
        this.playStoreUrl = playStoreUrl;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public void setAndroidPackageName(String androidPackageName) {
        this.androidPackageName = androidPackageName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }

    public String getAndroidPackageName() {
        return androidPackageName;
    }

    public String getAndroidTargetUrl() {
        return androidTargetUrl;
    }

    public void setAndroidTargetUrl(String androidTargetUrl) {
        this.androidTargetUrl = androidTargetUrl;
    }

    private String androidPackageName;
    private String playStoreUrl;
    private String friendlyName;
    public String androidTargetUrl;
    /**
     * Package-private and non-final so the parcel wrapper can assign it directly. It starts empty,
     * but read sets it to null when a null map was written.
     */
    HashMap<String,String> ssoExtraParams = new HashMap<>();

    public HashMap<String, String> getSsoExtraParams() {
        return ssoExtraParams;
    }
    public void addExtraParams(String key,String value){
        ssoExtraParams.put(key, value);
    }

    /**
     * Adds each key whose value getString can read and skips the others. Entries already in the
     * map are kept unless a key repeats, in which case the new value replaces the old. A null
     * params changes nothing.
     */
    public void setSsoExtraParams(JSONObject params){
        if(params==null)
            return;
        Iterator<String> keys = params.keys();
        while(keys.hasNext()){
            String key = keys.next();
            try {
                String value = params.getString(key);
                ssoExtraParams.put(key, value);
            } catch (JSONException ignored) {
            }
        }
    }

    public String getSsoSettingsId() {
        return ssoSettingsId;
    }

    public void setSsoSettingsId(String ssoSettingsId) {
        this.ssoSettingsId = ssoSettingsId;
    }
}

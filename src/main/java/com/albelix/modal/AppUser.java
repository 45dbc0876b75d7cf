/*
 * Keeps the app's saved user identities as one JSON array string in the mf_users SharedPreferences
 * file. Every lookup parses the whole array into fresh AppUser objects, so changing a returned
 * user has no effect until its save() runs. save() and removeUserByProvider rewrite the whole
 * array inside a lock on AppUser.class, which keeps their read-modify-write steps from
 * interleaving with each other; the plain lookups read without that lock.
 */
package com.albelix.modal;

import android.content.Context;
import android.content.SharedPreferences;

import com.albelix.myfitapplib.App;
import com.albelix.trainer.model.Trainer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUser {

    public static final String PREFERENCES_NAME = "mf_users";
    public static final String KEY_USERS = "users";
    public static final String PROVIDER_TYPE_MF = "mf";

    public enum AppUserProviderType {
        NONE, BRIGHTLIME, LEGEND, GLADSTONE, EASYSOLUTION, OTHER;

        // 0 (or less) is no provider; a type id this app has no module for is OTHER
        public static AppUserProviderType fromInt(int value) {
            if (value <= 0) {
                return NONE;
            }
            // OTHER's ordinal is 5, so 3 maps to values()[3], GLADSTONE, while 5, 6 or any larger
            // value gives OTHER.
            return value < OTHER.ordinal() ? values()[value] : OTHER;
        }
    }

    private String accountId;
    private String providerId;
    private String memberId;
    private String providerType;
    private String accessToken;
    private String userName;
    private String password;
    private String fullName;
    private String email;

    public AppUser() {
    }

    /**
     * Each key that is missing or JSON null becomes a null field, which mirrors toJSON, since
     * org.json drops a key put with a null value.
     */
    private AppUser(JSONObject json) {
        accountId = stringOrNull(json, "accountId");
        providerId = stringOrNull(json, "providerId");
        memberId = stringOrNull(json, "memberId");
        providerType = stringOrNull(json, "providerType");
        accessToken = stringOrNull(json, "accessToken");
        userName = stringOrNull(json, "userName");
        password = stringOrNull(json, "password");
        fullName = stringOrNull(json, "fullName");
        email = stringOrNull(json, "email");
    }

    private JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("accountId", accountId);
            json.put("providerId", providerId);
            json.put("memberId", memberId);
            json.put("providerType", providerType);
            json.put("accessToken", accessToken);
            json.put("userName", userName);
            json.put("password", password);
            json.put("fullName", fullName);
            json.put("email", email);
        } catch (JSONException e) {
            // only thrown for non-finite numbers: these are all strings
        }
        return json;
    }

    private static String stringOrNull(JSONObject json, String key) {
        // isNull is true both for an absent key and for JSON null; any other value comes back in
        // string form, so a number is returned as its digits.
        return json.isNull(key) ? null : json.optString(key);
    }

    // Replaces the stored user with the same providerId (or the same providerType when providerId is null).
    public void save() {
        synchronized (AppUser.class) {
            JSONArray kept = new JSONArray();
            for (AppUser stored : getAllUsers()) {
                // With a providerId, the match is on it; without one, the match is on
                // providerType, and if both are null nothing matches and a further entry is
                // appended.
                boolean same = providerId != null ? providerId.equals(stored.providerId)
                        : providerType != null && providerType.equals(stored.providerType);
                if (!same) kept.put(stored.toJSON());
            }
            // The saved user always goes to the end of the array, so first-match lookups reach it
            // after every other stored user.
            kept.put(toJSON());
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            writeUsers(kept);
        }
    }

    public static AppUser getUserByProviderId(String providerId) {
        // Returns the first stored match as a new object; a null id never matches.
        if (providerId == null) return null;
        for (AppUser user : getAllUsers()) {
            if (providerId.equals(user.providerId)) return user;
        }
        return null;
    }

    public static void removeUserByProvider(String providerId) {
        if (providerId == null) return;
        synchronized (AppUser.class) {
            JSONArray kept = new JSONArray();
            for (AppUser stored : getAllUsers()) {
                if (!providerId.equals(stored.providerId)) kept.put(stored.toJSON());
            }
            writeUsers(kept);
        }
    }

    public static AppUser getMFUserForCurrentAccount() {
        // Searches all stored users in array order by providerType alone; accountId is not
        // compared.
        for (AppUser user : getAllUsers()) {
            if (PROVIDER_TYPE_MF.equals(user.providerType)) return user;
        }
        return null;
    }

    // The first identity from an external provider (GS, BL, Legend, ES): not the app's own user, not the trainer.
    public static AppUser getFirstExternalUserForCurrentAccount() {
        for (AppUser user : getAllUsers()) {
            // Skips entries of type mf and any entry whose providerId equals Trainer.PROVIDER_ID;
            // an entry with a null providerType counts as external.
            if (!PROVIDER_TYPE_MF.equals(user.providerType) && !Trainer.PROVIDER_ID.equals(user.providerId)) return user;
        }
        return null;
    }

    private static ArrayList<AppUser> getAllUsers() {
        JSONArray users = readUsers();
        ArrayList<AppUser> result = new ArrayList<>();
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.optJSONObject(i);
            // Array entries that are not JSON objects are skipped.
            if (user != null) result.add(new AppUser(user));
        }
        return result;
    }

    private static SharedPreferences getPreferences() {
        return App.instance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private static JSONArray readUsers() {
        try {
            return new JSONArray(getPreferences().getString(KEY_USERS, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private static void writeUsers(JSONArray users) {
        getPreferences().edit().putString(KEY_USERS, users.toString()).apply();
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getProviderType() {
        return providerType;
    }

    public void setProviderType(String providerType) {
        this.providerType = providerType;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}

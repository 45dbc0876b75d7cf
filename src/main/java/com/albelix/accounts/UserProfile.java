/*
 * Builds a profile from its JSON answer: the constructor reads the optional master identity and
 * every entry of the required accounts array into UserProfileAccount rows through one shared
 * reader. The getters hand those rows out as they are.
 */
package com.albelix.accounts;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** The SL profile: {"id", "masterIdentity": {header, primary, secondary} | null, "accounts": [...]}. */
public class UserProfile {

    /**
     * Stays null when the JSON has no masterIdentity key or its value is JSON null.
     */
    private UserProfileAccount masterIdentity = null;
    ArrayList<UserProfileAccount> accounts = new ArrayList<>();

    public UserProfile(JSONObject json) throws JSONException {
        JSONObject master = json.optJSONObject("masterIdentity");
        if (master != null) {
            masterIdentity = readAccount(master);
        }

        // a profile without its accounts list is a malformed response
        JSONArray array = json.getJSONArray("accounts");
        for (int i = 0; i < array.length(); i++) {
            // getJSONObject throws for an entry that is not an object, so one bad entry fails the
            // whole profile.
            accounts.add(readAccount(array.getJSONObject(i)));
        }
    }

    /**
     * A key that is absent or JSON null gives null rather than an empty string. Any other value is
     * kept in its string form, so a number 7 becomes "7".
     */
    private static UserProfileAccount readAccount(JSONObject json) {
        UserProfileAccount account = new UserProfileAccount();
        account.setHeader(json.isNull("header") ? null : json.optString("header"));
        account.setPrimary(json.isNull("primary") ? null : json.optString("primary"));
        account.setSecondary(json.isNull("secondary") ? null : json.optString("secondary"));
        return account;
    }

    public UserProfileAccount getMasterIdentity() {
        return masterIdentity;
    }

    public ArrayList<UserProfileAccount> getAccounts() {
        return accounts;
    }
}

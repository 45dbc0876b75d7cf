/*
 * Reads the account deletion setup from a JSON object: one required flag, two optional texts and
 * an optional map of further confirmation texts.
 */
package com.albelix.modal;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** The MF deleteSetup "data": whether the account may be deleted, and the texts of the confirmation screen. */
public class MFAccountDeleteSetup {

    private boolean canDeleteAccount = false;
    private String defaultConfirmationMessages = null;
    private String acknowledgementMessage = null;
    private Map<String, String> confirmationMessages = null;

    public MFAccountDeleteSetup(JSONObject data) throws JSONException {
        // This key is required: a missing or non-boolean value throws JSONException out of the
        // constructor, so no object is built.
        canDeleteAccount = data.getBoolean("canDeleteAccount");

        // The isNull checks keep an absent or JSON-null text as a Java null rather than a string.
        if (!data.isNull("defaultConfirmationMessages")) {
            defaultConfirmationMessages = data.optString("defaultConfirmationMessages");
        }
        if (!data.isNull("acknowledgementMessage")) {
            acknowledgementMessage = data.optString("acknowledgementMessage");
        }

        JSONObject messages = data.optJSONObject("confirmationMessages");
        // The map stays null when the key is absent or not an object; inside it, keys with null
        // values are left out and other values are kept as strings.
        if (messages != null) {
            confirmationMessages = new HashMap<>();
            Iterator<String> keys = messages.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!messages.isNull(key)) confirmationMessages.put(key, messages.optString(key));
            }
        }
    }

    public boolean getCanDeleteAccount() {
        return canDeleteAccount;
    }

    public String getDefaultConfirmationMessages() {
        return defaultConfirmationMessages;
    }

    public String getAcknowledgementMessage() {
        return acknowledgementMessage;
    }

    public Map<String, String> getConfirmationMessages() {
        return confirmationMessages;
    }
}

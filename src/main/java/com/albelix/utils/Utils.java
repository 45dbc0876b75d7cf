package com.albelix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

public class Utils {

    public static final String KEY_PREFERENCES_NAME = "mf_key";
    public static final String KEY_ENCRYPTION_KEY = "encryption_key";
    public static final int ENCRYPTION_KEY_LENGTH = 64;

    // The payload (second part) of a JWT, base64url-decoded: its JSON text.
    public static String decoded(String jwt) {
        String[] parts = jwt.split("\\.");
        byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        return new String(payload, StandardCharsets.UTF_8);
    }

    // A key the server sends Base64-encoded, as plain text.
    public static String getThakkolFrom(String encoded) {
        return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    // The 64-byte local encryption key: generated once, then kept in SharedPreferences.
    public static synchronized byte[] getKey(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(KEY_PREFERENCES_NAME, Context.MODE_PRIVATE);
        String stored = preferences.getString(KEY_ENCRYPTION_KEY, null);
        if (stored != null) {
            return Base64.decode(stored, Base64.NO_WRAP);
        }
        byte[] key = new byte[ENCRYPTION_KEY_LENGTH];
        new SecureRandom().nextBytes(key);
        preferences.edit().putString(KEY_ENCRYPTION_KEY, Base64.encodeToString(key, Base64.NO_WRAP)).apply();
        return key;
    }
}

/*
 * Keeps the app's local settings in one private SharedPreferences file: installation and session
 * ids, the chosen language, sync flags and the server config that ConfigSync writes, plus the
 * current user held in memory. getInstance() builds one instance per App object, so the static
 * helpers and the instance methods share the same preferences. Writes use apply(), so reads see
 * them at once, before they reach disk. Ids made by getOrCreateId stay fixed for as long as the
 * stored preferences last.
 */
package com.albelix.config;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import com.albelix.liveborders.R;
import com.albelix.modal.AppUser;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.BuildConfig;

import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Config {

    public static final String PREFERENCES_NAME = "mf_config";
    public static final String KEY_SELECTED_LANGUAGE = "selected_language";
    public static final String KEY_UUID = "uuid";
    public static final String KEY_SL_APP_INSTALLATION_ID = "sl_app_installation_id";
    public static final String KEY_APP_INSTALLATION_ID = "app_installation_id";
    public static final String KEY_NEED_TO_UPDATE_APP_INSTALLATION = "need_to_update_app_installation";
    public static final String KEY_SESSION_GUID = "session_guid";
    public static final String KEY_GUID_SET_TIME = "guid_set_time";
    public static final String KEY_APP_CLOSE_TIME = "app_close_time";
    public static final String KEY_ACTIVE_CLUB = "active_club";
    public static final String KEY_DEFAULT_CLUB_ID = "default_club_id";
    public static final String KEY_GS_API_KEY = "gs_api_key";
    public static final String KEY_ENABLE_MASTER_IDENTITY = "enable_master_identity";
    public static final String KEY_CONFIG_LAST_SYNC = "config_last_sync";
    public static final String KEY_USER_CONSENT_DIRTY = "user_consent_dirty";
    public static final String KEY_SYNC_GS_USER_ID = "sync_gs_user_id";
    public static final String KEY_SYNC_ES_USER_ID = "sync_es_user_id";
    public static final String KEY_END_POINT_ARN_FOR_SNS = "end_point_arn_for_sns";

    public static final String CONVERSATION_CHANNEL_ID = "PERSONAL_COMM";
    /**
     * 24 hours in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000, used by didExpireConfig.
     */
    public static final long CONFIG_EXPIRY_TIME = 24 * 60 * 60 * 1000L;

    private static Config instance;

    private final App app;
    private final SharedPreferences preferences;
    /**
     * volatile so that a user loaded on one thread is seen by the others.
     */
    private volatile AppUser currentUser;

    private Config(App app) {
        this.app = app;
        this.preferences = app.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    // One Config per running App (a new App, e.g. in each Robolectric test, gets a new one).
    public static synchronized Config getInstance() {
        // The old instance is simply replaced, and its cached currentUser goes with it.
        if (instance == null || instance.app != App.instance()) {
            instance = new Config(App.instance());
        }
        return instance;
    }

    //region app and installation

    public static String getCurrentAccountId() {
        // The account id is a string resource, so it is fixed for each build. getAppIdentifier
        // returns the same value.
        return App.instance().getString(R.string.mf_account_id);
    }

    public static String getUUID() {
        return getInstance().getOrCreateId(KEY_UUID);
    }

    public static String getAppId() {
        return BuildConfig.APPLICATION_ID;
    }

    public static String getAppIdentifier() {
        return getCurrentAccountId();
    }

    // The installation's id for the SL API: made once, kept for the life of the installation.
    public static String getSLAppInstallationId() {
        return getInstance().getOrCreateId(KEY_SL_APP_INSTALLATION_ID);
    }

    /**
     * Synchronized on the Config, so two first calls cannot create two different ids. The id is
     * stored with apply(), so later reads in this process see it at once.
     */
    private synchronized String getOrCreateId(String key) {
        String id = preferences.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(key, id).apply();
        }
        return id;
    }

    // The installation's id given by the MF server (user session update).
    public String getAppInstallationId() {
        return preferences.getString(KEY_APP_INSTALLATION_ID, null);
    }

    public void setAppInstallationId(String appInstallationId) {
        preferences.edit().putString(KEY_APP_INSTALLATION_ID, appInstallationId).apply();
    }

    public static void updateNeedToUpdateAppInstallation(boolean needToUpdate) {
        getInstance().preferences.edit().putBoolean(KEY_NEED_TO_UPDATE_APP_INSTALLATION, needToUpdate).apply();
    }

    public static boolean getNeedToUpdateAppInstallation() {
        return getInstance().preferences.getBoolean(KEY_NEED_TO_UPDATE_APP_INSTALLATION, false);
    }

    // No push registration in this project: the endpoint is null until one is stored.
    public String getEndPointArnForSNS() {
        return preferences.getString(KEY_END_POINT_ARN_FOR_SNS, null);
    }

    //endregion

    //region language

    public String getSelectedLanguage() {
        return preferences.getString(KEY_SELECTED_LANGUAGE, null);
    }

    public Context setLocale(Context context) {
        String language = getSelectedLanguage();
        // With no stored language, the context is returned unchanged and the system locale stays
        // in force.
        if (language == null) {
            return context;
        }
        // The stored value is taken as a language code, for example "de". Locale.setDefault also
        // changes the default formatting, such as the date strings of MFAgreement.
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        // The resources of the passed context are updated in place, and the returned context
        // carries the new configuration for callers that use it.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }

    //endregion

    //region user

    public AppUser getCurrentUser() {
        if (currentUser == null) {
            // Loaded lazily and cached until clearUser(). A null result is not cached, so the
            // lookup repeats on each call until a user exists.
            currentUser = AppUser.getMFUserForCurrentAccount();
        }
        return currentUser;
    }

    public void clearUser() {
        currentUser = null;
    }

    public void updateSyncGSUserIdStatus(boolean synced) {
        preferences.edit().putBoolean(KEY_SYNC_GS_USER_ID, synced).apply();
    }

    public boolean getSyncGSUserIdStatus() {
        return preferences.getBoolean(KEY_SYNC_GS_USER_ID, false);
    }

    public void updateSyncESUserIdStatus(boolean synced) {
        preferences.edit().putBoolean(KEY_SYNC_ES_USER_ID, synced).apply();
    }

    public boolean getSyncESUserIdStatus() {
        return preferences.getBoolean(KEY_SYNC_ES_USER_ID, false);
    }

    public boolean getUserConsentDirty() {
        // Defaults to true, so consent counts as dirty until setUserConsentDirty(false) is called.
        return preferences.getBoolean(KEY_USER_CONSENT_DIRTY, true);
    }

    public void setUserConsentDirty(boolean dirty) {
        preferences.edit().putBoolean(KEY_USER_CONSENT_DIRTY, dirty).apply();
    }

    //endregion

    //region session

    public void setSessionGUID() {
        // The new id and its time are written in one edit, so they always change together.
        preferences.edit()
                .putString(KEY_SESSION_GUID, UUID.randomUUID().toString())
                .putLong(KEY_GUID_SET_TIME, System.currentTimeMillis())
                .apply();
    }

    public String getSessionGUID() {
        return preferences.getString(KEY_SESSION_GUID, null);
    }

    public Long getGUIDSetTime() {
        // 0 means no session id was ever set.
        return preferences.getLong(KEY_GUID_SET_TIME, 0L);
    }

    public void setAppCloseTime() {
        preferences.edit().putLong(KEY_APP_CLOSE_TIME, System.currentTimeMillis()).apply();
    }

    public Long getAppCloseTime() {
        // 0 means no close time was ever recorded.
        return preferences.getLong(KEY_APP_CLOSE_TIME, 0L);
    }

    public void clearAllConversationNotification() {
        // Notification channels and getChannelId exist from Android 8.0 (O), so on older versions
        // nothing is removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            for (StatusBarNotification notification : notificationManager.getActiveNotifications()) {
                if (CONVERSATION_CHANNEL_ID.equals(notification.getNotification().getChannelId())) {
                    // Only notifications on the PERSONAL_COMM channel are cancelled, by tag and
                    // id; all others stay.
                    notificationManager.cancel(notification.getTag(), notification.getId());
                }
            }
        }
    }

    //endregion

    //region server config (stored by ConfigSync)

    public JSONObject getActiveClub() {
        String activeClub = preferences.getString(KEY_ACTIVE_CLUB, null);
        // Null when nothing is stored or when the stored text is not valid JSON, so callers must
        // handle null.
        if (activeClub == null) {
            return null;
        }
        try {
            return new JSONObject(activeClub);
        } catch (JSONException e) {
            return null;
        }
    }

    public void setActiveClub(JSONObject activeClub) {
        // Storing null removes the key, so getActiveClub returns null again.
        preferences.edit().putString(KEY_ACTIVE_CLUB, activeClub == null ? null : activeClub.toString()).apply();
    }

    public int getDefaultClubId() {
        // 0 when ConfigSync never stored a value.
        return preferences.getInt(KEY_DEFAULT_CLUB_ID, 0);
    }

    public void setDefaultClubId(int defaultClubId) {
        preferences.edit().putInt(KEY_DEFAULT_CLUB_ID, defaultClubId).apply();
    }

    public String getGSApiKey() {
        return preferences.getString(KEY_GS_API_KEY, null);
    }

    public void setGSApiKey(String gsApiKey) {
        preferences.edit().putString(KEY_GS_API_KEY, gsApiKey).apply();
    }

    public boolean isEnabledMasterIdentity() {
        return preferences.getBoolean(KEY_ENABLE_MASTER_IDENTITY, false);
    }

    public void setEnabledMasterIdentity(boolean enabled) {
        preferences.edit().putBoolean(KEY_ENABLE_MASTER_IDENTITY, enabled).apply();
    }

    public void updateConfigLastSync() {
        preferences.edit().putLong(KEY_CONFIG_LAST_SYNC, System.currentTimeMillis()).apply();
    }

    // Never synced, or synced more than 24 hours ago.
    public boolean didExpireConfig() {
        long lastSync = preferences.getLong(KEY_CONFIG_LAST_SYNC, 0L);
        // A stored 0 means the config was never synced. For example, synced at time T and checked
        // at T + 86,400,001 ms gives true, while at exactly T + 86,400,000 it is still false. A
        // clock set back makes the difference negative, so the config counts as fresh.
        return lastSync == 0L || System.currentTimeMillis() - lastSync > CONFIG_EXPIRY_TIME;
    }

    //endregion
}

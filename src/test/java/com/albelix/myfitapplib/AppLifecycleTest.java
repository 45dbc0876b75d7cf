/*
 * Drives MainActivity through Robolectric's ActivityController against the test case's backend and
 * checks what opening, closing, reopening and resuming the app do. Opening clears some posted
 * notifications, logs an APP_OPEN event and posts a session update, after which the Config
 * singleton holds the account's values; closing queues an APP_CLOSE event that carries a duration.
 * The timing rules are tested by writing timestamps before a restart or resume, so that each case
 * falls just inside or just outside a threshold. The timestamps go into the Config preferences, or
 * into App's private static update time.
 */
package com.albelix.myfitapplib;

import static com.albelix.utils.KinesisEventLog.ServerLogEventType.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;

import com.albelix.BackendTestCase;
import com.albelix.config.Config;
import com.albelix.home.MainActivity;
import com.albelix.utils.KinesisEventLog;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AppLifecycleTest extends BackendTestCase {

    /**
     * Returns the declared field made accessible, so tests can write App's private static fields.
     * setLong(null, ...) works only because the field read is static.
     */
    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Counts the session updates the backend has stored. optJSONArray gives null for a missing
     * key, so this relies on the store holding a "sessions" array.
     */
    private int sessions() {
        return backend.store().optJSONArray("sessions").length();
    }

    /**
     * Stores "now minus ms" under key in the Config preferences. commit writes synchronously, so
     * the value is in place before the activity restarts. For example, setAgo(KEY_APP_CLOSE_TIME,
     * 44000) makes the app look closed 44 s ago.
     */
    private static void setAgo(String key, long ms) {
        App.instance().getSharedPreferences(Config.PREFERENCES_NAME, 0).edit().putLong(key, System.currentTimeMillis() - ms).commit();
    }

    @Test
    public void openAndClose() throws Exception {
        NotificationManager notifications = App.instance().getSystemService(NotificationManager.class);
        String[] channels = {"NEWS", "PERSONAL_COMM", "NEWS"};
        int[] ids = {237, 5, 6};
        // Posts three notifications: ids 237 and 6 on NEWS, and id 5 on PERSONAL_COMM. After setup
        // only id 6 may still be active.
        for (int i = 0; i < ids.length; i++) {
            notifications.notify(ids[i], new Notification.Builder(App.instance(), channels[i]).setSmallIcon(R.drawable.icon).build());
        }
        // Taken before setup, so it is a lower bound for when the session began.
        long opened = System.currentTimeMillis();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, notifications.getActiveNotifications().length);
        assertEquals(6, notifications.getActiveNotifications()[0].getId());
        settle();

        Config config = Config.getInstance();
        String session = config.getSessionGUID();
        assertEquals(session, received(APP_OPEN).getJSONObject("header").getString("sessionId"));
        received(USER_SESSION_UPDATE_SUCCESS);
        JSONObject sent = backend.store().getJSONArray("sessions").getJSONObject(0);
        assertEquals(session, sent.getString("sessionId"));
        assertEquals("liveborders", sent.getString("accountId"));
        assertEquals(101, config.getActiveClub().getInt("id"));
        assertEquals(101, config.getDefaultClubId());
        assertEquals("gs-liveborders-key", config.getGSApiKey());
        assertTrue(config.isEnabledMasterIdentity());
        assertFalse(config.didExpireConfig());

        // Stopping the activity queues the close event. It is read straight from KinesisEventLog's
        // queue as the last entry.
        controller.pause().stop();
        JSONArray queue = KinesisEventLog.getQueue();
        JSONObject close = queue.getJSONObject(queue.length() - 1).getJSONObject("header");
        assertEquals(APP_CLOSE.getValue(), close.getInt("eventType"));
        long closed = config.getAppCloseTime();
        // The close time minus the logged duration must not come before the moment taken before
        // setup. For example, opened at T and closed at T+300 with duration 300 gives exactly T,
        // which passes.
        assertTrue(closed <= System.currentTimeMillis() && closed - close.getLong("duration") >= opened);
    }

    @Test
    public void reopenKeepsTheSessionFor45sAndSyncsTheConfigAfter24h() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        String session = Config.getInstance().getSessionGUID();
        // Changes the account's config only on the backend. The app can see key-2 only after it
        // syncs the config again.
        backend.store().getJSONObject("config").getJSONObject("liveborders").put("gsApiKey", "key-2");

        controller.pause().stop();
        // 44 s is under the 45 s window, so the restart must keep the same session GUID. The last
        // sync is one minute short of expiry, so the edited key must not be fetched yet.
        setAgo(Config.KEY_APP_CLOSE_TIME, 44000);
        setAgo(Config.KEY_GUID_SET_TIME, 100000);
        setAgo(Config.KEY_CONFIG_LAST_SYNC, Config.CONFIG_EXPIRY_TIME - 60000);
        controller.restart().resume();
        settle();
        assertEquals(session, Config.getInstance().getSessionGUID());
        assertEquals("gs-liveborders-key", Config.getInstance().getGSApiKey());

        controller.pause().stop();
        // 46 s is past the window and the sync is one minute past expiry. The restart must
        // therefore start a new session and fetch the config, picking up key-2.
        setAgo(Config.KEY_APP_CLOSE_TIME, 46000);
        setAgo(Config.KEY_GUID_SET_TIME, 100000);
        setAgo(Config.KEY_CONFIG_LAST_SYNC, Config.CONFIG_EXPIRY_TIME + 60000);
        controller.restart().resume();
        settle();
        assertNotEquals(session, Config.getInstance().getSessionGUID());
        assertEquals("key-2", Config.getInstance().getGSApiKey());
    }

    @Test
    public void resumeUpdatesTheUserAfter90sAndLogsAFailure() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        int sessions = sessions();
        // 89 s since the last user update is under the 90 s limit, so the resume must not post
        // another session.
        field(App.class, "updateUserLastCalled").setLong(null, System.currentTimeMillis() - 89000);
        controller.pause().resume();
        settle();
        assertEquals(sessions, sessions());

        // a member the server does not know
        signIn("m-gone");
        // 91 s passes the limit, so the resume posts an update for a member the backend does not
        // know. The backend answers 404 "Unknown member", and the failure event must carry code
        // 1008 with that status and title.
        field(App.class, "updateUserLastCalled").setLong(null, System.currentTimeMillis() - 91000);
        controller.pause().resume();
        settle();
        JSONObject api = received(USER_SESSION_UPDATE_FAILURE).getJSONObject("api");
        assertEquals(1008, api.getInt("errorCode"));
        assertEquals(404, api.getInt("httpStatus"));
        assertEquals("Unknown member", api.getString("errorTitle"));
    }
}

package com.albelix.myfitapplib;

import static android.os.Looper.getMainLooper;
import static com.albelix.utils.KinesisEventLog.ServerLogEventType.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import com.albelix.BackendTestCase;
import com.albelix.api.BaseApiClient;
import com.albelix.aws.SLApiClient;
import com.albelix.config.Config;
import com.albelix.home.MainActivity;
import com.albelix.modal.AppUser;
import com.albelix.stub.StubBackend;
import com.albelix.utils.KinesisEventLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AppLifecycleTest extends BackendTestCase {

    static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Runs the main looper until no request of either client is running or queued. */
    static void settle() throws Exception {
        List<Dispatcher> dispatchers = new ArrayList<>();
        for (Class<?> client : new Class<?>[]{BaseApiClient.class, SLApiClient.class}) {
            dispatchers.add(((OkHttpClient) field(client, "httpClient").get(null)).dispatcher());
        }
        await(() -> {
            shadowOf(getMainLooper()).idle();
            return dispatchers.stream().allMatch(d -> d.runningCallsCount() + d.queuedCallsCount() == 0)
                    && shadowOf(getMainLooper()).isIdle();
        });
    }

    /** The last event of that type the back end received. */
    static JSONObject received(StubBackend backend, KinesisEventLog.ServerLogEventType type) {
        JSONArray events = backend.store().optJSONArray("events");
        for (int i = events.length() - 1; i >= 0; i--) {
            if (events.optJSONObject(i).optJSONObject("header").optInt("eventType") == type.getValue()) return events.optJSONObject(i);
        }
        throw new AssertionError(type + " not received");
    }

    private int sessions() {
        return backend.store().optJSONArray("sessions").length();
    }

    private static void setAgo(String key, long ms) {
        App.instance().getSharedPreferences(Config.PREFERENCES_NAME, 0).edit().putLong(key, System.currentTimeMillis() - ms).commit();
    }

    @Test
    public void openAndClose() throws Exception {
        NotificationManager notifications = App.instance().getSystemService(NotificationManager.class);
        String[] channels = {"NEWS", "PERSONAL_COMM", "NEWS"};
        int[] ids = {237, 5, 6};
        for (int i = 0; i < ids.length; i++) {
            notifications.notify(ids[i], new Notification.Builder(App.instance(), channels[i]).setSmallIcon(R.drawable.icon).build());
        }
        long opened = System.currentTimeMillis();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, notifications.getActiveNotifications().length);
        assertEquals(6, notifications.getActiveNotifications()[0].getId());
        settle();

        Config config = Config.getInstance();
        String session = config.getSessionGUID();
        assertEquals(session, received(backend, APP_OPEN).getJSONObject("header").getString("sessionId"));
        received(backend, USER_SESSION_UPDATE_SUCCESS);
        JSONObject sent = backend.store().getJSONArray("sessions").getJSONObject(0);
        assertEquals(session, sent.getString("sessionId"));
        assertEquals("liveborders", sent.getString("accountId"));
        assertEquals(101, config.getActiveClub().getInt("id"));
        assertEquals(101, config.getDefaultClubId());
        assertEquals("gs-liveborders-key", config.getGSApiKey());
        assertTrue(config.isEnabledMasterIdentity());
        assertFalse(config.didExpireConfig());

        controller.pause().stop();
        JSONArray queue = KinesisEventLog.getQueue();
        JSONObject close = queue.getJSONObject(queue.length() - 1).getJSONObject("header");
        assertEquals(APP_CLOSE.getValue(), close.getInt("eventType"));
        long closed = config.getAppCloseTime();
        assertTrue(closed <= System.currentTimeMillis() && closed - close.getLong("duration") >= opened);
    }

    @Test
    public void reopenKeepsTheSessionFor45sAndSyncsTheConfigAfter24h() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        String session = Config.getInstance().getSessionGUID();
        backend.store().getJSONObject("config").getJSONObject("liveborders").put("gsApiKey", "key-2");

        controller.pause().stop();
        setAgo(Config.KEY_APP_CLOSE_TIME, 44000);
        setAgo(Config.KEY_GUID_SET_TIME, 100000);
        setAgo(Config.KEY_CONFIG_LAST_SYNC, Config.CONFIG_EXPIRY_TIME - 60000);
        controller.restart().resume();
        settle();
        assertEquals(session, Config.getInstance().getSessionGUID());
        assertEquals("gs-liveborders-key", Config.getInstance().getGSApiKey());

        controller.pause().stop();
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
        field(App.class, "updateUserLastCalled").setLong(null, System.currentTimeMillis() - 89000);
        controller.pause().resume();
        settle();
        assertEquals(sessions, sessions());

        // a member the server does not know
        AppUser gone = new AppUser();
        gone.setProviderType(AppUser.PROVIDER_TYPE_MF);
        gone.setMemberId("m-gone");
        gone.save();
        Config.getInstance().clearUser();
        field(App.class, "updateUserLastCalled").setLong(null, System.currentTimeMillis() - 91000);
        controller.pause().resume();
        settle();
        JSONObject api = received(backend, USER_SESSION_UPDATE_FAILURE).getJSONObject("api");
        assertEquals(1008, api.getInt("errorCode"));
        assertEquals(404, api.getInt("httpStatus"));
        assertEquals("Unknown member", api.getString("errorTitle"));
    }
}

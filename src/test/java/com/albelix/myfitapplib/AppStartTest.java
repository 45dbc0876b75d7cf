/*
 * Checks what App's onCreate leaves behind: notification channels, a start attempt count of 1, the
 * Realm and beacon singletons, a session GUID and one queued APP_START event. It then steps
 * through the timed follow-ups in order: a connectivity broadcast flushes the queue, the consent
 * upload falls due, and the accounts list fills once MainActivity starts. An App subclass,
 * selected through Robolectric's Config annotation, checks that a language saved before start is
 * applied.
 */
package com.albelix.myfitapplib;

import static android.os.Looper.getMainLooper;
import static com.albelix.utils.KinesisEventLog.ServerLogEventType.APP_START;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.BackendTestCase;
import com.albelix.beacon.MFBeaconManager;
import com.albelix.config.Config;
import com.albelix.home.MainActivity;
import com.albelix.liveborders.R;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppStartTest extends BackendTestCase {

    /** The app as started after a language was chosen in an earlier run. */
    public static class ArabicApp extends App {
        @Override
        public void onCreate() {
            // The language must be saved before super.onCreate runs, since the test is that
            // start-up reads it from the preferences.
            getSharedPreferences(Config.PREFERENCES_NAME, 0).edit().putString(Config.KEY_SELECTED_LANGUAGE, "ar").commit();
            super.onCreate();
        }
    }

    @Test
    public void appStartsAndShowsTheAccountsScreen() throws Exception {
        NotificationManager notifications = App.instance().getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel("NEWS"));
        assertNotNull(notifications.getNotificationChannel("PERSONAL_COMM"));
        assertEquals(1, App.instance().getSharedPreferences(Preferences.PREFS_NAME, 0).getInt(Preferences.KEY_ATTEMPT, 0));
        assertNotNull(App.getRealmInstance());
        assertSame(MFBeaconManager.getInstance(), App.getBeaconManager());
        assertNotNull(Config.getInstance().getSessionGUID());
        assertEquals(List.of(APP_START.getValue()), queuedEvents());

        // the network comes back: the receiver sends what is queued
        App.instance().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // await polls until the broadcast has made the app send everything. The backend must then
        // have received only APP_START.
        await(() -> queuedEvents().isEmpty());
        assertEquals(List.of(APP_START.getValue()), receivedEvents());

        // the consent is dirty: it goes 10 s after the start
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(9900));
        settle();
        assertEquals(0, backend.store().getJSONArray("consents").length());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        await(() -> !Config.getInstance().getUserConsentDirty());
        assertEquals(1, backend.store().getJSONArray("consents").length());

        // a new installation signs in as a new member, whose profile gives the accounts screen its rows
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list may be missing or empty until sign-in and the profile fetch finish, so both
        // conditions sit inside the polled check.
        await(() -> {
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            return list != null && list.getAdapter().getItemCount() > 0;
        });
    }

    @Test
    @org.robolectric.annotation.Config(application = ArabicApp.class)
    public void theChosenLanguageIsApplied() {
        // The language must reach both the JVM default locale and the application's resource
        // configuration.
        assertEquals("ar", Locale.getDefault().getLanguage());
        assertEquals("ar", App.instance().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}

package com.albelix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albelix.api.BaseApiClient;
import com.albelix.api.MFResponseError;
import com.albelix.aws.AWSConfig;
import com.albelix.aws.SLApiClient;
import com.albelix.config.Config;
import com.albelix.modal.AppUser;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.stub.StubBackend;
import com.albelix.utils.KinesisEventLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Runs the app under Robolectric against its own stub back end on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestCase {

    protected StubBackend backend;

    /**
     * Copy-on-write, because the listeners add from okhttp threads while the test thread reads and
     * clears.
     */
    private final List<Object> answers = new CopyOnWriteArrayList<>();
    /** Listeners for the app's SL and MF requests that keep what the request answers: its response or its error. */
    protected final SLApiClient.ResultListener<Object> sl = new SLApiClient.ResultListener<Object>() {
        public void onSuccessResponse(SLApiClient r, Object response) { answers.add(response); }
        public void onErrorResponse(SLApiClient r, MFResponseError error) { answers.add(error); }
    };
    protected final BaseApiClient.Listener<Object> mf = new BaseApiClient.Listener<Object>() {
        public void onSuccessResponse(BaseApiClient c, Object response) { answers.add(response); }
        public void onErrorResponse(BaseApiClient c, MFResponseError error) { answers.add(error); }
    };

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the stub pick a free port, and getPort gives the one chosen.
        backend = StubBackend.start(0);
        String base = "http://localhost:" + backend.getPort();
        App.instance().getSharedPreferences(Preferences.PREFS_NAME, 0).edit()
                .putString(Preferences.KEY_ACTIVE_HOST, base + "/mf")
                .putString(Preferences.KEY_SL_API_URL, base + "/sl/")
                .commit();
        // A user or credentials cached by an earlier test would otherwise skip the sign-in.
        Config.getInstance().clearUser();
        AWSConfig.getInstance().clearCredentials();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds (the app's requests answer on okhttp's threads). */
    public static void await(BooleanSupplier condition) {
        // Gives up after 10 seconds, checking about every 10 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Callbacks posted to the main thread run only when the looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs whatever the satisfied condition left posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fires a request made with sl or mf and returns its one answer (a second would mean that a base notified too). */
    protected Object answer(Object request) throws InterruptedException {
        answers.clear();
        if (request instanceof SLApiClient) ((SLApiClient) request).fire(); else ((BaseApiClient) request).fire();
        await(() -> !answers.isEmpty());
        // Waits a little longer so that a second, unexpected answer is caught by the assert.
        Thread.sleep(50);
        assertEquals(1, answers.size());
        return answers.get(0);
    }

    /** Runs the main looper until no request of either client is running or queued. */
    public static void settle() throws Exception {
        List<Dispatcher> dispatchers = new ArrayList<>();
        for (Class<?> client : new Class<?>[]{BaseApiClient.class, SLApiClient.class}) {
            // These are the static httpClient fields of both clients, read by reflection. Renaming
            // them breaks this at run time.
            Field field = client.getDeclaredField("httpClient");
            field.setAccessible(true);
            dispatchers.add(((OkHttpClient) field.get(null)).dispatcher());
        }
        await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            // Done only when both dispatchers are empty and the main looper has no pending work.
            return dispatchers.stream().allMatch(d -> d.runningCallsCount() + d.queuedCallsCount() == 0)
                    && shadowOf(Looper.getMainLooper()).isIdle();
        });
    }

    /** The app's own ("mf") user is now this member, stored as the sign-in stores it. */
    protected static void signIn(String memberId) {
        AppUser user = new AppUser();
        user.setProviderType(AppUser.PROVIDER_TYPE_MF);
        user.setProviderId("mf-liveborders");
        user.setAccountId("liveborders");
        user.setMemberId(memberId);
        user.save();
        // Drops the cached user and credentials, so the next read picks up the stored user.
        Config.getInstance().clearUser();
        AWSConfig.getInstance().clearCredentials();
    }

    /** The last event of that type that the back end received. */
    protected JSONObject received(KinesisEventLog.ServerLogEventType type) {
        // The store is locked because the stub's server threads change it.
        synchronized (backend.store()) {
            JSONArray events = backend.store().optJSONArray("events");
            // Searches from the end, so the latest matching event is returned.
            for (int i = events.length() - 1; i >= 0; i--) {
                if (events.optJSONObject(i).optJSONObject("header").optInt("eventType") == type.getValue()) return events.optJSONObject(i);
            }
        }
        throw new AssertionError(type + " not received");
    }

    /** The event types that the back end received. */
    protected List<Integer> receivedEvents() {
        List<Integer> types = new ArrayList<>();
        synchronized (backend.store()) {
            JSONArray events = backend.store().optJSONArray("events");
            // A store with no events array gives an empty list.
            for (int i = 0; events != null && i < events.length(); i++) {
                types.add(events.optJSONObject(i).optJSONObject("header").optInt("eventType"));
            }
        }
        return types;
    }

    /** The event types still queued on the device. */
    protected static List<Integer> queuedEvents() {
        List<Integer> types = new ArrayList<>();
        JSONArray queue = KinesisEventLog.getQueue();
        for (int i = 0; i < queue.length(); i++) {
            types.add(queue.optJSONObject(i).optJSONObject("header").optInt("eventType"));
        }
        return types;
    }

    /** The texts of the visible text views under root, one per line, in layout order. */
    public static String screenText(View root) {
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        return text.toString();
    }

    /** The texts of the latest dialog, or "" when none was shown. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : screenText(dialog.getWindow().getDecorView());
    }

    private static void collectText(View view, StringBuilder text) {
        // Views that are not visible are skipped, together with their children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts add no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectText(((ViewGroup) view).getChildAt(i), text);
        }
    }
}

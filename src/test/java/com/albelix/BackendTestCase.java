package com.albelix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albelix.aws.AWSConfig;
import com.albelix.config.Config;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.stub.StubBackend;
import com.albelix.utils.KinesisEventLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs the app under Robolectric against its own stub back end on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestCase {

    protected StubBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = StubBackend.start(0);
        String base = "http://localhost:" + backend.getPort();
        App.instance().getSharedPreferences(Preferences.PREFS_NAME, 0).edit()
                .putString(Preferences.KEY_ACTIVE_HOST, base + "/mf")
                .putString(Preferences.KEY_SL_API_URL, base + "/sl/")
                .commit();
        Config.getInstance().clearUser();
        AWSConfig.getInstance().clearCredentials();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds (the app's requests answer on okhttp's threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The event types that the back end received. */
    protected List<Integer> receivedEvents() {
        List<Integer> types = new ArrayList<>();
        synchronized (backend.store()) {
            JSONArray events = backend.store().optJSONArray("events");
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

    private static void collectText(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectText(((ViewGroup) view).getChildAt(i), text);
        }
    }
}

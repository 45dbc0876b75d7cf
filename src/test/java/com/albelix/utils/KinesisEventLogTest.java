/*
 * Builds a KinesisEventLog, saves it to the queue, and checks the header fields filled in on save.
 * It then makes a submit fail by pointing the active host at a missing path, restores the host,
 * and runs PendingTasksManager until the queue is empty. The backend must end with exactly the
 * queued event types in order, and its last record must be the same JSON as the saved event.
 */
package com.albelix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.albelix.BackendTestCase;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class KinesisEventLogTest extends BackendTestCase {

    @Test
    public void eventsAreQueuedThenSubmitted() throws Exception {
        KinesisEventLog event = new KinesisEventLog();
        event.addHeaderParam("eventType", KinesisEventLog.ServerLogEventType.MANUAL_LOGOUT.getValue());
        event.addBodyParam("reason", "button");
        event.save();
        JSONArray queue = KinesisEventLog.getQueue();
        JSONObject saved = queue.getJSONObject(queue.length() - 1);
        JSONObject header = saved.getJSONObject("header");
        assertEquals("liveborders", header.getString("accountId"));
        // eventTime must be ISO 8601 in UTC with exactly three millisecond digits and a trailing
        // Z.
        assertTrue(header.getString("eventTime").matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\\.\\d{3}Z"));
        assertTrue(header.getString("sessionId").length() > 0);
        assertEquals("button", saved.getJSONObject("body").getString("reason"));
        // A snapshot of every event type queued so far, including the one just saved, to compare
        // with what the backend receives.
        List<Integer> queued = queuedEvents();

        // a failed submit (404) keeps the queue ...
        String host = Preferences.getActiveHost(App.instance());
        // Appending /gone to the host sends the request to a route the backend does not serve. It
        // answers 404, so the submit fails.
        App.instance().getSharedPreferences(Preferences.PREFS_NAME, 0).edit().putString(Preferences.KEY_ACTIVE_HOST, host + "/gone").commit();
        event.submit();
        App.instance().getSharedPreferences(Preferences.PREFS_NAME, 0).edit().putString(Preferences.KEY_ACTIVE_HOST, host).commit();
        // ... so the pending tasks send all of it, and the queue is emptied
        await(() -> {
            // run is called on every poll, so the retry repeats until a send succeeds.
            PendingTasksManager.getInstance().run(App.instance());
            return KinesisEventLog.getQueue().length() == 0;
        });
        assertEquals(queued, receivedEvents());
        // The list check above shows the backend holds just the queued events. The saved one,
        // queued last, is therefore at index queued.size() - 1.
        assertEquals(saved.toString(), backend.store().getJSONArray("events").getJSONObject(queued.size() - 1).toString());
    }
}

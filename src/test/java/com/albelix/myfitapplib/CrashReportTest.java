/*
 * Checks the App Center crash listener the app registers. The listener is taken out of Crashes by
 * reflection and fed a hand-made ErrorReport. It must log an APP_CRASH event with the stack trace,
 * the report id and the UTC error time. Its attachments must come in a fixed order: a UTF-8 JSON
 * text with app, installation, user and club details, then a JPEG icon.
 */
package com.albelix.myfitapplib;

import static com.albelix.utils.KinesisEventLog.ServerLogEventType.APP_CRASH;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.albelix.BackendTestCase;
import com.albelix.config.Config;
import com.albelix.home.MainActivity;
import com.microsoft.appcenter.crashes.Crashes;
import com.microsoft.appcenter.crashes.CrashesListener;
import com.microsoft.appcenter.crashes.ingestion.models.ErrorAttachmentLog;
import com.microsoft.appcenter.crashes.model.ErrorReport;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class CrashReportTest extends BackendTestCase {

    @Test
    public void crashIsLoggedWithAppInfoAndIcon() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // getInstanceListener is not public in Crashes, so it is reached by reflection. The
        // listener returned is the one the app set during setup.
        Method getListener = Crashes.class.getDeclaredMethod("getInstanceListener");
        getListener.setAccessible(true);
        CrashesListener listener = (CrashesListener) getListener.invoke(Crashes.getInstance());
        ErrorReport report = new ErrorReport();
        report.setId("crash-7");
        // The throwable is created in this test, so the first frame of its trace lies in this
        // class. The crashLog prefix check below relies on that.
        report.setThrowable(new IllegalStateException("boom"));
        // Date(0) is the epoch, so appErrorTime must come out as 1970-01-01T00:00:00.000Z. This
        // shows the formatting uses UTC with millisecond precision.
        report.setAppErrorTime(new Date(0));

        listener.onBeforeSending(report);
        settle();
        JSONObject body = received(APP_CRASH).getJSONObject("body");
        // The whole log is the failure message, so a mismatch shows what was actually logged.
        assertTrue(body.getString("crashLog"), body.getString("crashLog")
                .startsWith("java.lang.IllegalStateException: boom\n\tat " + getClass().getName()));
        assertEquals("crash-7", body.getString("crashId"));
        assertEquals("1970-01-01T00:00:00.000Z", body.getString("appErrorTime"));

        // The order of attachments matters: the first must be the info JSON, decoded as UTF-8
        // text, and the second the icon.
        Iterator<ErrorAttachmentLog> attachments = listener.getErrorAttachments(report).iterator();
        JSONObject info = new JSONObject(new String(attachments.next().getData(), StandardCharsets.UTF_8));
        Config config = Config.getInstance();
        assertEquals("com.albelix.liveborders", info.getString("bundleName"));
        assertEquals(Config.getUUID(), info.getString("uuid"));
        assertEquals(config.getCurrentUser().getMemberId(), info.getString("userId"));
        assertEquals("liveborders", info.getString("accountId"));
        assertEquals(Config.getSLAppInstallationId(), info.getString("slAppInstallationId"));
        assertEquals(config.getAppInstallationId(), info.getString("appInstallationId"));
        assertEquals(101, info.getInt("clubId"));
        ErrorAttachmentLog icon = attachments.next();
        assertEquals("image/jpeg", icon.getContentType());
        assertTrue(icon.getData()[0] == (byte) 0xFF && icon.getData()[1] == (byte) 0xD8); // a JPEG
    }
}

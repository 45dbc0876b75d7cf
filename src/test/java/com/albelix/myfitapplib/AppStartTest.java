package com.albelix.myfitapplib;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.BackendTestCase;
import com.albelix.home.MainActivity;
import com.albelix.liveborders.R;
import com.albelix.utils.KinesisEventLog;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppStartTest extends BackendTestCase {

    @Test
    public void appStartsAndShowsTheAccountsScreen() {
        NotificationManager notifications = App.instance().getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel("NEWS"));
        assertNotNull(notifications.getNotificationChannel("PERSONAL_COMM"));
        assertTrue(queuedEvents().contains(KinesisEventLog.ServerLogEventType.APP_START.getValue()));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> {
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            return list != null && list.getAdapter().getItemCount() > 0;
        });
        // a new installation signs in as a new member: no profile yet, and the club enables master identity
        assertTrue(screenText(activity.getWindow().getDecorView()), screenText(activity.getWindow().getDecorView())
                .contains(activity.getString(R.string.SET_ACCOUNTS_SECTION_TITLE)));
    }
}

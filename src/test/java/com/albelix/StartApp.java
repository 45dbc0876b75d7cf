package com.albelix;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.config.Config;
import com.albelix.home.MainActivity;
import com.albelix.liveborders.R;
import com.albelix.myfitapplib.App;
import com.albelix.stub.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): the stub back end on its default port, then App and MainActivity under
 * Robolectric, signed in on installation "inst-1001" of the seed data; prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubBackend backend = StubBackend.start(StubBackend.DEFAULT_PORT);
        try {
            App.instance().getSharedPreferences(Config.PREFERENCES_NAME, 0).edit()
                    .putString(Config.KEY_SL_APP_INSTALLATION_ID, "inst-1001").commit();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            BackendTestCase.await(() -> {
                RecyclerView list = activity.findViewById(R.id.recycler_view);
                return list != null && list.getAdapter().getItemCount() > 0;
            });
            View screen = activity.getWindow().getDecorView();
            System.out.println("---- " + activity.getClass().getSimpleName() + " shows:\n" + BackendTestCase.screenText(screen) + "----");
        } finally {
            backend.stop();
        }
    }
}

/*
 * Starts the backend server on its default port before each test and stores installation
 * "inst-1001" in the app's preferences, then stops the server after each test. Each test builds a
 * screen under Robolectric and waits with BackendTestCase.await until the screen has content. It
 * then prints the screen's text, taken through BackendTestCase.screenText. The agreements test
 * first signs in by firing SLLoginUserApi itself, because that screen does not sign in on its own.
 */
package com.albelix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.albelix.accounts.SLLoginUserApi;
import com.albelix.agreements.MFAgreementsListActivity;
import com.albelix.api.MFResponseError;
import com.albelix.aws.SLApiClient;
import com.albelix.config.Config;
import com.albelix.home.MainActivity;
import com.albelix.liveborders.R;
import com.albelix.module.AgreementsModule;
import com.albelix.myfitapplib.App;
import com.albelix.stub.StubBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start commands (README): the stub back end on its default port, then App and a screen under
 * Robolectric, signed in on installation "inst-1001" of the seed data; prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private StubBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = StubBackend.start(StubBackend.DEFAULT_PORT);
        // Written before any screen is built, so the sign-in started by MainActivity or
        // SLLoginUserApi uses this installation; commit() writes synchronously, unlike apply().
        App.instance().getSharedPreferences(Config.PREFERENCES_NAME, 0).edit()
                .putString(Config.KEY_SL_APP_INSTALLATION_ID, "inst-1001").commit();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The launcher, MainActivity: it signs the app's user in and shows the accounts screen. */
    @Test
    public void start() {
        // setup() runs the activity through create, start, postCreate, resume and visible in one
        // call.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The sign-in and profile answers come in asynchronously, so the test polls until the list
        // exists and holds at least one row.
        BackendTestCase.await(() -> {
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            return list != null && list.getAdapter().getItemCount() > 0;
        });
        // The whole decor view is printed, so the toolbar text is included as well as the rows.
        print(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
    }

    /** The agreements screen, started as the app's module launcher starts it, once the app's user is signed in. */
    @Test
    public void agreements() throws Exception {
        // On success afterLogin runs and stores the user; on error the error is only printed, and
        // the await below then never sees a current user.
        new SLLoginUserApi(new SLApiClient.ResultListener<Object>() {
            public void onSuccessResponse(SLApiClient request, Object response) { SLLoginUserApi.afterLogin(); }
            public void onErrorResponse(SLApiClient request, MFResponseError error) { System.out.println(error.getTitle() + ": " + error.getDescription()); }
        }).fire();
        BackendTestCase.await(() -> Config.getInstance().getCurrentUser() != null);

        // With allowAgreementCancellation true the screen offers a cancel button on the rows that
        // can be cancelled.
        AgreementsModule module = new AgreementsModule(new JSONObject("{\"name\":\"Agreements\",\"allowAgreementCancellation\":true}"));
        // The screen takes its module from the "Module_PARCEL_KEY" extra as a Parceler parcel, so
        // the module must be wrapped with Parcels.wrap.
        Intent intent = new Intent(App.instance(), MFAgreementsListActivity.class).putExtra("Module_PARCEL_KEY", Parcels.wrap(module));
        MFAgreementsListActivity activity = Robolectric.buildActivity(MFAgreementsListActivity.class, intent).setup().get();
        // Also ends when the flash message shows, so an error answer still lets the test go on and
        // print what the screen shows.
        BackendTestCase.await(() -> !activity.activeList.isEmpty() || activity.findViewById(R.id.flash_message).getVisibility() == View.VISIBLE);
        TabLayout tabs = activity.findViewById(R.id.group_by);
        for (int tab = 0; tab < tabs.getTabCount(); tab++) {
            tabs.getTabAt(tab).select();
            // Selecting a tab posts its work to the main looper; idling the looper runs that work
            // before the list is printed.
            shadowOf(Looper.getMainLooper()).idle();
            print(activity.getClass().getSimpleName() + ", tab \"" + tabs.getTabAt(tab).getText() + "\"", activity.findViewById(R.id.recycler_view));
        }
    }

    private static void print(String screen, View view) {
        // screenText renders the view's texts one per line, framed by the screen name and a
        // closing rule.
        System.out.println("---- " + screen + " shows:\n" + BackendTestCase.screenText(view) + "----");
    }
}

/*
 * Tests MFAgreementsListActivity with member m-1001's agreements from the backend. The cases cover
 * the two tabs, cancelling with a confirm dialog and a reload, the module flag that hides
 * cancelling, pull-to-refresh of an empty list, and the texts and retry for each kind of error.
 * open() starts the screen from an AgreementsModule parcel, as a caller does, and waits for rows
 * or a flash message. awaitLoads counts the AGREEMENT_API_SUCCESS events the backend received to
 * tell when a load has finished. setAgreements replaces the member's agreements in the store under
 * its lock.
 */
package com.albelix.agreements;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import com.albelix.BackendTestCase;
import com.albelix.liveborders.R;
import com.albelix.module.AgreementsModule;
import com.albelix.myfitapplib.App;
import com.albelix.utils.KinesisEventLog.ServerLogEventType;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AgreementsScreenTest extends BackendTestCase {

    /**
     * The active tab for the seed data: only the row without an end date has a cancel button.
     */
    private static final String ACTIVE = "Swim Direct Debit\nAgreed on\nSep 15, 2022\nSessions\n8\nEnds on\nJul 15, 2030\n"
            + "Monthly All Access\nAgreed on\nMar 1, 2023\nSessions\n0\nNext payment\nJul 1, 2030\nCancel agreement\n";

    // the screen as a caller starts it, after its first answer
    private static MFAgreementsListActivity open(boolean allowCancel) throws Exception {
        // The flag is put straight into the module JSON, so false hides every cancel button.
        AgreementsModule module = new AgreementsModule(new JSONObject("{\"name\":\"Agreements\",\"allowAgreementCancellation\":" + allowCancel + "}"));
        Intent intent = new Intent(App.instance(), MFAgreementsListActivity.class).putExtra("Module_PARCEL_KEY", Parcels.wrap(module));
        MFAgreementsListActivity a = Robolectric.buildActivity(MFAgreementsListActivity.class, intent).setup().get();
        // The adapter or the flash message changes only after the first answer.
        await(() -> a.adapter.getItemCount() > 0 || a.flashMessage.getVisibility() == View.VISIBLE);
        return a;
    }

    private static String flash(MFAgreementsListActivity a, int title, int text) {
        // A flash message renders as its title line, then its text line.
        return a.getString(title) + "\n" + a.getString(text) + "\n";
    }

    private static SwipeRefreshLayout swipe(MFAgreementsListActivity a) {
        return a.findViewById(R.id.swipe_container);
    }

    private static void cancelSecondRowAndConfirm(MFAgreementsListActivity a) {
        // Adapter position 1 is the second row, the only one with a cancel button; its view holder
        // exists because the row is laid out.
        a.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cancel_button).performClick();
        // dialogText is the failure message, so a failing run shows what the dialog held.
        assertTrue(dialogText(), dialogText().contains(a.getString(R.string.mf_agreement_cancellation_confirm_message)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private void setAgreements(Object agreements) throws Exception {
        synchronized (backend.store()) {
            // getJSONObject throws if the member is missing, so a bad seed fails here, not later
            // on the screen.
            backend.store().getJSONObject("members").getJSONObject("m-1001").put("agreements", agreements);
        }
    }

    // the screen has shown its n-th list (each load ends with its event, sent after the screen is updated)
    private void awaitLoads(int n) {
        // The event goes out after the screen is updated, so seeing it n times means the n-th list
        // is on screen.
        await(() -> Collections.frequency(receivedEvents(), ServerLogEventType.AGREEMENT_API_SUCCESS.getValue()) >= n);
    }

    @Test
    public void listShowsAgreementsByAgreedDateInTwoTabs() throws Exception {
        signIn("m-1001");
        MFAgreementsListActivity a = open(true);
        assertEquals(ACTIVE, screenText(a.recyclerView));
        ((TabLayout) a.findViewById(R.id.group_by)).getTabAt(1).select();
        // The tab switch runs on the main looper; idling it rebuilds the list before it is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("10 Class Pass\nAgreed on\nJan 10, 2024\nSessions\n10\n"
                + "Annual Gym, paid in full\nAgreed on\nApr 1, 2024\nSessions\n0\n", screenText(a.recyclerView));
        // Waits for the event, so it is not left pending when the test ends.
        awaitLoads(1);
    }

    @Test
    public void cancelSchedulesTheEndAndReloads() throws Exception {
        signIn("m-1001");
        MFAgreementsListActivity a = open(true);
        // Confirming sends the cancel, and on success the screen loads the list again.
        cancelSecondRowAndConfirm(a);
        await(() -> dialogText().contains(a.getString(R.string.mf_agreement_cancellation_success_message))
                && screenText(a.recyclerView).contains("Monthly All Access\nAgreed on\nMar 1, 2023\nSessions\n0\nEnds on\nJul 1, 2030\n"));
        // The cancelled row now shows its end date in place of the next payment, so no row offers
        // cancelling.
        assertFalse(screenText(a.recyclerView).contains("Cancel agreement"));
        await(() -> receivedEvents().contains(ServerLogEventType.AGREEMENT_CANCELLATION_API_SUCCESS.getValue()));
    }

    @Test
    public void cancelIsNotOfferedWhenTheModuleForbidsIt() throws Exception {
        signIn("m-1001");
        // The rows are the same as with cancelling allowed, minus the button.
        assertEquals(ACTIVE.replace("Cancel agreement\n", ""), screenText(open(false).recyclerView));
    }

    @Test
    public void pullToRefreshOfAnEmptyListShowsEachTabsNoDataMessage() throws Exception {
        signIn("m-1001");
        MFAgreementsListActivity a = open(true);
        // The next load returns no agreements at all.
        setAgreements(new JSONArray());
        // SwipeRefreshLayout keeps its listener in the private field mListener; reading it by
        // reflection lets the test call onRefresh as a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe(a).setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe(a))).onRefresh();
        // The refresh is the second load since the screen opened.
        awaitLoads(2);
        assertEquals("", screenText(a.recyclerView));
        // The finished load clears the spinner that setRefreshing(true) turned on.
        assertFalse(swipe(a).isRefreshing());
        assertEquals(flash(a, R.string.default_error_title_no_data, R.string.agreements_active_nodata_found_summary), screenText(a.flashMessage));
        ((TabLayout) a.findViewById(R.id.group_by)).getTabAt(1).select();
        // Selecting the other tab loads again, so this is the third load, with that tab's own
        // no-data text.
        awaitLoads(3);
        assertEquals(flash(a, R.string.default_error_title_no_data, R.string.agreements_fully_paid_nodata_found_summary), screenText(a.flashMessage));
    }

    @Test
    public void errorsShowTheirTextsAndRetry() throws Exception {
        // 1007: no user; retry after signing in loads the list
        MFAgreementsListActivity a = open(true);
        // With no user signed in the screen shows the authentication error, plus a Retry button.
        assertEquals(flash(a, R.string.default_user_authentication_error_title, R.string.default_user_authentication_description) + "Retry\n",
                screenText(a.flashMessage));
        signIn("m-1001");
        a.findViewById(R.id.re_try).performClick();
        // Moves the main looper's clock 500 ms ahead so work posted with a delay of up to 500 ms
        // runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        await(() -> a.adapter.getItemCount() > 0 && !swipe(a).isRefreshing());
        assertEquals(ACTIVE, screenText(a.recyclerView));

        // cancel refused with 406 (the agreement got a cancel date meanwhile)
        synchronized (backend.store()) {
            // With this cancel date stored, the backend refuses the next cancel with 406.
            backend.store().getJSONObject("members").getJSONObject("m-1001").getJSONArray("agreements")
                    .getJSONObject(0).put("scheduledCancelingDate", "2030-07-01");
        }
        cancelSecondRowAndConfirm(a);
        // The confirm dialog has been replaced by the error dialog.
        await(() -> !dialogText().contains(a.getString(R.string.mf_agreement_cancellation_confirm_message)));
        assertEquals(flash(a, R.string.mf_agreement_cancellation_error_title, R.string.mf_agreement_cancellation_error_406_message) + "OK\n", dialogText());

        // any other failure: the server's title and description
        setAgreements("unreadable");
        MFAgreementsListActivity b = open(true);
        // The unreadable agreements make the backend answer with a server error whose description
        // contains a JSONException.
        assertTrue(screenText(b.flashMessage), screenText(b.flashMessage).matches("Server error\n.*JSONException.*\nRetry\n"));
        // The list failure is from screen b and the cancellation failure is from the 406 above.
        await(() -> receivedEvents().contains(ServerLogEventType.AGREEMENT_API_FAILURE.getValue())
                && receivedEvents().contains(ServerLogEventType.AGREEMENT_CANCELLATION_API_FAILURE.getValue()));

        // 1002: the server is gone
        backend.stop();
        MFAgreementsListActivity c = open(true);
        // With the server stopped, the request cannot connect, and the screen shows the network
        // error texts.
        assertEquals(flash(c, R.string.mf_list_network_error_title, R.string.mf_list_networ_error_description) + "Retry\n", screenText(c.flashMessage));
    }
}

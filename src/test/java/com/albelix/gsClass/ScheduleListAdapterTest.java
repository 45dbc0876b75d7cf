/*
 * Renders ScheduleListAdapter in a Robolectric RecyclerView and reads back what each row shows. A
 * row is written as JSON by row() and its shortcuts, parsed into GSScheduleItem, passed to
 * setData, and then the list is measured and laid out so that every row gets a view holder. Text
 * is compared through screenText. Styles are compared as "text|text colour|background colour"
 * strings, so the expected badge() and the shown style() must build the same format. Day headers
 * are read by calling the adapter's header view holder methods directly.
 */
package com.albelix.gsClass;

import static com.albelix.BackendTestCase.screenText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albelix.gsClass.adapter.ScheduleListAdapter;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.liveborders.R;
import com.albelix.myfitapplib.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScheduleListAdapterTest {

    /**
     * Each pair holds a text colour resource and a background drawable; badge() resolves both to
     * colours.
     */
    private static final int[] AVAILABLE = {R.color.gs_slots_availability_available, R.drawable.gs_list_slots_availability_available_bg};
    private static final int[] FULL = {R.color.gs_slots_availability_full, R.drawable.gs_list_slots_availability_full_bg};
    private static final int[] WAITING = {R.color.mf_booking_status_bg_booked_waiting, R.drawable.gs_list_slots_availability_waitinglist_bg};

    @Test
    public void listShowsEachClassUnderItsDayHeader() throws Exception {
        RecyclerView list = list(true, at("2030-06-03T18:30:00"));
        assertEquals("6:30\nPM\nSpin\nCycling\nStudio 2\n5 spaces\n", screenText(item(list, 0)));
        assertEquals("Monday, 3 June", header(list, 0));
    }

    @Test
    public void availabilityBadgeBySlotsAndWaitingList() throws Exception {
        // In the expected list, with a waiting count the badge shows slots minus count: 5 and 2
        // give "3 spaces", 2 and 3 give "1 waiting", 0 and 0 give "0 waiting". A count of -1 means
        // no waiting list, so 0 slots give "Full".
        List<String> badges = badges(list(true, slots(5, -1), slots(1, -1), slots(0, -1), slots(2, 3), slots(5, 2), slots(3, 2), slots(0, 0)));
        // With waiting-list detail off, both waiting cases show only "Waiting list".
        badges.addAll(badges(list(false, slots(2, 3), slots(0, 0))));
        assertEquals(Arrays.asList(badge("5 spaces", AVAILABLE), badge("1 space", AVAILABLE), badge("Full", FULL),
                badge("1 waiting", WAITING), badge("3 spaces", AVAILABLE), badge("1 space", AVAILABLE), badge("0 waiting", WAITING),
                badge("Waiting list", WAITING), badge("Waiting list", WAITING)), badges);
    }

    @Test
    public void bookedClassesShowTheirStatusInsteadOfTheBadge() throws Exception {
        // The last row's waitListPos of 3 appears in its label, "Waiting list 3".
        RecyclerView list = list(true, status("BOOKED_PAID", 0), status("BOOKED_UNPAID", 0),
                status("BOOKED_WAITLIST", 0), status("BOOKED_WAITLIST", 3));
        String[] labels = {"Booked", "Booked, unpaid", "On waiting list", "Waiting list 3"};
        int[] backgrounds = {R.drawable.gs_list_status_booked_bg, R.drawable.gs_list_status_unpaid_bg,
                R.drawable.gs_list_status_waitinglist_bg, R.drawable.gs_list_status_waitinglist_bg};
        for (int i = 0; i < labels.length; i++) {
            View row = item(list, i);
            // Each status label is white on the colour of its own background; both waiting-list
            // statuses share a background.
            assertEquals(labels[i] + "|" + Color.WHITE + "|" + colour(App.instance().getDrawable(backgrounds[i])),
                    style(row.findViewById(R.id.gs_schedule_list_item_booking_status)));
            // The availability badge is made INVISIBLE, not GONE, for booked rows.
            assertEquals(View.INVISIBLE, row.findViewById(R.id.gs_schedule_list_item_wait_status).getVisibility());
        }
    }

    @Test
    public void twentyFourHourClockHidesMeridiemAndEachDayIsASection() throws Exception {
        // With the system clock set to 24 hours, 18:30 is shown as such and the AM/PM view is
        // GONE.
        Settings.System.putString(App.instance().getContentResolver(), Settings.System.TIME_12_24, "24");
        RecyclerView list = list(true, at("2030-06-03T18:30:00"), at("2030-06-03T07:05:00"), at("2030-06-04T09:00:00"));
        assertEquals("18:30\nSpin\nCycling\nStudio 2\n5 spaces\n", screenText(item(list, 0)));
        assertEquals(View.GONE, item(list, 0).findViewById(R.id.gs_schedule_list_item_time_meridiem).getVisibility());
        ScheduleListAdapter adapter = (ScheduleListAdapter) list.getAdapter();
        // Both 3 June rows share a header id, while the 4 June row gets a new one.
        assertEquals(adapter.getHeaderId(0), adapter.getHeaderId(1));
        assertNotEquals(adapter.getHeaderId(1), adapter.getHeaderId(2));
    }

    /**
     * Only start time, slot and waiting counts, booking status and waiting position vary; title,
     * type and room are fixed.
     */
    private static String row(String start, int slots, int wait, String status, int position) {
        return "{\"title\":\"Spin\",\"type\":{\"name\":\"Cycling\"},\"resourceName\":\"Studio 2\",\"startTime\":\"" + start
                + "\",\"slotsAvailable\":" + slots + ",\"waitListCount\":" + wait + ",\"bookingStatus\":\"" + status
                + "\",\"waitListPos\":" + position + "}";
    }

    private static String at(String start) {
        return row(start, 5, -1, "NOT_BOOKED", 0);
    }

    private static String slots(int slots, int wait) {
        return row("2030-06-03T18:30:00", slots, wait, "NOT_BOOKED", 0);
    }

    private static String status(String status, int position) {
        return row("2030-06-03T18:30:00", 5, -1, status, position);
    }

    /**
     * A fresh activity hosts each list. Measuring at an exact 1080x20000 lets LinearLayoutManager
     * lay out every row, so item() finds a holder for each position.
     */
    private static RecyclerView list(boolean showWaitListDetail, String... rows) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ScheduleListAdapter adapter = new ScheduleListAdapter(activity, showWaitListDetail);
        list.setAdapter(adapter);
        activity.setContentView(list);
        ArrayList<GSScheduleItem> items = new ArrayList<>();
        for (String row : rows) items.add(new GSScheduleItem(new JSONObject(row)));
        adapter.setData(items);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /**
     * The holder is null for a position that was not laid out, which would end in a
     * NullPointerException here.
     */
    private static View item(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // the sticky-headers decoration's calls
    private static String header(RecyclerView list, int position) {
        ScheduleListAdapter adapter = (ScheduleListAdapter) list.getAdapter();
        // Creates and binds a header holder for a row position without drawing the decoration.
        RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(list);
        adapter.onBindHeaderViewHolder(holder, position);
        return ((TextView) holder.itemView).getText().toString();
    }

    private static List<String> badges(RecyclerView list) {
        List<String> badges = new ArrayList<>();
        // Reads the availability badge of every row in adapter order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) badges.add(style(item(list, i).findViewById(R.id.gs_schedule_list_item_wait_status)));
        return badges;
    }

    private static String style(TextView view) {
        return view.getText() + "|" + view.getCurrentTextColor() + "|" + colour(view.getBackground());
    }

    private static String badge(String text, int[] look) {
        return text + "|" + App.instance().getColor(look[0]) + "|" + colour(App.instance().getDrawable(look[1]));
    }

    /**
     * Assumes every compared background is a GradientDrawable and takes its solid colour.
     */
    private static int colour(Drawable background) {
        return ((GradientDrawable) background).getColor().getDefaultColor();
    }
}

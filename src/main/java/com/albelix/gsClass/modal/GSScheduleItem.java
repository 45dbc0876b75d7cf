/*
 * Builds one class session from a JSON object and formats its start time for a list split into
 * sections. Each field is read on its own, so a missing or malformed value keeps its default
 * (null, 0, -1 or NOT_BOOKED) instead of failing the whole item. The formatting methods return
 * null, or 0 for the section id, when the start time could not be parsed.
 */
package com.albelix.gsClass.modal;

import android.content.Context;
import android.text.format.DateFormat;

import com.albelix.myfitapplib.model.gs.GSSessionStatusType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class session of the club's booking system, read from a GS class object:
 * {"title":..,"type":{"name":..},"resourceName":..,"startTime":"yyyy-MM-dd'T'HH:mm:ss" (local time),
 *  "slotsAvailable":int,"waitListCount":int (-1: no waiting list),"bookingStatus":"BOOKED_PAID"|..,"waitListPos":int}
 */
public class GSScheduleItem {

    public int slotsAvailable = 0;
    /**
     * The default -1 stays when the key is absent, which matches the no-waiting-list value of the
     * format.
     */
    public int waitListCount = -1;

    private String title;
    private GSActivityType type;
    private String resourceName;
    private Date startTime;
    private GSSessionStatusType bookingStatus = GSSessionStatusType.NOT_BOOKED;
    private int waitListPos = 0;

    public GSScheduleItem(JSONObject object) {
        try {
            title = object.getString("title");
        } catch (JSONException e) {
        }
        try {
            type = new GSActivityType(object.getJSONObject("type").getString("name"));
        } catch (JSONException e) {
        }
        try {
            resourceName = object.getString("resourceName");
        } catch (JSONException e) {
        }
        try {
            // Parsed in the device's default time zone, since the pattern carries no zone.
            startTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(object.getString("startTime"));
        } catch (JSONException | ParseException e) {
        }
        try {
            slotsAvailable = object.getInt("slotsAvailable");
        } catch (JSONException e) {
        }
        try {
            waitListCount = object.getInt("waitListCount");
        } catch (JSONException e) {
        }
        try {
            // A status name that is not a GSSessionStatusType constant makes valueOf throw, which
            // keeps NOT_BOOKED.
            bookingStatus = GSSessionStatusType.valueOf(object.getString("bookingStatus"));
        } catch (JSONException | IllegalArgumentException e) {
        }
        try {
            waitListPos = object.getInt("waitListPos");
        } catch (JSONException e) {
        }
    }

    public String getTitle() {
        return title;
    }

    public GSActivityType getType() {
        return type;
    }

    public String getResourceName() {
        return resourceName;
    }

    public GSSessionStatusType getBookingStatus() {
        return bookingStatus;
    }

    public int getWaitListPos() {
        return waitListPos;
    }

    // "18:30" with the 24-hour clock, else "6:30" (the meridiem is shown apart)
    public String getTimeForList(Context context) {
        String pattern = DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm";
        return format(pattern);
    }

    public String getMeridiem() {
        return format("a");
    }

    // one section per day: yyyyMMdd
    public long getListSectionId() {
        // The yyyyMMdd digits, read as a number, grow from one day to the next, so sorting by id
        // sorts by day and all sessions of one day share an id.
        String day = format("yyyyMMdd");
        return day == null ? 0 : Long.parseLong(day);
    }

    public String getSectionTitle() {
        return format("EEEE, d MMMM");
    }

    private String format(String pattern) {
        if (startTime == null) {
            return null;
        }
        // The numeric id pattern uses Locale.US so its digits stay ASCII for Long.parseLong; the
        // other patterns follow the device locale for day, month and AM/PM names.
        Locale locale = pattern.equals("yyyyMMdd") ? Locale.US : Locale.getDefault();
        return new SimpleDateFormat(pattern, locale).format(startTime);
    }
}

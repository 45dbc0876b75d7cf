/*
 * Booking states of a session: not booked, booked and paid, booked and unpaid, or on the waitlist.
 */
package com.albelix.myfitapplib.model.gs;

public enum GSSessionStatusType {
    NOT_BOOKED,
    BOOKED_PAID,
    BOOKED_UNPAID,
    BOOKED_WAITLIST
}

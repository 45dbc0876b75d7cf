/*
 * The ways an event type list can be laid out.
 */
package com.albelix.eventTypeList;

public enum EventTypeLayoutOptions {
    LIST, GRID, CARD
}

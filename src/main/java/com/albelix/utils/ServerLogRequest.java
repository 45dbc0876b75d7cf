/*
 * Holds an event type enum with a single value, MODULE_OPEN.
 */
package com.albelix.utils;

public class ServerLogRequest {

    public enum EventType {
        MODULE_OPEN
    }
}

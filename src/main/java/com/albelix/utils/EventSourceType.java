/*
 * Event source kinds, each with a fixed int code; NATURAL is code 1.
 */
package com.albelix.utils;

public enum EventSourceType {
    NATURAL(1);

    private final int value;

    EventSourceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

/*
 * The ways an info list can be laid out.
 */
package com.albelix.info;

public enum InfoLayoutOptions {
    LIST, GRID, PAGE
}

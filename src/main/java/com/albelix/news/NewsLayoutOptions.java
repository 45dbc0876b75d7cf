/*
 * The ways a news list can be laid out.
 */
package com.albelix.news;

public enum NewsLayoutOptions {
    LIST, CARD, FEATURED
}

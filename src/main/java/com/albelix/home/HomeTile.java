/*
 * An empty class, with no fields, methods or behaviour of its own.
 */
package com.albelix.home;

public class HomeTile {
}

/*
 * An empty class with no fields or methods; it holds no state.
 */
package com.albelix.home;

public class HomeLayout {
}

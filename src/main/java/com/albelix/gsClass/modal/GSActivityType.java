/*
 * Wraps one activity type name, set at construction and never changed.
 */
package com.albelix.gsClass.modal;

public class GSActivityType {

    private String name;

    public GSActivityType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

/*
 * Immutable pair of two strings, string and name, set once in the constructor and only read
 * afterwards through getters.
 */
package com.pelviren.jingyushequ.bean;

public class FirstEvent {
    private final String string;
    private final String name;

    public FirstEvent(String string,String name) {
        this.string = string;
        this.name=name;
    }

    public String getString() {
        return string;
    }

    public String getName() {
        return name;
    }
}

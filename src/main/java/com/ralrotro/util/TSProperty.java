package com.ralrotro.util;

/**
 * A named value.
 */
public class TSProperty {

    private final String name;

    private final Object value;

    /**
     * Creates a property.
     *
     * @param name the name of the property.
     * @param value the value of the property.
     */
    public TSProperty(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Returns the name of this property.
     */
    public String getName() {
        return this.name;
    }

    /**
     * Returns the value of this property.
     */
    public Object getValue() {
        return this.value;
    }

    /**
     * Returns the property as the GMF format writes it: the name, a colon
     * and the value.
     */
    public String toString() {
        return this.name + ": " + this.value;
    }
}

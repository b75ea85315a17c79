// Small working replacement for the layout engine's API: it hands the computing on to Eclipse ELK.
package com.ralrotro.layout.property;

/**
 * An integer layout property of one graph, as kept by {@link TSProperties}.
 */
public class TSBaseIntLayoutProperty {

    private int value;

    /**
     * Returns the current value, boxed, so that it prints as an integer.
     */
    public Object getCurrentValue() {
        return Integer.valueOf(value);
    }

    /**
     * Returns the current value.
     */
    public int getCurrentValueAsInt() {
        return value;
    }

    /**
     * Sets the current value; the layout tabs write through this.
     */
    public void setCurrentValue(int value) {
        this.value = value;
    }
}

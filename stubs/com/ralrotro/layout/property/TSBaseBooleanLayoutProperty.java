// Small working replacement for the layout engine's API: it hands the computing on to Eclipse ELK.
package com.ralrotro.layout.property;

/**
 * A boolean layout property of one graph, as kept by {@link TSProperties}.
 */
public class TSBaseBooleanLayoutProperty {

    private boolean value;

    /**
     * Returns the current value.
     */
    public boolean getCurrentValueAsBoolean() {
        return value;
    }

    /**
     * Sets the current value; the layout tabs write through this.
     */
    public void setCurrentValue(boolean value) {
        this.value = value;
    }
}

// Small working replacement for the layout engine's API: it hands the computing on to Eclipse ELK.
package com.ralrotro.layout.property;

/**
 * A floating point layout property of one graph, as kept by {@link TSProperties}.
 */
public class TSBaseDoubleLayoutProperty {

    private double value;

    /**
     * Returns the current value, boxed.
     */
    public Object getCurrentValue() {
        return Double.valueOf(value);
    }

    /**
     * Returns the current value.
     */
    public double getCurrentValueAsDouble() {
        return value;
    }

    /**
     * Sets the current value; the layout tabs write through this.
     */
    public void setCurrentValue(double value) {
        this.value = value;
    }
}

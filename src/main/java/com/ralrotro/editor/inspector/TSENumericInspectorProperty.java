package com.ralrotro.editor.inspector;

/**
 * An editable number property that takes only values within a range. A value outside the range
 * is refused by the inspector and the old value stays. The range is shown as the tooltip of the
 * value cell.
 */
public class TSENumericInspectorProperty extends TSEInspectorProperty {
    /**
     * The smallest value taken.
     */
    private double minimum;

    /**
     * The largest value taken.
     */
    private double maximum;

    /**
     * Creates a number property.
     *
     * @param value the current value
     * @param minimum the smallest value taken
     * @param maximum the largest value taken
     */
    public TSENumericInspectorProperty(Double value, Double minimum, Double maximum) {
        super(value);
        this.minimum = minimum.doubleValue();
        this.maximum = maximum.doubleValue();
        this.toolTip = minimum + " .. " + maximum;
    }

    /**
     * Returns whether the entered value is a number within the range. The inspector passes the
     * value as entered, which is a number or the text typed into the cell.
     *
     * @param value the entered value
     * @return <code>true</code> if the value is a number from the minimum to the maximum
     */
    public boolean validateValue(Object value) {
        double number;

        if (value instanceof Number) {
            number = ((Number) value).doubleValue();
        } else if (value instanceof String) {
            try {
                number = Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return false;
            }
        } else {
            return false;
        }

        return (number >= minimum) && (number <= maximum);
    }
}

package com.ralrotro.util;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

/**
 * A text field that accepts only an unsigned decimal number, written with digits and at most
 * one decimal point, between a minimum and a maximum. A change that would leave any other text
 * is refused; an empty field, or a lone decimal point, is allowed while editing, and deleting
 * characters is allowed even when it leaves a value below the minimum.
 */
public class TSUnsignedDoubleField extends JTextField {

    private double minimum;

    private double maximum;

    /** The largest number of digits after the decimal point, or -1 for no limit. */
    private int maxAfterDecimal = -1;

    /**
     * Creates a field that accepts any unsigned number.
     *
     * @param columns the number of columns of the field.
     */
    public TSUnsignedDoubleField(int columns) {
        this(columns, 0.0, Double.MAX_VALUE);
    }

    /**
     * Creates a field that accepts the unsigned numbers between a minimum and a maximum.
     *
     * @param columns the number of columns of the field.
     * @param minimum the smallest value accepted.
     * @param maximum the largest value accepted.
     */
    public TSUnsignedDoubleField(int columns, double minimum, double maximum) {
        super(columns);
        this.minimum = minimum;
        this.maximum = maximum;
        ((AbstractDocument) getDocument())
            .setDocumentFilter(new TSUnsignedIntegerField.Filter(this::accepts));
    }

    /**
     * Sets the largest number of digits accepted after the decimal point.
     *
     * @param maxAfterDecimal the number of digits.
     */
    public void setMaxAfterDecimal(int maxAfterDecimal) {
        this.maxAfterDecimal = maxAfterDecimal;
    }

    /**
     * Returns whether the text is empty or a lone point, or an unsigned number within the bounds
     * and the digit limit; the minimum is checked only when <code>checkMinimum</code> is set.
     */
    private boolean accepts(String text, boolean checkMinimum) {
        if (text.length() == 0 || text.equals(".")) {
            return true;
        }
        int point = -1;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '.' && point < 0) {
                point = i;
            } else if (c < '0' || c > '9') {
                return false;
            }
        }
        if (point >= 0 && this.maxAfterDecimal >= 0
            && text.length() - point - 1 > this.maxAfterDecimal) {
            return false;
        }
        double value = Double.parseDouble(text);
        return value <= this.maximum && (!checkMinimum || value >= this.minimum);
    }
}

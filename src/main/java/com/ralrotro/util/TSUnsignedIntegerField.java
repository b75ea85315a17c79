package com.ralrotro.util;

import java.util.function.BiPredicate;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A text field that accepts only an unsigned integer between a minimum and a maximum. A change
 * that would leave any other text is refused; an empty field is allowed while editing, and
 * deleting characters is allowed even when it leaves a value below the minimum.
 */
public class TSUnsignedIntegerField extends JTextField {

    private int minimum;

    private int maximum;

    /**
     * Creates a field.
     *
     * @param columns the number of columns of the field.
     * @param minimum the smallest value accepted.
     * @param maximum the largest value accepted.
     */
    public TSUnsignedIntegerField(int columns, int minimum, int maximum) {
        super(columns);
        this.minimum = minimum;
        this.maximum = maximum;
        ((AbstractDocument) getDocument()).setDocumentFilter(new Filter(this::accepts));
    }

    /**
     * Returns the smallest value accepted.
     */
    public int getMinimum() {
        return this.minimum;
    }

    /**
     * Sets the smallest value accepted.
     *
     * @param minimum the smallest value accepted.
     * @param adjust when <code>true</code> and the field holds a smaller value, the field is set
     *        to the new minimum.
     */
    public void setMinimum(int minimum, boolean adjust) {
        this.minimum = minimum;
        if (adjust) {
            String text = getText();
            if (text.length() > 0 && Long.parseLong(text) < minimum) {
                setText(Integer.toString(minimum));
            }
        }
    }

    /**
     * Returns whether the text is empty, or an unsigned integer within the bounds; the minimum
     * is checked only when <code>checkMinimum</code> is set.
     */
    private boolean accepts(String text, boolean checkMinimum) {
        if (text.length() == 0) {
            return true;
        }
        if (text.length() > 18) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) < '0' || text.charAt(i) > '9') {
                return false;
            }
        }
        long value = Long.parseLong(text);
        return value <= this.maximum && (!checkMinimum || value >= this.minimum);
    }

    /**
     * Refuses every change of the document that would leave text the field does not accept.
     * The unsigned number fields of this package share it.
     */
    static class Filter extends DocumentFilter {

        /** Tells whether the field accepts a text; the flag says whether the minimum is checked. */
        private final BiPredicate<String, Boolean> accepts;

        Filter(BiPredicate<String, Boolean> accepts) {
            this.accepts = accepts;
        }

        public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr)
            throws BadLocationException {
            replace(fb, offset, 0, string, attr);
        }

        public void remove(FilterBypass fb, int offset, int length)
            throws BadLocationException {
            if (accepts.test(resultText(fb, offset, length, ""), false)) {
                fb.remove(offset, length);
            }
        }

        public void replace(FilterBypass fb, int offset, int length, String text,
            AttributeSet attrs) throws BadLocationException {
            String inserted = text == null ? "" : text;
            if (accepts.test(resultText(fb, offset, length, inserted), true)) {
                fb.replace(offset, length, inserted, attrs);
            }
        }

        private String resultText(FilterBypass fb, int offset, int length, String text)
            throws BadLocationException {
            String current = fb.getDocument().getText(0, fb.getDocument().getLength());
            return current.substring(0, offset) + text + current.substring(offset + length);
        }
    }
}

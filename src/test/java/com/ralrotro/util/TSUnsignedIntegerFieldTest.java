package com.ralrotro.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TSUnsignedIntegerFieldTest {

    @Test
    void refusesSignedOrNonNumericTextAndValuesOutsideItsBounds() {
        // the page columns field of the print setup dialog
        TSUnsignedIntegerField field = new TSUnsignedIntegerField(2, 1, 20);
        field.setText("-3");
        assertEquals("", field.getText());
        field.setText("abc");
        assertEquals("", field.getText());
        field.setText("12");
        assertEquals("12", field.getText());
        field.setText("21");
        assertEquals("12", field.getText());
        field.setText("0");
        assertEquals("12", field.getText());

        // the dialog lowers the minimum around setText to show a smaller value
        field.setMinimum(0, false);
        field.setText("0");
        assertEquals("0", field.getText());
        field.setMinimum(1, true);
        assertEquals("1", field.getText());
    }
}

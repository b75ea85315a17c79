package com.ralrotro.editor.inspector;

import java.awt.Component;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * The inspector's editor for floating-point values: a text field that shows the value with at
 * most three decimals. The inspector table shows double values rounded with the same format,
 * converts the typed text to a number and refuses text that is not one.
 */
public class TSEDoubleEditor extends DefaultCellEditor {
    /**
     * The format of the values shown. It uses no grouping, so the text it writes can be read
     * back as a number.
     */
    private NumberFormat format;

    /**
     * Creates a double editor.
     */
    public TSEDoubleEditor() {
        super(new JTextField());

        format = NumberFormat.getNumberInstance(Locale.US);
        format.setGroupingUsed(false);
        format.setMaximumFractionDigits(3);
    }

    /**
     * Returns the format in which values are shown.
     *
     * @return the number format
     */
    public NumberFormat getFormat() {
        return format;
    }

    /**
     * Returns the text field, showing the formatted value.
     *
     * @param table the table being edited
     * @param value the value of the cell
     * @param isSelected whether the cell is selected
     * @param row the row of the cell
     * @param column the column of the cell
     * @return the text field
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                                                 int row, int column) {
        if (value instanceof Double) {
            value = format.format(((Double) value).doubleValue());
        }

        return super.getTableCellEditorComponent(table, value, isSelected, row, column);
    }
}

package com.ralrotro.editor.inspector;

import java.awt.Component;
import java.util.Iterator;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A key-value inspector property renderer.
 *
 */
public class TSEKeyValueInspectorPropertyRenderer extends DefaultTableCellRenderer {
    /**
     * The combo box.
     */
    JComboBox comboBox;

    /**
     * The constructor.
     */
    public TSEKeyValueInspectorPropertyRenderer() {
        // This combo box is what gets returned for painting, not the inherited label.
        comboBox = new JComboBox();
    }

    /**
     * Returns the renderer combo box.
     *
     * @return the combo box
     */
    public JComboBox getComboBox() {
        return comboBox;
    }

    /**
     * Returns the appropriate component for drawing the value.
     *
     * @param table the table containing this value
     * @param value the value to assign to the string
     * @param isSelected if cell is selected
     * @param hasFocus if cell has focus
     * @param row the row number to be rendered
     * @param column the column number to be rendered
     * @return the component of the cell renderer
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                   int row, int column) {
        JComboBox comboBox = getComboBox();

        // One combo box paints every cell, so old items are cleared per call.
        if (comboBox.getItemCount() > 0) {
            comboBox.removeAllItems();
        }

        if ((table instanceof TSEInspectorTable)) {
            TSEInspectorTable inspectorTable = (TSEInspectorTable) table;
            TSEInspectorProperty property = inspectorTable.getProperty(row);

            if (!(property instanceof TSEKeyValueInspectorProperty)) {
                return comboBox;
            } else {
                // Starts as the raw value, so a value with no matching key is shown as-is.
                Object key = value;
                TSEKeyValueInspectorProperty keyValueProperty = (TSEKeyValueInspectorProperty) property;
                Iterator i = keyValueProperty.keyIterator();

                // The first key whose mapped value equals the cell value is shown.
                while (i.hasNext()) {
                    Object candidate = i.next();

                    Object k = keyValueProperty.get(candidate);

                    if ((k != null) && k.equals(value)) {
                        key = candidate;
                        break;
                    }
                }

                // Only the one displayed key is added, which is all that painting needs. A null
                // value leaves the combo empty.
                if (key != null) {
                    comboBox.addItem(key);
                    comboBox.setSelectedItem(key);
                }

                return comboBox;
            }
        }

        return comboBox;
    }
}

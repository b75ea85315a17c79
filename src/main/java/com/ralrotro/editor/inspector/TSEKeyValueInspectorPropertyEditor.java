package com.ralrotro.editor.inspector;

import java.awt.Component;
import java.util.Iterator;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * A key-value inspector property editor.
 *
 */
public class TSEKeyValueInspectorPropertyEditor extends DefaultCellEditor {
    /**
     * Stores a key-value inspector property.
     */
    TSEKeyValueInspectorProperty keyValueProperty;

    /**
     * Stores the current value added as an item because no key maps to it.
     */
    private Object unmatchedValue;

    /**
     * The constructor.
     */
    public TSEKeyValueInspectorPropertyEditor() {
        // The combo box is the editor component; getComboBox relies on this cast.
        super(new JComboBox());
    }

    /**
     * Returns the combo box of this property editor.
     *
     * @return the combo box
     */
    public JComboBox getComboBox() {
        return (JComboBox) getComponent();
    }

    /**
     * Returns the value contained in the editor.
     */
    public Object getCellEditorValue() {
        // The combo holds keys, but the edited value is the key's mapped value. The result is null
        // when nothing is selected or the last bound row was not a key-value property. A value added
        // for lack of a matching key is returned as it is.
        Object selection = getComboBox().getSelectedItem();
        Object out = null;

        if ((unmatchedValue != null) && (selection == unmatchedValue)) {
            out = selection;
        } else if ((keyValueProperty != null) && (selection != null)) {
            out = keyValueProperty.get(selection);
        }

        return out;
    }

    /**
     * Returns a reference to the editor component.
     * @param table the Jtable
     * @param value the value
     * @param isSelected the selection state
     * @param row the row
     * @param column the column
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        JComboBox comboBox = getComboBox();

        // The combo box is reused for every row, so items left from the previous row are removed
        // first.
        if (comboBox.getItemCount() > 0) {
            comboBox.removeAllItems();
        }

        // Cleared so that a non key-value row cannot leave a property from an earlier row behind
        // for getCellEditorValue.
        keyValueProperty = null;
        unmatchedValue = null;

        if ((table instanceof TSEInspectorTable)) {
            TSEInspectorProperty property = ((TSEInspectorTable) table).getProperty(row);

            if (!(property instanceof TSEKeyValueInspectorProperty)) {
                return comboBox;
            } else {
                keyValueProperty = (TSEKeyValueInspectorProperty) property;

                Object selectedKey = null;

                Iterator i = keyValueProperty.keyIterator();

                // Items appear in key-iterator order. If several keys map to the current value,
                // the last one becomes the selection.
                while (i.hasNext()) {
                    Object key = i.next();

                    comboBox.addItem(key);

                    Object otherValue = keyValueProperty.get(key);

                    if ((otherValue != null) && otherValue.equals(value)) {
                        selectedKey = key;
                    }
                }

                // A value with no matching key is added as an item itself, so the current value
                // still shows in the list.
                if ((selectedKey == null) && (value != null)) {
                    comboBox.addItem(value);
                    selectedKey = value;
                    unmatchedValue = value;
                }

                if (selectedKey != null) {
                    comboBox.setSelectedItem(selectedKey);
                }

                return comboBox;
            }
        }

        return comboBox;
    }
}

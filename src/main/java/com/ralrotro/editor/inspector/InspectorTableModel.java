package com.ralrotro.editor.inspector;

import java.text.NumberFormat;
import java.util.EmptyStackException;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

/**
 * The table model of the inspector, backed by a vector of
 * property IDs and a vector of properties.
 *
 */
class InspectorTableModel extends AbstractTableModel {
    /**
     * Holds the column names.
     */
    String columnNames[];

    /**
     * List of property IDs.
     */
    Vector propertyIDs;

    /**
     * List of properties.
     */
    Vector properties;

    /**
     * Holds a reference to the inspector.
     */
    TSEInspector inspector;

    /**
     * Stores the Object class.
     */
    static Class objectClass;

    /**
     * Stores the String class.
     */
    static Class stringClass;

    /**
     * Stores the Integer class.
     */
    static Class integerClass;

    /**
     * Stores the Long class.
     */
    static Class longClass;

    /**
     * Stores the Float class.
     */
    static Class floatClass;

    /**
     * Stores the Double class.
     */
    static Class doubleClass;

    /**
     * Stores the Boolean class.
     */
    static Class booleanClass;

    /**
     * Constructor.
     * initializes the properties and property IDs vectors.
     */
    InspectorTableModel(TSEInspector inspector) {
        // Parallel vectors: entry i of propertyIDs names the property at entry i of properties.
        // Every change must keep both the same length.
        this.propertyIDs = new Vector();
        this.properties = new Vector();
        this.inspector = inspector;
    }

    /**
     * Removes all properties.
     */
    void removeAll() {
        // The size is read before clearing so the event covers the old rows; for example, 3 rows
        // fire rows deleted 0 to 2. An empty model fires nothing.
        int numElements = properties.size();
        propertyIDs.removeAllElements();
        properties.removeAllElements();

        if (numElements > 0){
            fireTableRowsDeleted(0, numElements - 1);
        }
    }

    /**
     * Adds or replaces the property.
     *
     * @param propertyID the property ID
     * @param property the property
     */
    void addOrReplace(TSEInspectorPropertyID propertyID, TSEInspectorProperty property){
        // Linear scan matching IDs with equals. Stored IDs must be non-null, since equals is
        // called on them.
        for (int i = 0; i < getRowCount(); i++) {
            if (getPropertyID(i).equals(propertyID)) {
                properties.setElementAt(property, i); //replace it
                fireTableRowsUpdated(i, i);
                return; //exit now!
            }
        }

        //if you get here, ID hasn't been found and you need to make new entry
        propertyIDs.addElement(propertyID);
        properties.addElement(property);
        // The new row is the last one; for example, a fourth property fires an insert at row 3.
        fireTableRowsInserted(properties.size()-1, properties.size()-1);
    }

    /**
     * If the index exists, returns its proper ID from the property ID vector.
     *
     * @param index the index
     * @return the property ID
     */
    TSEInspectorPropertyID getPropertyID(int index){
        TSEInspectorPropertyID propertyID = null;
        // An out-of-range index returns null instead of throwing; callers treat null as "no
        // property".
        if (index >= 0 && index < getRowCount()) {
            propertyID = (TSEInspectorPropertyID)propertyIDs.elementAt(index);
        }

        return propertyID;
    }

    /**
     * If the index exists, returns the property from the property vector.
     *
     * @param index the index
     * @return the property
     */
    TSEInspectorProperty getProperty(int index){
        TSEInspectorProperty property = null;
        if (index >= 0 && index < getRowCount()) {
            property = (TSEInspectorProperty)properties.elementAt(index);
        }

        return property;
    }

    /**
     * The number of columns in the table is two.
     */
    public int getColumnCount() {
        return 2;
    }

    /**
     * The number of rows is the length of the vector containing the cells.
     */
    public int getRowCount() {
        // Diagnostic only; the row count still follows the properties vector.
        if(properties.size() != propertyIDs.size()) {
            System.err.println("InspectorTableModel.getRowCount(): property vectors out-of-step! " +
                               "I don't know what the row count is!");
        }

        return properties.size();
    }

    /**
     * Returns the configured column name if there is one for this column.
     *
     * @param column the column
     */
    public String getColumnName(int column) {
        if ((columnNames != null) && (column >= 0) && (column < columnNames.length)) {
            return columnNames[column];
        } else {
            return super.getColumnName(column);
        }
    }

    /**
     * Returns the value class of a cell: String for the name column,
     * the property ID's value class for the value column, Object otherwise.
     */
    public Class getValueClass(int rowIndex, int columnIndex) {
        // Object is the fallback for columns other than 0 and 1, and for column 1 when the row has
        // no ID.
        Class myClass = (objectClass == null) ? (objectClass = classForName("java.lang.Object")) : objectClass;

        if(columnIndex == 0) //name column
            myClass = (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass;
        else if (columnIndex == 1) { //value column
            TSEInspectorPropertyID propID = getPropertyID(rowIndex);
            if(propID != null) {
                myClass = propID.getValueClass();
            }
        }

        return myClass;
    }

    /**
     * Returns the property name for the name column and the property value for the value column.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        Object returnValue = null;

        if (columnIndex == 0) { //name column
            if (rowIndex >= 0 && rowIndex < getRowCount()) {
                returnValue = ((TSEInspectorPropertyID)propertyIDs.elementAt(rowIndex)).getName();
            }
        } else if (columnIndex == 1) { //value column
            TSEInspectorProperty property = getProperty(rowIndex);
            if (property != null) {
                returnValue = property.getValue();

                // If the table's default editor for this value's class is a TSEDoubleEditor with a
                // format, the value is formatted and parsed back. For example, 3.14159 with a
                // two-decimal format becomes 3.14. If the text does not parse, the unformatted
                // value stays.
                if (returnValue != null) { //honor the format that might be associated with this class
                    TableCellEditor editor = inspector.getTable().getDefaultEditor(returnValue.getClass());
                    if (editor instanceof TSEDoubleEditor) {
                        NumberFormat format = ((TSEDoubleEditor)editor).getFormat();
                        if (format != null) {
                            try {
                                returnValue = new Double(format.format(((Double)returnValue).doubleValue()));
                            } catch (Exception ee) { //do nothing, just leave returnValue alone!
                            }
                        }
                    }
                }
            }
        }

        return returnValue;
    }

    /**
     * Determines whether or not a cell is editable.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        boolean returnValue = false;

        // Only the value column can ever be edited, and only for a property that reports itself
        // editable.
        if (columnIndex == 1) { //only the value column is editable
            TSEInspectorProperty property = getProperty(rowIndex);
            if (property != null) {
                returnValue = property.isEditable();
            }
        }

        return returnValue;
    }

    /**
     * Returns the class of columns.
     * column 0 is always a String,
     * any other column is an Object
     */
    public Class getColumnClass(int columnIndex) {
        if (columnIndex == 0) {
            return (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass;
        } else {
            return (objectClass == null )? (objectClass = classForName("java.lang.Object")) : objectClass;
        }
    }

    /**
     * Attempts to convert value to the specified class.
     * returns null if not able to convert
     *
     * @param value the value
     * @param c the target class
     * @return the value as an object of this class, or null
     */
    Object convertValue (Object value, Class c) {
        if (c == null) {
            return null;
        }

        Object returnValue = null;

        // A value already of the target class passes through unchanged. Strings are parsed for
        // Integer, Long, Float, Double and Boolean: "42" to Integer gives 42, and "abc" to Double
        // gives null. Any other target class or non-string input also gives null.
        if (c.isInstance(value)) { //no conversion needed!
            returnValue = value;
        } else if (value instanceof String) { //42, 3.14159 or 6.6e-34 --- the first is an Int, the second 2 are floats
            String s = (String)value;

            try {
                if (c == ((integerClass == null) ? (integerClass = classForName("java.lang.Integer")) : integerClass)) {
                    returnValue = Integer.valueOf(s);
                } else if (c == ((longClass == null) ? (longClass = classForName("java.lang.Long")) : longClass)) {
                    returnValue = Long.valueOf(s);
                } else if (c ==	((floatClass == null) ?	(floatClass = classForName("java.lang.Float")) : floatClass)) {
                    returnValue = Float.valueOf(s);
                } else if (c ==	((doubleClass == null) ? (doubleClass = classForName("java.lang.Double")) : doubleClass)) {
                    returnValue = Double.valueOf(s);
                } else if (c ==	((booleanClass == null) ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass)) {
                    returnValue = Boolean.valueOf(s);
                }
            } catch (Exception e) { //the conversion failed, e.g. Double.valueOf() on "lksfjlskdfjksd"
                //returnValue already = null, so we don't have to do anything here!!
            }
        }

        ///
        /// anything else fails!
        ///

        return returnValue;
    }

    /**
     * Sets the cells.
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (columnIndex == 1) { //null is null, we don't do anything if it isn't in the column where we want to edit it
            if (rowIndex >= 0 && rowIndex < getRowCount() && aValue != null) { //attempting to edit an existing cell
                TSEInspectorProperty property = (TSEInspectorProperty)properties.elementAt(rowIndex);
                // The target class is the row ID's value class, or Object when the row has no ID.
                Object convertedValue = convertValue(aValue, this.getValueClass(rowIndex, columnIndex)); //the value returned is either the THING or NULL

                // A null result, whether from bad text or an unsupported class, is reported to the
                // property together with the inspector.
                if (convertedValue == null) {
                    property.onInvalidValue(inspector);
                } else if (!convertedValue.equals(property.getValue())) {
                    if (!property.validateValue(aValue)) {
                        property.onInvalidValue(inspector);
                    } else {
                        property.setValue(convertedValue);
                        // The update event fires only after the property has actually changed.
                        fireTableCellUpdated(rowIndex, columnIndex);
                    }
                }
            }
        }
    }

    /**
     * Sets the column names
     *
     * @param columnNames the column names
     */
    public void setColumnNames(String columnNames[]) {
        this.columnNames = columnNames;
    }

    /**
     * Returns the column names.
     *
     * @return the column names
     */
    public String[] getColumnNames() {
        return columnNames;
    }

    /**
     * A utility for loading a class without having to use try/catch.
     *
     * @param className the class name
     * @return the Class object associated with the class
     */
    static Class classForName(String className) {
        // Like the table's helper, this turns a missing class into an error so static caches can
        // be filled inline.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        } catch (EmptyStackException ese) {
            throw ese;
        } catch (NoSuchElementException nsee) {
            throw nsee;
        }
    }
}

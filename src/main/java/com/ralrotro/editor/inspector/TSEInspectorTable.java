package com.ralrotro.editor.inspector;

import java.awt.Component;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * An inspector table of properties and values provided by the inspector.
 */
public class TSEInspectorTable extends JTable {
    /**
     * An inspector.
     */
    TSEInspector inspector;

    /**
     * An inspector table model.
     */
    InspectorTableModel model;

    /**
     * Property renderers table.
     */
    Hashtable defaultPropertyRenderers;

    /**
     * Property editors table.
     */
    Hashtable defaultPropertyEditors;

    /**
     * Read-only flag.
     */
    boolean readOnly;

    /**
     * Cached String class.
     */
    static Class stringClass;

    /**
     * The constructor.
     *
     * @param inspector   the inspector
     * @param columnNames the column names
     */
    public TSEInspectorTable(TSEInspector inspector, String columnNames[]) {
        // The inspector must be assigned before the model is built, because the model is created
        // from getInspector().
        this.inspector = inspector;

        // Per-class defaults, used when a property supplies no renderer or editor of its own. Keys
        // are Class objects, so only the property's exact runtime class matches; a subclass does
        // not pick up its parent's entry.
        defaultPropertyRenderers = new Hashtable();
        defaultPropertyEditors = new Hashtable();
        model = new InspectorTableModel(getInspector());
        model.setColumnNames(columnNames);
        setModel(model);
        // Columns 0 (name) and 1 (value) are hard-coded by index here and in the model, so
        // reordering columns must stay off.
        getTableHeader().setReorderingAllowed(false);
        setColumnSelectionAllowed(false);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * Gets the inspector.
     *
     * @return the inspector
     */
    public TSEInspector getInspector() {
        return inspector;
    }

    /**
     * Configures the cell editor.
     *
     * @param editor the table cell editor
     * @param inspectorPropertyID the inspector property ID
     * @param inspectorProperty the inspector property
     * @param row the row
     * @param column the column
     */
    protected void configureEditor(TableCellEditor editor,
                                   TSEInspectorPropertyID inspectorPropertyID,
                                   TSEInspectorProperty inspectorProperty,
                                   int row, int column) {
        Component comp;
        // The name column (0) stays enabled even in read-only mode so labels never look greyed
        // out. The value cell is enabled only when the property is editable and the table is not
        // read-only.
        if (inspectorProperty != null) {
            comp = editor.getTableCellEditorComponent(this, inspectorProperty.getValue(), false, row, column);
            comp.setEnabled((inspectorProperty.isEditable() && !readOnly) || column==0);
        } else {
            comp = editor.getTableCellEditorComponent(this, null, false, row, column);
            comp.setEnabled(!readOnly || column==0);
        }
        if (comp == null) {
            return;
        }

        // Name-column tooltips come from the ID. Value-column tooltips prefer the property's and
        // fall back to the ID's. Otherwise the tooltip is cleared, since the same component may
        // serve other rows and would keep their tip.
        if ((comp instanceof JComponent)) {
            JComponent jcomp = (JComponent) comp;
            if (column == 0) {
                if ((inspectorPropertyID != null) && (inspectorPropertyID.getToolTip() != null)) {
                    jcomp.setToolTipText(inspectorPropertyID.getToolTip());
                } else {
                    jcomp.setToolTipText(null);
                }
            } else if (column == 1) {
                if ((inspectorProperty != null) && (inspectorProperty.getToolTip() != null)) {
                    jcomp.setToolTipText(inspectorProperty.getToolTip());
                } else if ((inspectorPropertyID != null) && (inspectorPropertyID.getToolTip() != null)) {
                    jcomp.setToolTipText(inspectorPropertyID.getToolTip());
                } else {
                    jcomp.setToolTipText(null);
                }
            }
        }

        // Cells copy the table font, which the inspector window sets, so editors match the rest of
        // the table.
        comp.setFont(getFont());

        if ((comp instanceof JTextField)) {
            ((JTextField)comp).setHorizontalAlignment(SwingConstants.LEFT);
        } else if ((comp instanceof AbstractButton)) {
            ((AbstractButton)comp).setHorizontalAlignment(SwingConstants.LEFT);
        }

        // A single click starts editing, instead of the two clicks DefaultCellEditor needs for
        // text fields.
        if ((editor instanceof DefaultCellEditor)) {
            ((DefaultCellEditor)editor).setClickCountToStart(1);
        }
    }

    /**
     * Configures the cell renderer
     * @param renderer the table cell renderer
     * @param inspectorPropertyID the inspector property ID
     * @param inspectorProperty the inspector property
     * @param row the row
     * @param column the column
     */
    protected void configureRenderer(TableCellRenderer renderer,
                                     TSEInspectorPropertyID inspectorPropertyID,
                                     TSEInspectorProperty inspectorProperty,
                                     int row, int column) {
        Component comp;

        // Same enabling rule as in configureEditor: column 0 is always enabled, and the value cell
        // only when editable and not read-only.
        if (inspectorProperty != null) {
            comp = renderer.getTableCellRendererComponent(this, inspectorProperty.getValue(), false, false, row, column);
            comp.setEnabled((inspectorProperty.isEditable() && !readOnly) || column==0);
        } else {
            comp = renderer.getTableCellRendererComponent(this, null, false, false, row, column);
            comp.setEnabled(!readOnly || column==0);
        }
        if (comp == null) {
            return;
        }

        // Same tooltip rule as the editor. Clearing matters because renderers are shared across
        // every row painted with them.
        if ((comp instanceof JComponent)) {
            JComponent jcomp = (JComponent) comp;
            if (column == 0) {
                if ((inspectorPropertyID != null) && (inspectorPropertyID.getToolTip() != null)) {
                    jcomp.setToolTipText(inspectorPropertyID.getToolTip());
                } else {
                    jcomp.setToolTipText(null);
                }
            } else if (column == 1) {
                if ((inspectorProperty != null) && (inspectorProperty.getToolTip() != null)) {
                    jcomp.setToolTipText(inspectorProperty.getToolTip());
                } else if ((inspectorPropertyID != null) && (inspectorPropertyID.getToolTip() != null)) {
                    jcomp.setToolTipText(inspectorPropertyID.getToolTip());
                } else {
                    jcomp.setToolTipText(null);
                }
            }
        }

        comp.setFont(getFont());

        if ((comp instanceof JLabel)) {
            ((JLabel)comp).setHorizontalAlignment(SwingConstants.LEFT);
        } else if ((comp instanceof AbstractButton)) {
            ((AbstractButton)comp).setHorizontalAlignment(SwingConstants.LEFT);
        }
    }

    /**
     * Returns an appropriate renderer for the cell specified by this row and column.
     *
     * @param row Index of the row whose value is to be queried.
     * @param column Index of the column whose value is to be queried.
     * @return The cell renderer for this cell.
     */
    public TableCellRenderer getCellRenderer(int row, int column) {
        // Lookup order: the property's own renderer, then the per-property-class default (both for
        // column 1 only), then JTable's default for the model's value class, and finally the
        // String renderer.
        TableCellRenderer r = null;
        TSEInspectorProperty prop = model.getProperty(row);
        if (column == 1) {
            if (prop != null) {
                r = prop.getRenderer();
                if (r == null) {
                    r = (TableCellRenderer) defaultPropertyRenderers.get(prop.getClass());
                }
            }
        }

        if (r == null) {
            Class c = model.getValueClass(row, column);
            if (c != null) {
                r = getDefaultRenderer(c);
            }
        }

        if (r == null) {
            // Cached lazily in a static field; classForName turns a missing class into an error
            // instead of a checked exception.
            if (stringClass == null) {
                stringClass = classForName("java.lang.String");
            }

            r = getDefaultRenderer(stringClass);
        }

        // A renderer is reconfigured on every call because the same instance paints many cells.
        if (r != null) {
            configureRenderer(r, model.getPropertyID(row), prop, row, column);
        }

        return r;
    }

    /**
     * Returns an appropriate editor for the cell specified by this row and column.
     *
     * @param row Index of the row whose value is to be queried.
     * @param column Index of the column whose value is to be queried.
     * @return The cell editor for this cell.
     */
    public TableCellEditor getCellEditor(int row, int column) {
        // Same lookup order as getCellRenderer, using the editor maps and JTable's default
        // editors.
        TableCellEditor e = null;
        TSEInspectorProperty prop = model.getProperty(row);
        if (column == 1) {
            if (prop != null) {
                e = prop.getEditor();
                if (e == null) {
                    e = (TableCellEditor) defaultPropertyEditors.get(prop.getClass());
                }
            }
        }

        if (e == null) {
            Class c = model.getValueClass(row, column);
            if (c != null) {
                e = getDefaultEditor(c);
            }
        }

        if (e == null) {
            if (stringClass == null) {
                stringClass = classForName("java.lang.String");
            }

            e = getDefaultEditor(stringClass);
        }

        if (e != null) {
            // Shared editors are reconfigured for the row being edited, so enabling, tooltip and
            // font reflect that row.
            configureEditor(e, model.getPropertyID(row), prop, row, column);
        }

        return e;
    }

    /**
     * Determines if the cell at the specified row and column is editable.
     *
     * @param row Index of the row whose value is to be queried.
     * @param column Index of the column whose value is to be queried.
     * @return <code>true</code> if the cell is editable.
     */
    public boolean isCellEditable(int row, int column) {
        // The name column is never editable, and read-only overrides everything. Otherwise JTable
        // defers to the model, which allows only column 1 for editable properties.
        if ((column != 0) && !readOnly) {
            return super.isCellEditable(row, column);
        } else {
            return false;
        }
    }

    /**
     * Returns the property at the specified index.
     *
     * @param index the index
     * @return the property at the specified index
     */
    public TSEInspectorProperty getProperty(int index) {
        return model.getProperty(index);
    }

    /**
     * Returns the property ID at the specified index.
     *
     * @param index the index
     * @return the property ID at the specified index
     */
    public TSEInspectorPropertyID getPropertyID(int index) {
        return model.getPropertyID(index);
    }

    /**
     * Adds a property.
     *
     * @param propertyID the property ID
     * @param property the property
     */
    public void addProperty(TSEInspectorPropertyID propertyID,
                            TSEInspectorProperty property) {
        // An ID already present replaces that row's property in place instead of adding a second
        // row.
        model.addOrReplace(propertyID, property);
    }

    /**
     * Empties the table properties.
     */
    void emptyProperties() {
        model.removeAll();
    }

    /**
     * Sets the default renderer of a property.
     *
     * @param propertyClass the property class
     * @param renderer the property renderer
     */
    public void setDefaultPropertyRenderer(Class propertyClass, TableCellRenderer renderer) {
        // Registering a class again replaces the earlier renderer for that class.
        defaultPropertyRenderers.put(propertyClass, renderer);
    }

    /**
     * Returns the default renderer of a property.
     * @param propertyClass the property class
     * @return the default renderer of a property.
     */
    public TableCellRenderer getDefaultPropertyRenderer(Class propertyClass) {
        return (TableCellRenderer) defaultPropertyRenderers.get(propertyClass);
    }

    /**
     * Sets the default editor of a property.
     *
     * @param propertyClass the property class
     * @param editor the property editor
     */
    public void setDefaultPropertyEditor(Class propertyClass, TableCellEditor editor) {
        defaultPropertyEditors.put(propertyClass, editor);
    }

    /**
     * Returns the default editor of a property.
     * @param propertyClass the property class
     * @return the default editor of a property.
     */
    public TableCellEditor getDefaultPropertyEditor(Class propertyClass) {
        return (TableCellEditor) defaultPropertyEditors.get(propertyClass);
    }

    /**
     * A utility for loading a class without having to use try/catch.
     *
     * @param className the class name
     * @return the Class object associated with the class
     */
    static Class classForName(String className) {
        // Wraps the checked exception in an error so static Class caches can be filled inline.
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}

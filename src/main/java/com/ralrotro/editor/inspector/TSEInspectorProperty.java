package com.ralrotro.editor.inspector;

import javax.swing.UIManager;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * A value shown in one row of the inspector, together with whether it may be edited. An
 * inspectable object builds a new property for each request, and the inspector hands an edited
 * property back to the object to apply its value.
 * <p>
 * A property may supply its own renderer and editor; when it supplies none, the inspector table
 * uses the defaults registered for the property's class or for the class of its value.
 */
public class TSEInspectorProperty implements Cloneable {
    /**
     * The value of this property.
     */
    private Object value;

    /**
     * Whether the value may be edited.
     */
    private boolean editable;

    /**
     * The renderer of this property, or <code>null</code> for the table's default.
     */
    TableCellRenderer renderer;

    /**
     * The editor of this property, or <code>null</code> for the table's default.
     */
    TableCellEditor editor;

    /**
     * The tooltip of the value cell, or <code>null</code> for the property ID's tooltip.
     */
    String toolTip;

    /**
     * Creates an editable property with the given value.
     *
     * @param value the value of the property
     */
    public TSEInspectorProperty(Object value) {
        this(value, true);
    }

    /**
     * Creates a property with the given value.
     *
     * @param value the value of the property
     * @param editable whether the value may be edited in the inspector
     */
    public TSEInspectorProperty(Object value, boolean editable) {
        this.value = value;
        this.editable = editable;
    }

    /**
     * Creates an editable property without a value. Subclasses set the value later.
     */
    protected TSEInspectorProperty() {
        this(null, true);
    }

    /**
     * Returns the value of this property.
     *
     * @return the value, or <code>null</code> when the inspected objects hold different values
     */
    public Object getValue() {
        return value;
    }

    /**
     * Sets the value of this property.
     *
     * @param value the new value
     */
    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * Returns whether the value may be edited.
     *
     * @return <code>true</code> if the value may be edited
     */
    public boolean isEditable() {
        return editable;
    }

    /**
     * Sets whether the value may be edited.
     *
     * @param editable <code>true</code> if the value may be edited
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Returns whether this property, shown for several objects at once, can still be edited
     * when another object holds the given property for the same ID. Both must be editable and of
     * the same class, since an object applies only the kind of property it builds itself.
     *
     * @param property the property of another inspected object
     * @return <code>true</code> if one edit can be applied to both objects
     */
    public boolean isEditableWith(TSEInspectorProperty property) {
        return isEditable() && property.isEditable() && getClass() == property.getClass();
    }

    /**
     * Returns whether this property's value can stand for the given property's value, that is
     * whether both values are equal. Otherwise the inspector shows no value.
     *
     * @param property the property of another inspected object
     * @return <code>true</code> if both values are equal
     */
    public boolean isRenderableWith(TSEInspectorProperty property) {
        Object otherValue = property.getValue();

        return (value == null) ? (otherValue == null) : value.equals(otherValue);
    }

    /**
     * Returns whether the given value, as entered in the inspector, may be taken. Every value is
     * valid here; subclasses restrict it.
     *
     * @param value the entered value
     * @return <code>true</code> if the value is valid
     */
    public boolean validateValue(Object value) {
        return true;
    }

    /**
     * Reports a refused value to the user. The value is not set, so the old one stays.
     *
     * @param inspector the inspector in which the value was entered
     */
    public void onInvalidValue(TSEInspector inspector) {
        UIManager.getLookAndFeel().provideErrorFeedback(inspector.getTable());
    }

    /**
     * Returns a copy of this property of the same class, with the same value, editability,
     * renderer, editor and any state of the subclass.
     *
     * @return the copy
     */
    public TSEInspectorProperty copy() {
        try {
            return (TSEInspectorProperty) clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.getMessage());
        }
    }

    /**
     * Returns the tooltip of the value cell.
     *
     * @return the tooltip, or <code>null</code> to use the property ID's tooltip
     */
    public String getToolTip() {
        return toolTip;
    }

    /**
     * Returns the renderer of this property.
     *
     * @return the renderer, or <code>null</code> to use the table's default
     */
    public TableCellRenderer getRenderer() {
        return renderer;
    }

    /**
     * Returns the editor of this property.
     *
     * @return the editor, or <code>null</code> to use the table's default
     */
    public TableCellEditor getEditor() {
        return editor;
    }
}

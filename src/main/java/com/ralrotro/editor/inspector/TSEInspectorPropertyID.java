package com.ralrotro.editor.inspector;

import java.util.Objects;

/**
 * Identifies one property that an inspectable object offers to the inspector. An ID carries the
 * localized name shown in the attribute column and the class of the values the property holds.
 * <p>
 * Two IDs are equal when their names and value classes are equal, so objects of different
 * classes that declare their own IDs for the same attribute (for example "Color") share that
 * attribute in the inspector.
 */
public class TSEInspectorPropertyID {
    /**
     * The localized name of the property.
     */
    private String name;

    /**
     * The class of the property's values.
     */
    private Class valueClass;

    /**
     * Creates a property ID.
     *
     * @param name the localized name shown in the inspector
     * @param valueClass the class that the property's values must have
     */
    public TSEInspectorPropertyID(String name, Class valueClass) {
        this.name = name;
        this.valueClass = valueClass;
    }

    /**
     * Returns the localized name of the property.
     *
     * @return the name of the property
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the class that the property's values must have.
     *
     * @return the value class
     */
    public Class getValueClass() {
        return valueClass;
    }

    /**
     * Returns the tooltip shown over the property's name: the name itself, which a narrow
     * inspector column may cut off.
     *
     * @return the tooltip text
     */
    public String getToolTip() {
        return name;
    }

    /**
     * Returns whether a property value's class must equal the value class exactly. It is
     * <code>true</code>: values of subclasses are not accepted.
     *
     * @return <code>true</code>
     */
    public boolean isStrict() {
        return true;
    }

    /**
     * Returns whether the given object is a property ID with the same name and value class.
     *
     * @param obj the object to compare with
     * @return <code>true</code> if both IDs name the same property
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof TSEInspectorPropertyID)) {
            return false;
        }

        TSEInspectorPropertyID other = (TSEInspectorPropertyID) obj;

        return Objects.equals(name, other.name) &&
            Objects.equals(valueClass, other.valueClass);
    }

    /**
     * Returns a hash code consistent with {@link #equals(Object)}.
     *
     * @return the hash code
     */
    public int hashCode() {
        return Objects.hash(name, valueClass);
    }
}

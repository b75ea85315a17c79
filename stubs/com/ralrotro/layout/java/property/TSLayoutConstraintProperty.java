// Small working replacement for the layout engine's API: it hands the computing on to Eclipse ELK.
package com.ralrotro.layout.java.property;

import java.util.Vector;

/**
 * Base of the java hierarchical layout constraints.
 */
public class TSLayoutConstraintProperty extends com.ralrotro.layout.property.TSBaseLayoutConstraintProperty {

    private static int lastID;

    /**
     * Creates a constraint; see the base class.
     */
    protected TSLayoutConstraintProperty(String name, Vector[] groups, int... values) {
        super(name, groups, values);
    }

    /**
     * Returns a new number for naming a constraint, one higher than the last.
     */
    public static synchronized int nextID() {
        return ++lastID;
    }
}

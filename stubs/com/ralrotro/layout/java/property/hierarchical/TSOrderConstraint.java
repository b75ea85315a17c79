// Small working replacement for the layout engine's API: it hands the computing on to Eclipse ELK.
package com.ralrotro.layout.java.property.hierarchical;

import com.ralrotro.layout.java.property.TSLayoutConstraintProperty;

import java.util.Vector;

/**
 * Orders nodes within their level: type 5 left-most, 6 right-most, 7 top-most, 8 bottom-most,
 * 9 consecutive, 17 same column. Value: priority.
 */
public class TSOrderConstraint extends TSLayoutConstraintProperty {

    private final int constraintType;

    /**
     * Creates the constraint.
     */
    public TSOrderConstraint(String name, int type, Vector nodes, int priority) {
        super(name, new Vector[] { nodes }, priority);
        this.constraintType = type;
    }

    /**
     * Returns the kind of this constraint (see the class comment).
     */
    public int getConstraintType() {
        return constraintType;
    }
}

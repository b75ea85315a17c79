// Small working replacement for the layout engine's API: it hands the computing on to Eclipse ELK.
package com.ralrotro.layout.java.property.hierarchical;

import com.ralrotro.layout.java.property.TSLayoutConstraintProperty;

import java.util.Vector;

/**
 * Puts the nodes on a level: type 0 the level or a higher number, 1 the level or a lower
 * number, 2 exactly the level, 3 the lowest level, 4 the highest level. Values: level, priority.
 */
public class TSLevelConstraint extends TSLayoutConstraintProperty {

    private final int constraintType;

    /**
     * Creates the constraint.
     */
    public TSLevelConstraint(String name, int type, Vector nodes, int level, int priority) {
        super(name, new Vector[] { nodes }, level, priority);
        this.constraintType = type;
    }

    /**
     * Returns the kind of this constraint (see the class comment).
     */
    public int getConstraintType() {
        return constraintType;
    }
}

// Small working replacement for the layout engine's API: it hands the computing on to Eclipse ELK.
package com.ralrotro.layout.java.property.hierarchical;

import com.ralrotro.layout.java.property.TSLayoutConstraintProperty;

import java.util.Vector;

/**
 * Orders the nodes of a level from left to right in the order of the vector. Value: priority.
 */
public class TSLeftToRightOrderConstraint extends TSLayoutConstraintProperty {

    /**
     * Creates the constraint.
     */
    public TSLeftToRightOrderConstraint(String name, Vector nodes, int priority) {
        super(name, new Vector[] { nodes }, priority);
    }
}

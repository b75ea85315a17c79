// Small working replacement for the layout engine's API: it hands the computing on to Eclipse ELK.
package com.ralrotro.layout.java.property.hierarchical;

import com.ralrotro.layout.java.property.TSLayoutConstraintProperty;

import java.util.Vector;

/**
 * Puts the nodes on one level. Value: priority.
 */
public class TSSameLevelConstraint extends TSLayoutConstraintProperty {

    /**
     * Creates the constraint.
     */
    public TSSameLevelConstraint(String name, Vector nodes, int priority) {
        super(name, new Vector[] { nodes }, priority);
    }
}

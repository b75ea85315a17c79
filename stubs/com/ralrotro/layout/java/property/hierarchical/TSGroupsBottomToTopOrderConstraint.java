// Small working replacement for the layout engine's API: it hands the computing on to Eclipse ELK.
package com.ralrotro.layout.java.property.hierarchical;

import com.ralrotro.layout.java.property.TSLayoutConstraintProperty;

import java.util.Vector;

/**
 * Puts the first group below the second. Value: priority.
 */
public class TSGroupsBottomToTopOrderConstraint extends TSLayoutConstraintProperty {

    /**
     * Creates the constraint.
     */
    public TSGroupsBottomToTopOrderConstraint(String name, Vector bottomGroup, Vector topGroup, int priority) {
        super(name, new Vector[] { bottomGroup, topGroup }, priority);
    }
}

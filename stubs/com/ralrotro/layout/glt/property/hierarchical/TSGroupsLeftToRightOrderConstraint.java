// Small working replacement for the layout engine's API: it hands the computing on to Eclipse ELK.
package com.ralrotro.layout.glt.property.hierarchical;

import com.ralrotro.layout.glt.property.TSLayoutConstraintProperty;

import java.util.Vector;

/**
 * Puts the first group left of the second within each level. Value: priority.
 */
public class TSGroupsLeftToRightOrderConstraint extends TSLayoutConstraintProperty {

    /**
     * Creates the constraint.
     */
    public TSGroupsLeftToRightOrderConstraint(String name, Vector leftGroup, Vector rightGroup, int priority) {
        super(name, new Vector[] { leftGroup, rightGroup }, priority);
    }
}

// Small working replacement for the layout engine's API: it hands the computing on to Eclipse ELK.
package com.ralrotro.layout.glt.property.hierarchical;

import com.ralrotro.layout.glt.property.TSLayoutConstraintProperty;

import java.util.Vector;

/**
 * Orders the nodes from bottom to top in the order of the vector. Value: priority.
 */
public class TSBottomToTopOrderConstraint extends TSLayoutConstraintProperty {

    /**
     * Creates the constraint.
     */
    public TSBottomToTopOrderConstraint(String name, Vector nodes, int priority) {
        super(name, new Vector[] { nodes }, priority);
    }
}

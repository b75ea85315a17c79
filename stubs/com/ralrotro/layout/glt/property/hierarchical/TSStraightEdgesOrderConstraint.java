// Small working replacement for the layout engine's API: it hands the computing on to Eclipse ELK.
package com.ralrotro.layout.glt.property.hierarchical;

import com.ralrotro.layout.glt.property.TSLayoutConstraintProperty;

import java.util.Vector;

/**
 * Keeps the edges among the nodes straight (a critical path). Value: priority.
 */
public class TSStraightEdgesOrderConstraint extends TSLayoutConstraintProperty {

    /**
     * Creates the constraint.
     */
    public TSStraightEdgesOrderConstraint(String name, Vector nodes, int priority) {
        super(name, new Vector[] { nodes }, priority);
    }
}

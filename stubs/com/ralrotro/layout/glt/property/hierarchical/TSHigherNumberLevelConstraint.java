// Small working replacement for the layout engine's API: it hands the computing on to Eclipse ELK.
package com.ralrotro.layout.glt.property.hierarchical;

import com.ralrotro.layout.glt.property.TSLayoutConstraintProperty;

import java.util.Vector;

/**
 * Puts the second group of nodes on higher-numbered levels than the first. Values: priority,
 * least level separation.
 */
public class TSHigherNumberLevelConstraint extends TSLayoutConstraintProperty {

    /**
     * Creates the constraint.
     */
    public TSHigherNumberLevelConstraint(String name, Vector lowerGroup, Vector higherGroup, int priority, int separation) {
        super(name, new Vector[] { lowerGroup, higherGroup }, priority, separation);
    }
}

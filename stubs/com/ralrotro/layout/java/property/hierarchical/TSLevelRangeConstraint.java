// Small working replacement for the layout engine's API: it hands the computing on to Eclipse ELK.
package com.ralrotro.layout.java.property.hierarchical;

import com.ralrotro.layout.java.property.TSLayoutConstraintProperty;

import java.util.Vector;

/**
 * Keeps the nodes within a range of levels. Values: lowest and highest level of the range.
 */
public class TSLevelRangeConstraint extends TSLayoutConstraintProperty {

    /**
     * Creates the constraint.
     */
    public TSLevelRangeConstraint(String name, Vector nodes, int minLevel, int maxLevel) {
        super(name, new Vector[] { nodes }, minLevel, maxLevel);
    }
}

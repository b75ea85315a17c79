package com.ralrotro.layout.java.property.hierarchical;

public class TSGroupsBottomToTopOrderConstraint extends com.ralrotro.layout.java.property.TSLayoutConstraintProperty {
    public TSGroupsBottomToTopOrderConstraint(java.lang.String a0, java.util.Vector a1, java.util.Vector a2, int a3) { throw new UnsupportedOperationException("not written yet"); }
}

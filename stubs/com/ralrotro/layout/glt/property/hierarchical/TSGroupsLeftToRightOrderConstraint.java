package com.ralrotro.layout.glt.property.hierarchical;

public class TSGroupsLeftToRightOrderConstraint extends com.ralrotro.layout.glt.property.TSLayoutConstraintProperty {
    public TSGroupsLeftToRightOrderConstraint(java.lang.String a0, java.util.Vector a1, java.util.Vector a2, int a3) { throw new UnsupportedOperationException("not written yet"); }
}

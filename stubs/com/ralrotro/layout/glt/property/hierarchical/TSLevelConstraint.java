package com.ralrotro.layout.glt.property.hierarchical;

public class TSLevelConstraint extends com.ralrotro.layout.glt.property.TSLayoutConstraintProperty {
    public TSLevelConstraint(java.lang.String a0, int a1, java.util.Vector a2, int a3, int a4) { throw new UnsupportedOperationException("not written yet"); }
    public int getConstraintType() { throw new UnsupportedOperationException("not written yet"); }
}

package com.ralrotro.layout.java.property.hierarchical;

public class TSOrderConstraint extends com.ralrotro.layout.java.property.TSLayoutConstraintProperty {
    public TSOrderConstraint(java.lang.String a0, int a1, java.util.Vector a2, int a3) { throw new UnsupportedOperationException("not written yet"); }
    public int getConstraintType() { throw new UnsupportedOperationException("not written yet"); }
}

package com.ralrotro.layout.java.property.hierarchical;

public class TSLeftToRightOrderConstraint extends com.ralrotro.layout.java.property.TSLayoutConstraintProperty {
    public TSLeftToRightOrderConstraint(java.lang.String a0, java.util.Vector a1, int a2) { throw new UnsupportedOperationException("not written yet"); }
}

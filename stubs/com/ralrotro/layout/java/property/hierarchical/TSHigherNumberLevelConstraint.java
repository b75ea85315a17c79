package com.ralrotro.layout.java.property.hierarchical;

public class TSHigherNumberLevelConstraint extends com.ralrotro.layout.java.property.TSLayoutConstraintProperty {
    public TSHigherNumberLevelConstraint(java.lang.String a0, java.util.Vector a1, java.util.Vector a2, int a3, int a4) { throw new UnsupportedOperationException("not written yet"); }
}

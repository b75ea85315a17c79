package com.ralrotro.layout.glt.property.hierarchical;

public class TSSameLevelConstraint extends com.ralrotro.layout.glt.property.TSLayoutConstraintProperty {
    public TSSameLevelConstraint(java.lang.String a0, java.util.Vector a1, int a2) { throw new UnsupportedOperationException("not written yet"); }
}

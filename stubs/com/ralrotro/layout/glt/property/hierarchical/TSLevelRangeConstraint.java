package com.ralrotro.layout.glt.property.hierarchical;

public class TSLevelRangeConstraint extends com.ralrotro.layout.glt.property.TSLayoutConstraintProperty {
    public TSLevelRangeConstraint(java.lang.String a0, java.util.Vector a1, int a2, int a3) { throw new UnsupportedOperationException("not written yet"); }
}

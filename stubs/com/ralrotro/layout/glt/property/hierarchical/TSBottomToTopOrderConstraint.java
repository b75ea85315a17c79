package com.ralrotro.layout.glt.property.hierarchical;

public class TSBottomToTopOrderConstraint extends com.ralrotro.layout.glt.property.TSLayoutConstraintProperty {
    public TSBottomToTopOrderConstraint(java.lang.String a0, java.util.Vector a1, int a2) { throw new UnsupportedOperationException("not written yet"); }
}

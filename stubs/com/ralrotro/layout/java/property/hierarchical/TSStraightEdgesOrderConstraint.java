package com.ralrotro.layout.java.property.hierarchical;

public class TSStraightEdgesOrderConstraint extends com.ralrotro.layout.java.property.TSLayoutConstraintProperty {
    public TSStraightEdgesOrderConstraint(java.lang.String a0, java.util.Vector a1, int a2) { throw new UnsupportedOperationException("not written yet"); }
}

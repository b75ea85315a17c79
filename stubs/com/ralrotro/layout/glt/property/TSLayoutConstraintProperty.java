package com.ralrotro.layout.glt.property;

public class TSLayoutConstraintProperty extends com.ralrotro.layout.property.TSBaseLayoutConstraintProperty {
    public static int nextID() { throw new UnsupportedOperationException("not written yet"); }
}

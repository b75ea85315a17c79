package com.ralrotro.layout.java.property;

public class TSLayoutConstraintProperty extends com.ralrotro.layout.property.TSBaseLayoutConstraintProperty {
    public static int nextID() { throw new UnsupportedOperationException("not written yet"); }
}

package com.ralrotro.util;

public class TSProperty {
    public TSProperty(java.lang.String a0, java.lang.Object a1) { throw new UnsupportedOperationException("not written yet"); }
    public java.lang.Object getValue() { throw new UnsupportedOperationException("not written yet"); }
    public java.lang.String getName() { throw new UnsupportedOperationException("not written yet"); }
}

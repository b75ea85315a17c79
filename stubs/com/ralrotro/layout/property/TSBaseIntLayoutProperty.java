package com.ralrotro.layout.property;

public class TSBaseIntLayoutProperty {
    public java.lang.Object getCurrentValue() { throw new UnsupportedOperationException("not written yet"); }
    public int getCurrentValueAsInt() { throw new UnsupportedOperationException("not written yet"); }
}

package com.ralrotro.layout.property;

public class TSBaseDoubleLayoutProperty {
    public java.lang.Object getCurrentValue() { throw new UnsupportedOperationException("not written yet"); }
    public double getCurrentValueAsDouble() { throw new UnsupportedOperationException("not written yet"); }
}

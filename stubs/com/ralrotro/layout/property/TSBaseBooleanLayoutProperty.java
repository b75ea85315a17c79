package com.ralrotro.layout.property;

public class TSBaseBooleanLayoutProperty {
    public boolean getCurrentValueAsBoolean() { throw new UnsupportedOperationException("not written yet"); }
}

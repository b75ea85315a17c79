package com.ralrotro.graph;

public class TSGraphObjectTable {
    public java.lang.Object get(long a0) { throw new UnsupportedOperationException("not written yet"); }
}

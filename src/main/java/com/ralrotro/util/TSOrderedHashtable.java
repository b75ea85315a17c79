package com.ralrotro.util;

public class TSOrderedHashtable extends java.util.Hashtable {
    public java.util.Iterator keyIterator() { throw new UnsupportedOperationException("not written yet"); }
}

package com.ralrotro.editor;

public class TSEImage {
    public static java.lang.String checkPath(java.lang.String a0) { throw new UnsupportedOperationException("not written yet"); }
}

package com.ralrotro.util;

public class TSExpTransform {
    public static com.ralrotro.util.TSTransform compose(com.ralrotro.util.TSTransform a0, com.ralrotro.util.TSExpTransform a1) { throw new UnsupportedOperationException("not written yet"); }
    public void transformRect(com.ralrotro.util.TSConstRect a0, com.ralrotro.util.TSRect a1) { throw new UnsupportedOperationException("not written yet"); }
}

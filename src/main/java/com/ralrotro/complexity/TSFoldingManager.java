package com.ralrotro.complexity;

public class TSFoldingManager extends TSComplexityManager {
    public static void discardManager(com.ralrotro.drawing.TSDGraphManager a0) { throw new UnsupportedOperationException("not written yet"); }
}

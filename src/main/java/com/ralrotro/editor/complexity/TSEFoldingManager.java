package com.ralrotro.editor.complexity;

public class TSEFoldingManager extends com.ralrotro.complexity.TSFoldingManager {
    public com.ralrotro.drawing.TSDNode fold(com.ralrotro.editor.TSENode a0, java.util.List a1, boolean a2) { throw new UnsupportedOperationException("not written yet"); }
    public static com.ralrotro.complexity.TSFoldingManager getManager(com.ralrotro.drawing.TSDGraphManager/*was TSEGraphManager*/ a0) { throw new UnsupportedOperationException("not written yet"); }
    public void unfold(com.ralrotro.editor.TSENode a0, boolean a1) { throw new UnsupportedOperationException("not written yet"); }
}

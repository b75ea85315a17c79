package com.ralrotro.complexity;

public class TSHidingManager extends TSComplexityManager {
    protected com.ralrotro.drawing.TSDGraphManager graphManager;
    public TSHidingManager(com.ralrotro.drawing.TSDGraphManager/*was TSEGraphManager*/ a0) { throw new UnsupportedOperationException("not written yet"); }
    public static com.ralrotro.complexity.TSHidingManager hasManager(com.ralrotro.drawing.TSDGraphManager a0) { throw new UnsupportedOperationException("not written yet"); }
    public static void discardManager(com.ralrotro.drawing.TSDGraphManager a0) { throw new UnsupportedOperationException("not written yet"); }
    public void getHiddenObjects(com.ralrotro.drawing.TSDGraph/*was TSEGraph*/ a0) { throw new UnsupportedOperationException("not written yet"); }
    public void hide(com.ralrotro.drawing.TSDGraph/*was TSEGraph*/ a0, java.util.List a1, java.util.List a2) { throw new UnsupportedOperationException("not written yet"); }
    public void unhide(com.ralrotro.drawing.TSDGraph/*was TSEGraph*/ a0, java.util.List a1, java.util.List a2, boolean a3) { throw new UnsupportedOperationException("not written yet"); }
}

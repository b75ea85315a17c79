package com.ralrotro.complexity;

public class TSNestingManager extends TSComplexityManager {
    protected com.ralrotro.drawing.TSDGraphManager graphManager;
    public TSNestingManager(com.ralrotro.drawing.TSDGraphManager/*was TSEGraphManager*/ a0) { throw new UnsupportedOperationException("not written yet"); }
    public static boolean collapse(com.ralrotro.drawing.TSDNode/*was TSENode*/ a0) { throw new UnsupportedOperationException("not written yet"); }
    public static boolean expand(com.ralrotro.drawing.TSDNode/*was TSENode*/ a0) { throw new UnsupportedOperationException("not written yet"); }
    public static boolean isNested(com.ralrotro.drawing.TSDGraph/*was TSEGraph*/ a0) { throw new UnsupportedOperationException("not written yet"); }
    public static com.ralrotro.complexity.TSNestingManager hasManager(com.ralrotro.drawing.TSDGraphManager a0) { throw new UnsupportedOperationException("not written yet"); }
    public static com.ralrotro.graph.TSGraph getNestedGraph(com.ralrotro.graph.TSNode a0) { throw new UnsupportedOperationException("not written yet"); }
    public static com.ralrotro.util.TSConstRect expandRectWithMargins(com.ralrotro.drawing.TSDNode/*was TSENode*/ a0, com.ralrotro.util.TSRect a1) { throw new UnsupportedOperationException("not written yet"); }
    public static java.util.List getNestedGraphsWithin(com.ralrotro.drawing.TSDGraph/*was TSEGraph*/ a0) { throw new UnsupportedOperationException("not written yet"); }
    public static void buildAllNestedGraphList(com.ralrotro.drawing.TSDGraph/*was TSEGraph*/ a0, java.util.List a1, boolean a2) { throw new UnsupportedOperationException("not written yet"); }
    public static void buildNestedGraphList(com.ralrotro.drawing.TSDGraph/*was TSEGraph*/ a0, java.util.List a1, boolean a2) { throw new UnsupportedOperationException("not written yet"); }
    public static void discardManager(com.ralrotro.drawing.TSDGraphManager a0) { throw new UnsupportedOperationException("not written yet"); }
    public void updateOnNestedGraphBoundsChange(com.ralrotro.drawing.TSDNode/*was TSENode*/ a0) { throw new UnsupportedOperationException("not written yet"); }
}

package com.ralrotro.drawing.command;

public class TSAddEdgeCommand extends com.ralrotro.util.command.TSCommand {
    public TSAddEdgeCommand(com.ralrotro.drawing.TSDGraph/*was TSEGraph*/ a0, com.ralrotro.drawing.TSDNode/*was TSENode*/ a1, com.ralrotro.drawing.TSDNode/*was TSENode*/ a2) { throw new UnsupportedOperationException("not written yet"); }
    public TSAddEdgeCommand(int a0, com.ralrotro.drawing.TSDGraph/*was TSEGraph*/ a1, com.ralrotro.drawing.TSDNode/*was TSENode*/ a2, com.ralrotro.drawing.TSDNode/*was TSENode*/ a3) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSDEdge getEdge() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSDGraph getGraph() { throw new UnsupportedOperationException("not written yet"); }
    protected void doAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
    public void redoAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
    protected void undoAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
}

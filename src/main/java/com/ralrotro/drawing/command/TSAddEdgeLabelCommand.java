package com.ralrotro.drawing.command;

public class TSAddEdgeLabelCommand extends com.ralrotro.util.command.TSCommand {
    public TSAddEdgeLabelCommand(com.ralrotro.drawing.TSDEdge/*was TSEEdge*/ a0, double a1, double a2, java.lang.String a3) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSDEdge getEdge() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSEdgeLabel getEdgeLabel() { throw new UnsupportedOperationException("not written yet"); }
    protected void doAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
    public void redoAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
    protected void undoAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
}

package com.ralrotro.diagramming.command;

public class TSReconnectEdgeCommand extends com.ralrotro.util.command.TSCommand {
    public TSReconnectEdgeCommand(com.ralrotro.drawing.TSDGraph/*was TSEGraph*/ a0, com.ralrotro.drawing.TSDEdge/*was TSEEdge*/ a1, com.ralrotro.drawing.TSDNode/*was TSENode*/ a2, com.ralrotro.drawing.TSConnector a3, boolean a4, java.util.List a5, java.util.List a6) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSDEdge getEdge() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSDGraph getGraph() { throw new UnsupportedOperationException("not written yet"); }
    protected void doAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
    protected void redoAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
    protected void undoAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
}

package com.ralrotro.drawing.command;

public class TSInsertEdgeCommand extends com.ralrotro.util.command.TSCommand {
    public TSInsertEdgeCommand(com.ralrotro.drawing.TSDGraph/*was TSEGraph*/ a0, com.ralrotro.drawing.TSDEdge/*was TSEEdge*/ a1) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSDEdge getEdge() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSDGraph getGraph() { throw new UnsupportedOperationException("not written yet"); }
    protected void doAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
    protected void undoAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
}

package com.ralrotro.drawing.command;

public class TSDeleteEdgeCommand extends com.ralrotro.util.command.TSCommand {
    public TSDeleteEdgeCommand(com.ralrotro.drawing.TSDEdge/*was TSEEdge*/ a0) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSDEdge getEdge() { throw new UnsupportedOperationException("not written yet"); }
    protected void doAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
    protected void undoAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
}

package com.ralrotro.drawing.command;

public class TSAddPNodeCommand extends com.ralrotro.util.command.TSCommand {
    public TSAddPNodeCommand(double a0, double a1, com.ralrotro.drawing.TSPEdge a2) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSPNode getPathNode() { throw new UnsupportedOperationException("not written yet"); }
    protected void doAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
    protected void redoAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
    protected void undoAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
}

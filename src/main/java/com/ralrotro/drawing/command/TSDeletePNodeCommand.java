package com.ralrotro.drawing.command;

public class TSDeletePNodeCommand extends com.ralrotro.util.command.TSCommand {
    public TSDeletePNodeCommand(com.ralrotro.drawing.TSPNode/*was TSEPNode*/ a0) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSPNode getPathNode() { throw new UnsupportedOperationException("not written yet"); }
    protected void doAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
    protected void undoAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
}

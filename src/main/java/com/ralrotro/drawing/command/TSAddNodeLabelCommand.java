package com.ralrotro.drawing.command;

public class TSAddNodeLabelCommand extends com.ralrotro.util.command.TSCommand {
    public TSAddNodeLabelCommand(com.ralrotro.drawing.TSDNode a0, double a1, double a2, java.lang.String a3) { throw new UnsupportedOperationException("not written yet"); }
    public TSAddNodeLabelCommand(com.ralrotro.drawing.TSDNode a0, java.lang.String a1, double a2, java.lang.String a3) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSDNode getNode() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSNodeLabel getNodeLabel() { throw new UnsupportedOperationException("not written yet"); }
    protected void doAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
    public void redoAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
    protected void undoAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
}

package com.ralrotro.drawing.command;

public class TSAddNodeCommand extends com.ralrotro.util.command.TSCommand {
    public TSAddNodeCommand(com.ralrotro.drawing.TSDGraph/*was TSEGraph*/ a0, double a1, double a2) { throw new UnsupportedOperationException("not written yet"); }
    public TSAddNodeCommand(int a0, com.ralrotro.drawing.TSDGraph/*was TSEGraph*/ a1, double a2, double a3) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSDGraph getGraph() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSDNode getNode() { throw new UnsupportedOperationException("not written yet"); }
    protected void doAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
    protected void redoAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
    public void setMarginLists(java.util.List a0, java.util.List a1) { throw new UnsupportedOperationException("not written yet"); }
    protected void undoAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
}

package com.ralrotro.drawing.command;

public class TSInsertNodeCommand extends com.ralrotro.util.command.TSCommand {
    public TSInsertNodeCommand(com.ralrotro.drawing.TSDGraph/*was TSEGraph*/ a0, com.ralrotro.drawing.TSDNode/*was TSENode*/ a1) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSDGraph getGraph() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSDNode getNode() { throw new UnsupportedOperationException("not written yet"); }
    protected void doAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
    protected void redoAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
    public void setMarginLists(java.util.List a0, java.util.List a1) { throw new UnsupportedOperationException("not written yet"); }
    protected void undoAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
}

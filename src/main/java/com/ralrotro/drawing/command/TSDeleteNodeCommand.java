package com.ralrotro.drawing.command;

public class TSDeleteNodeCommand extends com.ralrotro.util.command.TSCommand {
    public TSDeleteNodeCommand(com.ralrotro.drawing.TSDNode/*was TSENode*/ a0) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSDNode getNode() { throw new UnsupportedOperationException("not written yet"); }
    protected void doAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
    protected void undoAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
}

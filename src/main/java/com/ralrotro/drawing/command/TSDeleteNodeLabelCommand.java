package com.ralrotro.drawing.command;

public class TSDeleteNodeLabelCommand extends com.ralrotro.util.command.TSCommand {
    public TSDeleteNodeLabelCommand(com.ralrotro.drawing.TSNodeLabel/*was TSENodeLabel*/ a0) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSNodeLabel getNodeLabel() { throw new UnsupportedOperationException("not written yet"); }
    protected void doAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
    protected void undoAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
}

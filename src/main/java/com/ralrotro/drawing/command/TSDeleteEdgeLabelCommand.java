package com.ralrotro.drawing.command;

public class TSDeleteEdgeLabelCommand extends com.ralrotro.util.command.TSCommand {
    public TSDeleteEdgeLabelCommand(com.ralrotro.drawing.TSEdgeLabel/*was TSEEdgeLabel*/ a0) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSEdgeLabel getEdgeLabel() { throw new UnsupportedOperationException("not written yet"); }
    protected void doAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
    protected void undoAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
}

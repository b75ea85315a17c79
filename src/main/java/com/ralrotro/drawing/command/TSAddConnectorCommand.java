package com.ralrotro.drawing.command;

public class TSAddConnectorCommand extends com.ralrotro.util.command.TSCommand {
    public TSAddConnectorCommand(com.ralrotro.drawing.TSDNode/*was TSENode*/ a0, double a1, double a2, double a3, double a4) { throw new UnsupportedOperationException("not written yet"); }
    public TSAddConnectorCommand(com.ralrotro.drawing.TSDNode/*was TSENode*/ a0, double a1, double a2, double a3, double a4, boolean a5, boolean a6) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSConnector getConnector() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.drawing.TSDNode getNode() { throw new UnsupportedOperationException("not written yet"); }
    protected void doAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
    protected void redoAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
    protected void undoAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
}

package com.ralrotro.complexity.command;

public class TSExpandCommand extends com.ralrotro.util.command.TSCommand {
    protected boolean compressMetaEdges;
    public TSExpandCommand() { throw new UnsupportedOperationException("not written yet"); }
    public TSExpandCommand(java.util.List a0) { throw new UnsupportedOperationException("not written yet"); }
    public TSExpandCommand(com.ralrotro.drawing.TSDNode a0) { throw new UnsupportedOperationException("not written yet"); }
    public boolean isCompressMetaEdges() { throw new UnsupportedOperationException("not written yet"); }
    public java.util.List getNodeList() { throw new UnsupportedOperationException("not written yet"); }
    protected void doAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
    public void restoreMargins() { throw new UnsupportedOperationException("not written yet"); }
    public void storeOldMargins() { throw new UnsupportedOperationException("not written yet"); }
    protected void undoAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
}

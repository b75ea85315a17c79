package com.ralrotro.util.command;

public abstract class TSCommand {
    public static final int DONE = 0;
    protected void doAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
    protected void undoAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
    protected void redoAction() throws java.lang.Throwable { throw new UnsupportedOperationException("not written yet"); }
    public java.util.List getAffectedObjects() { throw new UnsupportedOperationException("not written yet"); }
    public boolean isCoalesced() { throw new UnsupportedOperationException("not written yet"); }
    protected void undoCleanup() { throw new UnsupportedOperationException("not written yet"); }
    public void setAddToUndoStack(boolean a0) { throw new UnsupportedOperationException("not written yet"); }
    public int getState() { throw new UnsupportedOperationException("not written yet"); }
}

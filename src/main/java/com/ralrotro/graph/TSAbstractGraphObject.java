package com.ralrotro.graph;

public abstract class TSAbstractGraphObject implements TSGraphObject {
    public void setTag(java.lang.Object a0) { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.graph.TSGraphObject getOwner() { throw new UnsupportedOperationException("not written yet"); }
    public boolean isDiscarded() { throw new UnsupportedOperationException("not written yet"); }
    public com.ralrotro.graph.TSGraph getOwnerGraph() { throw new UnsupportedOperationException("not written yet"); }
    public java.lang.Object getTag() { throw new UnsupportedOperationException("not written yet"); }
    public java.lang.String getText() { throw new UnsupportedOperationException("not written yet"); }
    public java.util.List getTailorProperties(java.lang.String a0) { throw new UnsupportedOperationException("not written yet"); }
    public boolean isOwned() { throw new UnsupportedOperationException("not written yet"); }
    public void copy(java.lang.Object a0) { throw new UnsupportedOperationException("not written yet"); }
    public void internalWrite(com.ralrotro.graph.TSGraphObjectTable a0, java.io.Writer a1) throws java.io.IOException { throw new UnsupportedOperationException("not written yet"); }
    public void onDiscard(com.ralrotro.graph.TSGraphObject a0) { throw new UnsupportedOperationException("not written yet"); }
    public void onInsert(com.ralrotro.graph.TSGraphObject a0) { throw new UnsupportedOperationException("not written yet"); }
    public void onRemove(com.ralrotro.graph.TSGraphObject a0) { throw new UnsupportedOperationException("not written yet"); }
    public void dispose() { throw new UnsupportedOperationException("not written yet"); }
    public void setText(java.lang.String a0) { throw new UnsupportedOperationException("not written yet"); }
}

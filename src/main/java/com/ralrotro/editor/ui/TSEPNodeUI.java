package com.ralrotro.editor.ui;

public abstract class TSEPNodeUI extends TSERectangularUI {
    public com.ralrotro.drawing.TSPNode getOwnerPathNode() { throw new UnsupportedOperationException("not written yet"); }
    public void setOwner(com.ralrotro.editor.TSEPNode a0) { throw new UnsupportedOperationException("not written yet"); }
}

package com.ralrotro.editor.ui;

public abstract class TSEConnectorUI extends TSERectangularUI {
    public void setOwner(com.ralrotro.editor.TSEConnector a0) { throw new UnsupportedOperationException("not written yet"); }
}

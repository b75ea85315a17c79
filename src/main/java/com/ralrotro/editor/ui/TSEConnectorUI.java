package com.ralrotro.editor.ui;

import com.ralrotro.editor.TSEConnector;
import com.ralrotro.editor.TSEObject;

/**
 * The base of the connector UIs.
 */
public abstract class TSEConnectorUI extends TSERectangularUI {

    /**
     * The connector that owns this UI.
     */
    TSEConnector ownerConnector;

    /**
     * Returns the connector that owns this UI.
     *
     * @return The owner connector.
     */
    public TSEObject getOwner() {
        return ownerConnector;
    }

    /**
     * Sets the connector that owns this UI.
     *
     * @param connector The owner connector.
     */
    public void setOwner(TSEConnector connector) {
        ownerConnector = connector;
    }
}

package com.ralrotro.editor.ui;

import com.ralrotro.drawing.TSPNode;
import com.ralrotro.editor.TSEObject;
import com.ralrotro.editor.TSEPNode;

/**
 * The base of the path node (bend) UIs. A path node has only its centre
 * grapple.
 */
public abstract class TSEPNodeUI extends TSERectangularUI {

    /**
     * The path node that owns this UI.
     */
    TSEPNode ownerPathNode;

    /**
     * Returns the path node that owns this UI.
     *
     * @return The owner path node.
     */
    public TSEObject getOwner() {
        return ownerPathNode;
    }

    /**
     * Returns the path node that owns this UI.
     *
     * @return The owner path node.
     */
    public TSPNode getOwnerPathNode() {
        return ownerPathNode;
    }

    /**
     * Sets the path node that owns this UI.
     *
     * @param pathNode The owner path node.
     */
    public void setOwner(TSEPNode pathNode) {
        ownerPathNode = pathNode;
    }
}

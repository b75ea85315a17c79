package com.ralrotro.drawing;

/**
 * A connector: a point of a node where edges attach. Its position is kept as
 * an offset from the centre of its node, so it moves with the node. Only a
 * specified connector is an attachment point of its own; an edge on an
 * unspecified connector is clipped at the node's outline as if it had none.
 */
public class TSConnector extends TSGNode {

    /** Offset of the centre from the node's centre. */
    private double offsetX, offsetY;

    /** Whether this connector is an attachment point of its own. */
    private boolean specified;

    /**
     * Returns whether this connector is specified.
     *
     * @return true if edges attach at the connector itself.
     */
    public boolean isSpecified() {
        return specified;
    }

    /**
     * Sets whether this connector is specified.
     *
     * @param specified true if edges attach at the connector itself.
     */
    public void setSpecified(boolean specified) {
        this.specified = specified;
    }

    /**
     * Returns the local centre x: the node's centre x plus the offset.
     */
    public double getLocalCenterX() {
        return (getOwner() instanceof TSGNode) ? ((TSGNode) getOwner()).getLocalCenterX() + offsetX : offsetX;
    }

    /**
     * Returns the local centre y: the node's centre y plus the offset.
     */
    public double getLocalCenterY() {
        return (getOwner() instanceof TSGNode) ? ((TSGNode) getOwner()).getLocalCenterY() + offsetY : offsetY;
    }

    /**
     * Keeps the new centre as an offset from the node's centre.
     */
    void moveCenter(double x, double y) {
        offsetX = x - ((getOwner() instanceof TSGNode) ? ((TSGNode) getOwner()).getLocalCenterX() : 0.0);
        offsetY = y - ((getOwner() instanceof TSGNode) ? ((TSGNode) getOwner()).getLocalCenterY() : 0.0);
    }

    /**
     * Copies the geometry and the specified flag of the given connector.
     *
     * @param source The connector to copy from.
     */
    public void copy(Object source) {
        super.copy(source);
        TSConnector other = (TSConnector) source;
        offsetX = other.offsetX;
        offsetY = other.offsetY;
        specified = other.specified;
    }
}

package com.ralrotro.graph;

/**
 * Common base of nodes and edges: a member of a graph that may own a child
 * graph (a nested graph), shown inside it when it is expanded.
 */
public abstract class TSGraphMember extends TSAbstractGraphObject {

    /** The nested graph of this member, or null. */
    private TSGraph childGraph;

    /** True if the child graph is shown inside this member. */
    private boolean expanded;

    /**
     * Returns the child graph of this member.
     *
     * @return The nested graph, or null if the member has none.
     */
    public TSGraph getChildGraph() {
        return childGraph;
    }

    /**
     * Sets the child graph of this member. The new graph becomes a nested
     * graph whose parent is this member, and joins the list of graphs of the
     * manager of this member's graph if it is not in it yet. A previous child
     * graph loses its parent and leaves that list, keeping its contents and
     * its manager as owner, so it can be set again later (undo). Setting null
     * also collapses the member.
     *
     * @param graph The new child graph, or null to remove it.
     */
    public void setChildGraph(TSGraph graph) {
        if (graph == childGraph) {
            return;
        }
        if (childGraph != null) {
            TSGraph old = childGraph;
            childGraph = null;
            old.parent = null;
            if (old.getOwner() != null) {
                ((TSGraphManager) old.getOwner()).removeGraph(old);
            }
        }
        childGraph = graph;
        if (graph == null) {
            expanded = false;
        } else {
            graph.parent = this;
            TSGraph ownerGraph = getOwnerGraph();
            if (ownerGraph != null && ownerGraph.getOwnerGraphManager() != null) {
                ownerGraph.getOwnerGraphManager().insertGraph(graph);
            }
        }
    }

    /**
     * Returns whether the child graph of this member is shown inside it.
     *
     * @return true if the member is expanded.
     */
    public boolean isExpanded() {
        return expanded && childGraph != null;
    }

    /**
     * Sets whether the child graph is shown inside this member. A member
     * without a child graph stays collapsed.
     *
     * @param expanded true to expand, false to collapse.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded && childGraph != null;
    }
}

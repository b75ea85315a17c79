package com.ralrotro.drawing.command;

import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.graph.TSGraphMember;
import com.ralrotro.util.command.TSCommand;

/**
 * Command that gives a node or an edge a new, empty child graph. Undo takes
 * the child graph away and redo gives the same graph back.
 */
public class TSAddChildGraphCommand extends TSCommand {

    /**
     * The node or edge that gets the child graph.
     */
    TSGraphMember graphMember;

    /**
     * The child graph created by doAction.
     */
    TSDGraph childGraph;

    /**
     * Creates a command that adds a child graph.
     *
     * @param graphMember the node or edge that gets the child graph; it must
     *            be in a graph.
     */
    public TSAddChildGraphCommand(TSGraphMember graphMember) {
        this.graphMember = graphMember;
    }

    /**
     * Returns the child graph this command added while the member has it:
     * <code>null</code> before doAction and after undo, when the graph is out
     * of the graph manager.
     */
    public TSDGraph getChildGraph() {
        return (graphMember.getChildGraph() == childGraph) ? childGraph : null;
    }

    protected void doAction() throws Throwable {
        childGraph = (TSDGraph) graphMember.getOwnerGraph().getOwnerGraphManager().addGraph();
        graphMember.setChildGraph(childGraph);
    }

    protected void undoAction() throws Throwable {
        graphMember.setChildGraph(null);
    }

    protected void redoAction() throws Throwable {
        graphMember.setChildGraph(childGraph);
    }
}

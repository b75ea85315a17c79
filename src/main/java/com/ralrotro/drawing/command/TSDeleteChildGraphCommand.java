package com.ralrotro.drawing.command;

import com.ralrotro.complexity.TSNestingManager;
import com.ralrotro.drawing.TSDNode;
import com.ralrotro.graph.TSEdge;
import com.ralrotro.graph.TSGraph;
import com.ralrotro.graph.TSGraphManager;
import com.ralrotro.graph.TSGraphMember;
import com.ralrotro.graph.TSNode;
import com.ralrotro.util.command.TSCommand;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Command that takes the child graph away from a node or an edge, with its
 * contents; the intergraph edges that lead into it are removed. An expanded
 * node is collapsed first. Undo gives the same graph back, expands the node
 * again if it was expanded and puts the intergraph edges back.
 */
public class TSDeleteChildGraphCommand extends TSCommand {

    /**
     * The node or edge that loses its child graph.
     */
    TSGraphMember graphMember;

    /**
     * The child graph taken away.
     */
    TSGraph childGraph;

    /**
     * Whether the member was expanded.
     */
    boolean expanded;

    /**
     * The intergraph edges removed with the child graph.
     */
    List edges;

    /**
     * Creates a command that deletes the child graph of a node or an edge.
     *
     * @param graphMember the node or edge.
     */
    public TSDeleteChildGraphCommand(TSGraphMember graphMember) {
        this.graphMember = graphMember;
    }

    /**
     * Returns the node or edge whose child graph is deleted.
     */
    public TSGraphMember getGraphMember() {
        return graphMember;
    }

    /**
     * Returns the objects this command changes: the node or edge.
     */
    public List getAffectedObjects() {
        List list = super.getAffectedObjects();
        list.add(graphMember);
        return list;
    }

    protected void doAction() throws Throwable {
        childGraph = graphMember.getChildGraph();
        expanded = graphMember.isExpanded();
        edges = new Vector();
        if (graphMember instanceof TSNode) {
            TSNode node = (TSNode) graphMember;
            TSGraphManager graphManager = node.getOwnerGraph().getOwnerGraphManager();
            Iterator it = node.buildIncidentIntergraphEdgeList(true, true, true, true).iterator();
            while (it.hasNext()) {
                TSEdge edge = (TSEdge) it.next();
                if (edge.getSourceNode() != node && edge.getTargetNode() != node) {
                    graphManager.remove(edge);
                    edges.add(edge);
                }
            }
        }
        if (expanded && graphMember instanceof TSDNode) {
            TSNestingManager.collapse((TSDNode) graphMember);
        }
        graphMember.setChildGraph(null);
    }

    protected void undoAction() throws Throwable {
        graphMember.setChildGraph(childGraph);
        if (expanded) {
            if (graphMember instanceof TSDNode) {
                TSNestingManager.expand((TSDNode) graphMember);
            } else {
                graphMember.setExpanded(true);
            }
        }
        TSDeleteNodeCommand.insertEdges(graphMember.getOwnerGraph().getOwnerGraphManager(), edges);
    }
}

/*
 * Undoable command that collapses nodes whose nested graphs are expanded, and expands them again
 * on undo. The graph constructor walks the nested graphs under a graph, one level or every level,
 * and adds each graph's parent node to the inherited node list, keeping only selected parents
 * unless unselected nodes are included. The list and single-node constructors pass their nodes to
 * the superclass instead. doAction and undoAction both apply the command's compressMetaEdges value
 * to the graph manager while they work, then put the previous value back.
 */
package com.ralrotro.editor.complexity.command;

import com.ralrotro.complexity.TSNestingManager;
import com.ralrotro.complexity.command.TSCollapseCommand;
import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.drawing.TSDGraphManager;
import com.ralrotro.drawing.TSDNode;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphManager;
import com.ralrotro.editor.TSENode;
import com.ralrotro.editor.complexity.TSENestingManager;
import com.ralrotro.graph.TSGraphMember;
import com.ralrotro.graph.TSGraphObject;
import com.ralrotro.graph.TSNode;
import com.ralrotro.util.TSDList;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class TSECollapseCommand extends TSCollapseCommand {
    public TSECollapseCommand(TSEGraph graph, boolean recursive) {
        this(graph, recursive, false);
    }

    /**
     * A parent is taken when includeUnselectedNodes is true or the node is selected. Already
     * collapsed nodes are not filtered out here; doAction skips them.
     */
    public TSECollapseCommand(TSEGraph graph, boolean recursive, boolean includeUnselectedNodes) {
        List collapseNodes = new TSDList();
        List nodeList = getNodeList();
        TSENestingManager.getManager((TSEGraphManager) ((TSGraphObject) graph).getOwner());
        if (!recursive) {
            TSNestingManager.buildNestedGraphList(graph, collapseNodes, false);
        } else {
            TSNestingManager.buildAllNestedGraphList(graph, collapseNodes, false);
        }
        // Each element is cast to TSEGraph, so an entry of another graph type would throw
        // ClassCastException.
        Iterator it = collapseNodes.iterator();
        while (it.hasNext()) {
            TSDGraph nestedGraph = (TSEGraph) it.next();
            // Nested graphs whose parent is not an editor node add nothing.
            if (nestedGraph.getParent() instanceof TSENode) {
                TSENode node = (TSENode) nestedGraph.getParent();
                if ((!includeUnselectedNodes && node.isSelected()) || includeUnselectedNodes) {
                    nodeList.add(node);
                }
            }
        }
        // With no nodes to collapse, the command is kept off the undo stack.
        if (nodeList.size() == 0) {
            setAddToUndoStack(false);
        }
        // The manager's setting is captured once, and both doAction and undoAction reapply this
        // captured value.
        this.compressMetaEdges = ((TSEGraphManager) ((TSGraphObject) graph).getOwner()).isCompressMetaEdges();
    }

    public TSECollapseCommand(List collapseNodes) {
        super(collapseNodes);
        if (collapseNodes.size() != 0) {
            TSENestingManager.getManager((TSEGraphManager) ((TSEGraph) ((TSENode) collapseNodes.get(0)).getOwnerGraph()).getOwner());
        }
    }

    public TSECollapseCommand(TSDNode collapseNode) {
        super(collapseNode);
        TSENestingManager.getManager((TSEGraphManager) ((TSGraphObject) ((TSNode) collapseNode).getOwnerGraph()).getOwner());
    }

    @Override
    protected void doAction() throws Throwable {
        // Margins are stored even for an empty list, before the early return.
        storeOldMargins();
        if (getNodeList().isEmpty()) {
            return;
        }
        // The manager is taken from the first node only, so the temporary setting applies to that
        // node's manager.
        TSDGraphManager graphManager = (TSEGraphManager) ((TSENode) getNodeList().get(0)).getOwner().getOwner();
        boolean currentCompressMetaEdges = graphManager.isCompressMetaEdges();
        graphManager.setCompressMetaEdges(isCompressMetaEdges());
        for (TSENode node : (List<TSENode>) getNodeList()) {
            // Nodes without a child graph, or already collapsed, are not collapsed, but their
            // graph window is still notified.
            if (((TSGraphMember) node).getChildGraph() != null && ((TSDNode) node).isExpanded()) {
                TSENestingManager.collapse(node);
            }
            ((TSEGraph) ((TSNode) node).getOwnerGraph()).getGraphWindow().fireGraphChangeEvent(2, true);
        }
        graphManager.setCompressMetaEdges(currentCompressMetaEdges);
    }

    @Override
    protected void undoAction() throws Throwable {
        // Relies on a non-empty node list, since get(0) is called without a check.
        TSDGraphManager graphManager = (TSEGraphManager) ((TSENode) getNodeList().get(0)).getOwner().getOwner();
        boolean currentCompressMetaEdges = graphManager.isCompressMetaEdges();
        graphManager.setCompressMetaEdges(isCompressMetaEdges());
        // Nodes are expanded in reverse order on a copy, so the inherited list keeps its order.
        // For example, [A, B] collapsed A then B and is expanded B then A.
        List tempNodeList = new Vector();
        tempNodeList.addAll(getNodeList());
        Collections.reverse(tempNodeList);
        Iterator it = tempNodeList.iterator();
        while (it.hasNext()) {
            TSENode node = (TSENode) it.next();
            // Only nodes that are still collapsed are expanded.
            if (((TSGraphMember) node).getChildGraph() != null && !((TSDNode) node).isExpanded()) {
                TSENestingManager.expand(node);
            }
            ((TSEGraph) ((TSNode) node).getOwnerGraph()).getGraphWindow().fireGraphChangeEvent(2, true);
        }
        graphManager.setCompressMetaEdges(currentCompressMetaEdges);
        // Restores the margins that doAction stored.
        restoreMargins();
    }
}

/*
 * Undoable command that expands collapsed nodes owning child graphs, and collapses them again on
 * undo. The graph constructor asks the graph for its child graphs, direct ones or all levels, and
 * adds each graph's parent node to the inherited node list. It keeps only nodes that are not yet
 * expanded and, unless unselected nodes are included, that are selected. doAction expands nodes in
 * reverse list order and undoAction collapses them in list order. Both apply the command's
 * captured compressMetaEdges value to the graph manager for the duration, then restore the
 * previous value.
 */
package com.ralrotro.editor.complexity.command;

import com.ralrotro.complexity.command.TSExpandCommand;
import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.drawing.TSDGraphManager;
import com.ralrotro.drawing.TSDNode;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphManager;
import com.ralrotro.editor.TSENode;
import com.ralrotro.editor.complexity.TSENestingManager;
import com.ralrotro.graph.TSGraph;
import com.ralrotro.graph.TSGraphMember;
import com.ralrotro.graph.TSGraphObject;
import com.ralrotro.graph.TSNode;
import com.ralrotro.util.TSDList;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class TSEExpandCommand extends TSExpandCommand {
    public TSEExpandCommand(TSEGraph graph, boolean recursive) {
        this(graph, recursive, false);
    }

    /**
     * Unlike the graph constructor of the collapse command, this one also drops nodes that are
     * already expanded, so the list holds only nodes that doAction will change.
     */
    public TSEExpandCommand(TSEGraph graph, boolean recursive, boolean includeUnselectedNodes) {
        List expandNodes = new TSDList();
        List nodeList = getNodeList();
        TSENestingManager.getManager((TSEGraphManager) ((TSGraphObject) graph).getOwner());
        if (!recursive) {
            ((TSGraph) graph).buildChildGraphList(expandNodes);
        } else {
            ((TSGraph) graph).buildAllChildGraphList(expandNodes);
        }
        Iterator it = expandNodes.iterator();
        while (it.hasNext()) {
            // A child graph that is not a TSEGraph would fail this cast with ClassCastException.
            TSDGraph childGraph = (TSEGraph) it.next();
            if (childGraph.getParent() instanceof TSENode) {
                TSENode node = (TSENode) childGraph.getParent();
                if (((!includeUnselectedNodes && node.isSelected()) || includeUnselectedNodes) && !((TSDNode) node).isExpanded()) {
                    nodeList.add(node);
                }
            }
        }
        // If every candidate was unselected or already expanded, nothing is added and the command
        // stays off the undo stack.
        if (nodeList.size() == 0) {
            setAddToUndoStack(false);
        }
        // Snapshot of the manager setting, reused in both doAction and undoAction.
        this.compressMetaEdges = ((TSEGraphManager) ((TSGraphObject) graph).getOwner()).isCompressMetaEdges();
    }

    public TSEExpandCommand(List expandNodes) {
        super(expandNodes);
        if (expandNodes.size() != 0) {
            TSENestingManager.getManager((TSEGraphManager) ((TSEGraph) ((TSENode) expandNodes.get(0)).getOwnerGraph()).getOwner());
        }
    }

    public TSEExpandCommand(TSDNode expandNode) {
        super(expandNode);
        TSENestingManager.getManager((TSEGraphManager) ((TSGraphObject) ((TSNode) expandNode).getOwnerGraph()).getOwner());
    }

    @Override
    protected void doAction() throws Throwable {
        storeOldMargins();
        // An empty list makes doAction do nothing after storing margins.
        if (!getNodeList().isEmpty()) {
            TSDGraphManager graphManager = (TSEGraphManager) ((TSENode) getNodeList().get(0)).getOwner().getOwner();
            boolean currentCompressMetaEdges = graphManager.isCompressMetaEdges();
            graphManager.setCompressMetaEdges(isCompressMetaEdges());
            // Expanding runs over a reversed copy, so the inherited list order is left for
            // undoAction. For example, [A, B] expands B then A and is collapsed back A then B.
            List tempNodeList = new Vector();
            tempNodeList.addAll(getNodeList());
            Collections.reverse(tempNodeList);
            Iterator it = tempNodeList.iterator();
            while (it.hasNext()) {
                TSENode node = (TSENode) it.next();
                // The state check skips nodes that another step has already expanded, but their
                // window is still notified.
                if (((TSGraphMember) node).getChildGraph() != null && !((TSDNode) node).isExpanded()) {
                    TSENestingManager.expand(node);
                }
                ((TSEGraph) ((TSNode) node).getOwnerGraph()).getGraphWindow().fireGraphChangeEvent(2, true);
            }
            graphManager.setCompressMetaEdges(currentCompressMetaEdges);
        }
    }

    @Override
    protected void undoAction() throws Throwable {
        // undoAction needs at least one node, because get(0) is called unguarded.
        TSDGraphManager graphManager = (TSEGraphManager) ((TSENode) getNodeList().get(0)).getOwner().getOwner();
        boolean currentCompressMetaEdges = graphManager.isCompressMetaEdges();
        graphManager.setCompressMetaEdges(isCompressMetaEdges());
        for (TSENode node : (List<TSENode>) getNodeList()) {
            // Only nodes that are still expanded are collapsed back.
            if (((TSGraphMember) node).getChildGraph() != null && ((TSDNode) node).isExpanded()) {
                TSENestingManager.collapse(node);
            }
            ((TSEGraph) ((TSNode) node).getOwnerGraph()).getGraphWindow().fireGraphChangeEvent(2, true);
        }
        graphManager.setCompressMetaEdges(currentCompressMetaEdges);
        restoreMargins();
    }
}

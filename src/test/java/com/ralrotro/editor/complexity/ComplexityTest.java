/*
 * Exercises nesting, expanding, hiding and folding on a chain a–b–c. The chain is joined by edges
 * ab and bc and is rebuilt before every test from add-node and add-edge commands. Every change,
 * setup included, goes through window.transmit, so each step sits on the window's undo stack,
 * where undo walks it back and redo forward again. Commands that act on a selection read each
 * node's selected flag. The setup therefore ends with an empty selection, and each test selects
 * only the nodes it means to act on.
 */
package com.ralrotro.editor.complexity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralrotro.editor.TSEEdge;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphManager;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.editor.TSENode;
import com.ralrotro.editor.command.TSEAddChildGraphCommand;
import com.ralrotro.editor.command.TSEAddEdgeCommand;
import com.ralrotro.editor.command.TSEAddNodeCommand;
import com.ralrotro.editor.command.TSEViewChildGraphCommand;
import com.ralrotro.editor.command.TSEViewParentGraphCommand;
import com.ralrotro.editor.complexity.command.TSECollapseCommand;
import com.ralrotro.editor.complexity.command.TSEExpandCommand;
import com.ralrotro.editor.complexity.command.TSEFoldCommand;
import com.ralrotro.editor.complexity.command.TSEHideCommand;
import com.ralrotro.editor.complexity.command.TSEUnfoldCommand;
import com.ralrotro.editor.complexity.command.TSEUnhideCommand;
import com.ralrotro.editor.ui.TSEChildGraphUI;
import com.ralrotro.editor.ui.TSEDefaultEdgeUI;
import com.ralrotro.editor.ui.TSEDefaultNodeUI;
import com.ralrotro.util.TSConstRect;

import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Nested graphs, hiding and folding, each through the first commit's command
 * transmitted to a graph window (not shown) and taken back through its undo
 * stack.
 */
class ComplexityTest {

    /**
     * The window is bound to the manager in both directions: by its constructor and by
     * setGraphWindow.
     */
    TSEGraphManager manager;
    TSEGraphWindow window;
    TSEGraph graph;
    /**
     * The chain runs left to right at x = 0, 200 and 400, and ab and bc join neighbouring nodes.
     */
    TSENode a, b, c;
    TSEEdge ab, bc;

    @BeforeEach
    void setUp() {
        manager = new TSEGraphManager();
        manager.addGraph();
        window = new TSEGraphWindow(manager, true);
        manager.setGraphWindow(window);
        // This is the graph the window showed first; the view test compares against it after
        // switching back.
        graph = window.getGraph();
        a = addNode(graph, 0, 0);
        b = addNode(graph, 200, 0);
        c = addNode(graph, 400, 0);
        ab = addEdge(a, b);
        bc = addEdge(b, c);
        // With the selection cleared, the selection-driven commands in the tests see only the
        // nodes each test selects.
        window.deselectAll(false);
    }

    /**
     * The node is read back from the command after transmit, so the command must have run before
     * getNode is called.
     */
    TSENode addNode(TSEGraph owner, double x, double y) {
        TSEAddNodeCommand command = new TSEAddNodeCommand(owner, x, y, new TSEDefaultNodeUI(), false);
        window.transmit(command);
        return (TSENode) command.getNode();
    }

    /**
     * The edge always goes into the top graph held in the field, whichever nodes are passed in.
     */
    TSEEdge addEdge(TSENode from, TSENode to) {
        TSEAddEdgeCommand command = new TSEAddEdgeCommand(graph, from, to, new TSEDefaultEdgeUI(), false);
        window.transmit(command);
        return (TSEEdge) command.getEdge();
    }

    /**
     * Gives node a new child graph and places two nodes in it, at (0, 300) and (150, 350), so an
     * expanded node has nested bounds to enclose.
     */
    TSEGraph addChildGraphWithTwoNodes(TSENode node) {
        TSEAddChildGraphCommand command = new TSEAddChildGraphCommand(node);
        window.transmit(command);
        TSEGraph child = (TSEGraph) command.getChildGraph();
        addNode(child, 0, 300);
        addNode(child, 150, 350);
        window.deselectAll(false);
        return child;
    }

    /**
     * True when inner lies within outer on all four sides, shared edges included; the bottom/top
     * comparisons assume top is the larger y value.
     */
    static boolean contains(TSConstRect outer, TSConstRect inner) {
        return outer.getLeft() <= inner.getLeft() && outer.getRight() >= inner.getRight()
            && outer.getBottom() <= inner.getBottom() && outer.getTop() >= inner.getTop();
    }

    @Test
    void expandGrowsTheNodeAroundItsNestedGraphAndCollapseGivesItsSizeBack() {
        TSEGraph child = addChildGraphWithTwoNodes(c);
        // The width and height are recorded after the resizability is set, so collapse is expected
        // to return exactly these values.
        c.setResizability(0);
        double width = c.getLocalWidth();
        double height = c.getLocalHeight();
        // c is selected before the expand command is transmitted, so the command has a selected
        // node to act on.
        c.setSelected(true);
        window.transmit(new TSEExpandCommand(graph, true));

        assertTrue(c.isExpanded());
        assertTrue(c.getUI() instanceof TSEChildGraphUI);
        // Each node of the child graph must lie within c's bounds once c is expanded.
        for (Object nested : child.nodes()) {
            assertTrue(contains(c.getBounds(), ((TSENode) nested).getBounds()));
        }
        assertTrue(c.getLocalWidth() > width);

        window.transmit(new TSECollapseCommand(graph, true));
        assertFalse(c.isExpanded());
        assertFalse(c.getUI() instanceof TSEChildGraphUI);
        // The 1e-9 tolerance means collapse must give back the stored size exactly, not merely
        // something close to it.
        assertEquals(width, c.getLocalWidth(), 1e-9);
        assertEquals(height, c.getLocalHeight(), 1e-9);

        // Undo takes the newest step first: the first call reverses the collapse and the second
        // reverses the expand.
        window.undo();
        assertTrue(c.isExpanded());
        window.undo();
        assertEquals(width, c.getLocalWidth(), 1e-9);
    }

    @Test
    void hidingTwoNodesOfAChainLeavesOneNodeAndNoEdgeUntilUnhidden() {
        a.setSelected(true);
        b.setSelected(true);
        // a and b are hidden; both edges touch a hidden node, so neither edge survives, and none
        // turns up among the manager's intergraph edges either.
        window.transmit(new TSEHideCommand(graph, false));
        assertEquals(List.of(c), graph.nodes());
        assertTrue(graph.edges().isEmpty());
        assertTrue(manager.intergraphEdges().isEmpty());

        // Unhide brings back the same edge objects, with ab still starting at a.
        window.transmit(new TSEUnhideCommand(graph, false));
        assertEquals(3, graph.nodes().size());
        assertTrue(graph.edges().containsAll(List.of(ab, bc)));
        assertSame(a, ab.getSourceNode());

        // Two undos reverse the unhide and then the hide, leaving the full chain of three nodes
        // and two edges.
        window.undo();
        window.undo();
        assertEquals(3, graph.nodes().size());
        assertEquals(2, graph.edges().size());
    }

    @Test
    void foldingTwoNodesJoinedToAThirdRedirectsTheOutsideEdgeAndUnfoldRestoresBoth() {
        a.setSelected(true);
        b.setSelected(true);
        TSEFoldCommand fold = new TSEFoldCommand(graph, false);
        // Folding a and b leaves two nodes: the folder and c. ab lies wholly inside the selection
        // and moves into the folder's child graph, while bc crosses the boundary and now starts at
        // the folder.
        window.transmit(fold);
        TSENode folder = (TSENode) fold.getFolderNode();
        assertEquals(2, graph.nodes().size());
        assertTrue(folder.isFolderNode());
        assertEquals(List.of(bc), graph.edges());
        assertSame(folder, bc.getSourceNode());
        assertEquals(List.of(ab), folder.getChildGraph().edges());

        // Undo removes the folder and points bc back at b.
        window.undo();
        assertEquals(3, graph.nodes().size());
        assertFalse(graph.nodes().contains(folder));
        assertSame(b, bc.getSourceNode());
        assertTrue(graph.edges().containsAll(List.of(ab, bc)));

        // Redo restores the very same folder object, and that object is then unfolded directly;
        // afterwards a and b come back selected.
        window.redo();
        assertTrue(graph.nodes().contains(folder));
        window.transmit(new TSEUnfoldCommand(folder));
        assertEquals(3, graph.nodes().size());
        assertSame(b, bc.getSourceNode());
        assertTrue(a.isSelected() && b.isSelected());
    }

    @Test
    void viewingTheChildThenTheParentGraphSwitchesTheWindowsGraphAndFiresType4() {
        TSEGraph child = addChildGraphWithTwoNodes(a);
        List<Integer> types = new Vector<>();
        // The listener records the change type of every graph event; each view switch is expected
        // to include type 4.
        window.addGraphChangeListener(e -> types.add(e.getChangeType()));

        window.transmit(new TSEViewChildGraphCommand(window, a));
        assertSame(child, window.getGraph());
        assertTrue(types.contains(4));

        // The list is cleared so the switch back to the parent graph is checked on its own events.
        types.clear();
        window.transmit(new TSEViewParentGraphCommand(window, child));
        assertSame(graph, window.getGraph());
        assertTrue(types.contains(4));
    }
}

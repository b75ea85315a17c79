/*
 * Runs each editing command through a window that is never shown and checks the graph after
 * transmit, undo and redo. setUp builds a(0,0), b(200,0) and c(200,200) joined only by edge ab,
 * then clears the selection. Every test starts from that layout, and many of the expected numbers
 * below come from it. Commands covered include adding, deleting, moving and resizing,
 * reconnecting, tagging, copy and paste, duplicate and clear all. Undo takes commands back in
 * reverse order, and redo restores the same objects rather than copies.
 */
package com.ralrotro.editor.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralrotro.diagramming.TSCutCopyPasteControl;
import com.ralrotro.drawing.TSConnector;
import com.ralrotro.drawing.TSPEdge;
import com.ralrotro.drawing.TSPNode;
import com.ralrotro.editor.TSEEdge;
import com.ralrotro.editor.TSEEdgeLabel;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphManager;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.editor.TSENode;
import com.ralrotro.editor.TSENodeLabel;
import com.ralrotro.editor.state.TSEPasteState;
import com.ralrotro.editor.ui.TSEDefaultConnectorUI;
import com.ralrotro.editor.ui.TSEDefaultEdgeLabelUI;
import com.ralrotro.editor.ui.TSEDefaultEdgeUI;
import com.ralrotro.editor.ui.TSEDefaultNodeLabelUI;
import com.ralrotro.editor.ui.TSEDefaultNodeUI;
import com.ralrotro.editor.ui.TSEDefaultPNodeUI;
import com.ralrotro.util.TSConstPoint;
import com.ralrotro.util.TSConstRect;
import com.ralrotro.util.TSConstSize;
import com.ralrotro.util.TSPoint;

import java.awt.datatransfer.Clipboard;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The editing commands, each transmitted to a graph window (not shown) and
 * taken back and forth through its undo stack.
 */
class EditingCommandsTest {

    TSEGraphManager manager;
    TSEGraphWindow window;
    TSEGraph graph;
    TSENode a, b, c;
    TSEEdge ab;

    @BeforeEach
    void setUp() {
        manager = new TSEGraphManager();
        manager.addGraph();
        window = new TSEGraphWindow(manager, true);
        manager.setGraphWindow(window);
        graph = window.getGraph();
        a = addNode(0, 0);
        b = addNode(200, 0);
        c = addNode(200, 200);
        ab = addEdge(a, b, Collections.emptyList());
        // Clears the selection left by the adds, so tests that check selection see only what their
        // own commands select.
        window.deselectAll(false);
    }

    TSENode addNode(double x, double y) {
        TSEAddNodeCommand command = new TSEAddNodeCommand(graph, x, y, new TSEDefaultNodeUI(), false);
        window.transmit(command);
        return (TSENode) command.getNode();
    }

    /**
     * Bends are given as world points; an empty list makes a straight edge.
     */
    TSEEdge addEdge(TSENode from, TSENode to, List bends) {
        TSEAddEdgeCommand command = new TSEAddEdgeCommand(graph, from, to, bends, new TSEDefaultEdgeUI(), false);
        window.transmit(command);
        return (TSEEdge) command.getEdge();
    }

    @Test
    void addedNodeAndEdgeComeAndGoWithUndoAndRedo() {
        TSENode node = addNode(10, 20);
        TSEEdge edge = addEdge(node, a, List.of(new TSConstPoint(50, 80)));
        assertSame(graph, node.getOwner());
        assertEquals(10, node.getCenterX(), 1e-9);
        assertEquals(20, node.getCenterY(), 1e-9);
        assertSame(graph, edge.getOwner());
        assertEquals(50, ((TSPNode) edge.pathNodes().get(0)).getCenterX(), 1e-9);

        // Two undos take back the edge first, then the node.
        window.undo();
        window.undo();
        assertFalse(graph.nodes().contains(node));
        assertFalse(graph.edges().contains(edge));
        // Redo re-adds the node before the edge, so the edge's source and its one bend come back
        // as before.
        window.redo();
        window.redo();
        assertSame(graph, node.getOwner());
        assertSame(node, edge.getSourceNode());
        assertEquals(1, edge.pathNodes().size());
    }

    @Test
    void deletedNodeTakesItsEdgesAndUndoBringsBothBackSelected() {
        // Deleting a also removes ab, the only edge touching it; one undo restores both, with ab
        // still ending at b and a selected.
        window.transmit(new TSEDeleteNodeCommand(a));
        assertFalse(graph.nodes().contains(a));
        assertTrue(graph.edges().isEmpty());

        window.undo();
        assertSame(graph, a.getOwner());
        assertSame(graph, ab.getOwner());
        assertSame(b, ab.getTargetNode());
        assertTrue(a.isSelected());
    }

    @Test
    void labelsConnectorBendAndChildGraphAreAddedToTheirOwnersAndUndone() {
        TSEAddNodeLabelCommand nodeLabel =
            new TSEAddNodeLabelCommand(a, "bottom", 2, "N", new TSEDefaultNodeLabelUI());
        TSEAddEdgeLabelCommand edgeLabel =
            new TSEAddEdgeLabelCommand(ab, 100, 10, "E", new TSEDefaultEdgeLabelUI());
        TSEAddConnectorCommand connector = new TSEAddConnectorCommand(b, 0, 0, 0, 0, new TSEDefaultConnectorUI());
        // ab has no bends, so its first path segment runs straight from a to b; the bend at (100,
        // 50) is inserted into that segment.
        TSPEdge segment = (TSPEdge) ab.pathIterator().next();
        TSEAddPNodeCommand bend = new TSEAddPNodeCommand(graph, 100, 50, segment, new TSEDefaultPNodeUI());
        TSEAddChildGraphCommand childGraph = new TSEAddChildGraphCommand(c);
        window.transmit(nodeLabel);
        window.transmit(edgeLabel);
        window.transmit(connector);
        window.transmit(bend);
        window.transmit(childGraph);

        assertSame(a, nodeLabel.getNodeLabel().getOwner());
        assertEquals("N", nodeLabel.getNodeLabel().getText());
        assertTrue(nodeLabel.getNodeLabel().getLocalTop() < a.getLocalBottom());
        assertSame(ab, edgeLabel.getEdgeLabel().getOwner());
        assertTrue(((TSENodeLabel) nodeLabel.getNodeLabel()).isSelected());
        assertTrue(((TSEEdgeLabel) edgeLabel.getEdgeLabel()).isSelected());
        TSConnector added = connector.getConnector();
        assertSame(b, added.getOwner());
        // A connector added with all-zero arguments ends up on b's right edge at b's center
        // height.
        assertEquals(b.getLocalRight(), added.getCenterX(), 1e-9);
        assertEquals(b.getCenterY(), added.getCenterY(), 1e-9);
        assertSame(ab, bend.getPathNode().getOwner());
        assertEquals(50, bend.getPathNode().getCenterY(), 1e-9);
        assertSame(c, childGraph.getChildGraph().getParent());
        TSPNode addedBend = bend.getPathNode();

        // Five undos take back the five commands in reverse order: child graph, bend, connector,
        // edge label, node label.
        for (int i = 0; i < 5; i++) {
            window.undo();
        }
        assertTrue(a.labels().isEmpty());
        assertTrue(ab.labels().isEmpty());
        assertFalse(b.connectors().contains(added));
        assertTrue(ab.pathNodes().isEmpty());
        assertNull(c.getChildGraph());

        for (int i = 0; i < 5; i++) {
            window.redo();
        }
        assertSame(a, nodeLabel.getNodeLabel().getOwner());
        assertTrue(b.connectors().contains(added));
        // Redo puts back the same bend object at (100, 50) as the first path node, and the same
        // child graph on c.
        assertSame(addedBend, ab.pathNodes().get(0));
        assertEquals(100, addedBend.getCenterX(), 1e-9);
        assertSame(childGraph.getChildGraph(), c.getChildGraph());
    }

    @Test
    void deletedBendComesBackAtItsPlaceInThePath() {
        TSEEdge edge = addEdge(a, c, List.of(new TSConstPoint(0, 100), new TSConstPoint(100, 200)));
        Object deleted = edge.pathNodes().get(0);
        // The first of the two bends, the one at (0, 100), is deleted.
        window.transmit(new TSEDeletePNodeCommand((com.ralrotro.editor.TSEPNode) deleted));
        assertEquals(1, edge.pathNodes().size());

        window.undo();
        assertEquals(2, edge.pathNodes().size());
        // Undo puts the deleted object back at index 0, not at the end of the path.
        assertSame(deleted, edge.pathNodes().get(0));
        assertEquals(100, ((TSPNode) deleted).getCenterY(), 1e-9);
    }

    @Test
    void insertedNodeAndNewTagAreTakenBack() {
        // c is taken out directly rather than through a command, so the insert command has a node
        // that is out of the graph.
        graph.remove(c);
        window.transmit(new TSEInsertNodeCommand(graph, c));
        assertSame(graph, c.getOwner());
        window.transmit(new TSESetTagCommand(c, "C", window));
        assertEquals("C", c.getText());

        // The first undo only clears the tag, and the second takes c out again, leaving the graph
        // without it.
        window.undo();
        assertNull(c.getTag());
        window.undo();
        assertFalse(graph.nodes().contains(c));
    }

    @Test
    void moveResizeAndReconnectAreUndone() {
        // Moving a from reference point (0, 0) to (30, 40) shifts it by (30, 40), so its center
        // goes from (0, 0) to (30, 40).
        window.transmit(new TSEMoveGroupCommand(List.of(a), List.of(), List.of(), List.of(), List.of(),
            new TSConstPoint(0, 0), new TSConstPoint(30, 40), window));
        assertEquals(30, a.getCenterX(), 1e-9);
        assertEquals(40, a.getCenterY(), 1e-9);

        // Resizability 0 keeps b from refitting to its text, so the new rectangle from x 150 to
        // 250 gives a width of 100.
        b.setResizability(0);
        TSConstRect start = new TSConstRect(b.getBounds());
        window.transmit(new TSEResizeGraphObjectCommand(b, start, new TSConstRect(150, -50, 250, 50),
            new TSConstSize(b.getLocalWidth(), b.getLocalHeight()), window));
        assertEquals(100, b.getLocalWidth(), 1e-9);

        window.transmit(new TSEReconnectEdgeCommand(graph, ab, c, null, false, null, null));
        assertSame(c, ab.getTargetNode());
        assertTrue(c.inEdges().contains(ab));

        List<Integer> types = new Vector<>();
        // The listener is added after all three commands, so it hears only the undo, which reports
        // types 3 and then 2.
        window.addGraphChangeListener(event -> types.add(event.getChangeType()));
        window.undo();
        assertSame(b, ab.getTargetNode());
        assertFalse(c.inEdges().contains(ab));
        assertEquals(List.of(3, 2), types);
        // The next two undos reverse the resize and then the move, in that order.
        window.undo();
        assertEquals(start.getWidth(), b.getLocalWidth(), 1e-9);
        window.undo();
        assertEquals(0, a.getCenterX(), 1e-9);
    }

    @Test
    void copyThenPasteOfTwoJoinedNodesGivesTwoNewNodesAndAnEdgeAtThePastePoint() throws IOException {
        TSCutCopyPasteControl control = window.getCutCopyPasteControl();
        control.copy(manager, List.of(a, b), List.of(ab), List.of(), List.of());
        // The copied content is fetched from the clipboard before the paste command reads it.
        control.fetchClipboardGraphManager();
        window.transmit(new TSEPasteCommand(graph, control, new TSPoint(500, 300)));

        List pasted = graph.nodes();
        pasted.removeAll(List.of(a, b, c));
        assertEquals(2, pasted.size());
        TSENode first = (TSENode) pasted.get(0);
        TSENode second = (TSENode) pasted.get(1);
        // The copies keep their 200 unit spacing and are centered on the paste point: a at 0 and b
        // at 200 become 400 and 600 around 500, at y 300.
        assertEquals(500, (first.getCenterX() + second.getCenterX()) / 2, 1e-9);
        assertEquals(300, first.getCenterY(), 1e-9);
        assertEquals(200, Math.abs(first.getCenterX() - second.getCenterX()), 1e-9);
        assertEquals(1, first.outEdges().size() + first.inEdges().size());
        assertEquals(2, graph.edges().size());
        // The pasted nodes are selected and the originals are not.
        assertTrue(first.isSelected() && !a.isSelected());

        window.undo();
        assertEquals(3, graph.nodes().size());
        assertEquals(1, graph.edges().size());
    }

    @Test
    void pastingNodesOntoANodePaintsAndAddsNothing() {
        window.setSize(600, 500);
        window.doLayout();
        window.getCutCopyPasteControl().copy(manager, List.of(a), List.of(), List.of(), List.of());
        window.switchState(new TSEPasteState());
        JComponent canvas = window.getCanvas();
        // c's center is converted to device pixels so the press lands on c.
        int x = window.getTransform().xToDevice(c.getCenterX());
        int y = window.getTransform().yToDevice(c.getCenterY());
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0,
            InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
        // While the button is held, the preview shows the labels copied for a node: none.
        canvas.paint(new BufferedImage(600, 500, BufferedImage.TYPE_INT_RGB).getGraphics());
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, 0,
            InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
        assertTrue(c.labels().isEmpty());
        assertEquals(3, graph.nodes().size());
    }

    @Test
    void aLabelCopiedAloneIsPastedOntoTheTargetNodeAndAnEmptyClipboardFails() throws IOException {
        TSEAddNodeLabelCommand label = new TSEAddNodeLabelCommand(a, 0, 30, "L", new TSEDefaultNodeLabelUI());
        window.transmit(label);
        TSCutCopyPasteControl control = new TSCutCopyPasteControl(new Clipboard("test"));
        // A control on its own new, empty clipboard has nothing to fetch, so fetching throws
        // IOException.
        assertThrows(IOException.class, control::fetchClipboardGraphManager);

        control.copy(manager, List.of(), List.of(), List.of(label.getNodeLabel()), List.of());
        control.fetchClipboardGraphManager();
        // With only a label on the clipboard, pasting onto c attaches the label to c and adds no
        // node.
        window.transmit(new TSEPasteCommand(c, control, new TSPoint(0, 0)));
        assertEquals(1, c.labels().size());
        assertEquals("L", ((TSENodeLabel) c.labels().get(0)).getText());
        assertEquals(3, graph.nodes().size());
        window.undo();
        assertTrue(c.labels().isEmpty());
    }

    @Test
    void duplicateMakesShiftedSelectedCopiesThatUndoRemovesAndRedoPutsBack() {
        a.setSelected(true);
        b.setSelected(true);
        window.transmit(new TSEDuplicateCommand(manager));
        List copies = graph.nodes();
        copies.removeAll(List.of(a, b, c));
        assertEquals(2, copies.size());
        TSENode copy = (TSENode) copies.get(0);
        // Each copy sits at its original's center plus the control's shift amount.
        assertEquals(a.getCenterX() + TSCutCopyPasteControl.shiftAmount.getX(), copy.getCenterX(), 1e-9);
        assertEquals(a.getCenterY() + TSCutCopyPasteControl.shiftAmount.getY(), copy.getCenterY(), 1e-9);
        assertTrue(copy.isSelected() && !a.isSelected());
        // ab is copied along with a and b, so there are now two edges.
        assertEquals(2, graph.edges().size());

        window.undo();
        assertEquals(3, graph.nodes().size());
        assertEquals(1, graph.edges().size());
        window.redo();
        assertSame(graph, copy.getOwner());
        assertEquals(2, graph.edges().size());

        // An edge duplicated with only one of its nodes joins the same nodes on their connectors.
        TSEAddConnectorCommand connector = new TSEAddConnectorCommand(a, 0, 0, 0, 0, new TSEDefaultConnectorUI());
        window.transmit(connector);
        ab.setSourceConnector(connector.getConnector());
        window.deselectAll(false);
        a.setSelected(true);
        ab.setSelected(true);
        window.transmit(new TSEDuplicateCommand(manager));
        // The newest edge is the duplicate; its source is a itself, on the same connector.
        TSEEdge edgeCopy = (TSEEdge) graph.edges().get(graph.edges().size() - 1);
        assertSame(a, edgeCopy.getSourceNode());
        assertSame(connector.getConnector(), edgeCopy.getSourceConnector());
    }

    @Test
    void clearAllThenUndoRestoresTheGraph() {
        // Clear all replaces the window's graph manager with an empty new one.
        window.transmit(new TSEClearAllCommand(window));
        assertNotSame(manager, window.getGraphManager());
        assertEquals(0, window.getGraph().numberOfNodes());

        window.undo();
        assertSame(manager, window.getGraphManager());
        assertEquals(3, window.getGraph().numberOfNodes());
        // Undo restores the original manager with all three nodes, and the restored objects come
        // back selected, ab among them.
        assertTrue(ab.isSelected());
    }
}

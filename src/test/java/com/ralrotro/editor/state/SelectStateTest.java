/*
 * Drives a graph window that is never shown, with a select state as its default and no grid, by
 * dispatching synthetic mouse events to its canvas. Each test adds nodes and edges through
 * commands with the node and edge helpers, calls view to fix the world-to-device mapping and clear
 * the selection, then sends clicks and drags at device points derived from world coordinates.
 * Checks cover selection, node and edge geometry, reconnection, text editing, autoscroll, child
 * graphs and edge creation, plus which state the window is in afterwards and what undo restores.
 * Every body runs on the event dispatch thread through onEdt.
 */
package com.ralrotro.editor.state;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralrotro.drawing.TSDEdge;
import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.drawing.TSDNode;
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
import com.ralrotro.editor.complexity.command.TSEExpandCommand;
import com.ralrotro.editor.ui.TSEDefaultEdgeUI;
import com.ralrotro.editor.ui.TSEDefaultNodeUI;
import com.ralrotro.editor.ui.TSEDefaultPNodeUI;
import com.ralrotro.util.TSBaseTransform;
import com.ralrotro.util.TSConstRect;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Mouse jobs of the select state and the tools, through mouse events
 * dispatched to the canvas of a graph window that is never shown.
 */
class SelectStateTest {

    /**
     * Set on the event dispatch thread in setUp; graph is the window's top graph, which the
     * helpers add to.
     */
    JFrame frame;
    TSEGraphWindow window;
    TSEGraph graph;

    @BeforeEach
    void setUp() throws Exception {
        // Swing components are built on the event dispatch thread; addNotify and validate give the
        // frame a peer and a layout without showing it.
        SwingUtilities.invokeAndWait(() -> {
            TSEGraphManager manager = new TSEGraphManager();
            manager.addGraph();
            window = new TSEGraphWindow(manager, true);
            manager.setGraphWindow(window);
            window.setCurrentNodeUI(new TSEDefaultNodeUI());
            window.setCurrentEdgeUI(new TSEDefaultEdgeUI());
            window.setCurrentPathNodeUI(new TSEDefaultPNodeUI());
            window.setGrid(null);
            window.setDefaultState(new TSESelectState());
            frame = new JFrame();
            frame.getContentPane().add(window);
            frame.setSize(600, 500);
            frame.addNotify();
            frame.validate();
            graph = window.getGraph();
        });
        // The empty task returns only after events queued during setup ahead of it have been
        // handled.
        SwingUtilities.invokeAndWait(() -> { });
    }

    @AfterEach
    void tearDown() throws Exception {
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    @Test
    void clickSelectsAndShiftClickAddsAndRemoves() throws Exception {
        onEdt(() -> {
            TSENode a = node(-100, 0);
            TSENode b = node(100, 0);
            view();
            click(a, 0);
            assertTrue(a.isSelected());
            // Shift adds b while a stays selected; the next shift click on a, already selected,
            // removes it alone.
            click(b, InputEvent.SHIFT_DOWN_MASK);
            assertTrue(a.isSelected() && b.isSelected());
            click(a, InputEvent.SHIFT_DOWN_MASK);
            assertFalse(a.isSelected());
            assertTrue(b.isSelected());
            // A plain click on the other node leaves it as the only one selected.
            click(a, 0);
            assertTrue(a.isSelected());
            assertFalse(b.isSelected());
        });
    }

    @Test
    void dragFromEmptySpaceSelectsTheNodesInside() throws Exception {
        onEdt(() -> {
            TSENode a = node(-100, 0);
            TSENode b = node(0, 0);
            TSENode c = node(150, 0);
            view();
            // The region runs from 10 pixels left of and above a to 10 pixels right of and below
            // b, so a and b lie inside.
            TSConstRect ab = new TSConstRect(((TSDNode)a).getBounds());
            int left = x(ab.getLeft()) - 10;
            int top = y(((TSDNode)a).getTop()) - 10;
            int right = x(((TSDNode)b).getRight()) + 10;
            int bottom = y(((TSDNode)b).getBottom()) + 10;
            mouse(MouseEvent.MOUSE_PRESSED, left, top, 0, 1);
            // The drag passes through a midpoint before reaching the far corner.
            mouse(MouseEvent.MOUSE_DRAGGED, (left + right) / 2, bottom, 0, 1);
            mouse(MouseEvent.MOUSE_DRAGGED, right, bottom, 0, 1);
            mouse(MouseEvent.MOUSE_RELEASED, right, bottom, 0, 1);
            assertTrue(a.isSelected() && b.isSelected());
            assertFalse(c.isSelected());
            // The region gesture ends back in the select state.
            assertTrue(window.getCurrentState() instanceof TSESelectState);
        });
    }

    @Test
    void partialRegionSelectsTouchedNodes() throws Exception {
        onEdt(() -> {
            TSENode a = node(0, 0);
            view();
            ((TSESelectState)window.getDefaultState()).partialSelection = true;
            // The rectangle covers only the left half of the node.
            int left = x(((TSDNode)a).getLeft()) - 20;
            int top = y(((TSDNode)a).getTop()) - 10;
            int bottom = y(((TSDNode)a).getBottom()) + 10;
            // The rectangle stops at the node's centre column, covering its left half.
            int middle = x(((TSDNode)a).getCenterX());
            mouse(MouseEvent.MOUSE_PRESSED, left, top, 0, 1);
            mouse(MouseEvent.MOUSE_DRAGGED, middle, bottom, 0, 1);
            mouse(MouseEvent.MOUSE_RELEASED, middle, bottom, 0, 1);
            assertTrue(a.isSelected());
        });
    }

    @Test
    void dragMovesSelectedNodeAndUndoPutsItBack() throws Exception {
        onEdt(() -> {
            TSENode a = node(0, 0);
            TSENode b = node(150, 0);
            view();
            // Selecting b first and then pressing on the unselected a makes a the only node
            // dragged.
            click(b, 0);
            double x = ((TSDNode)a).getCenterX();
            double y = ((TSDNode)a).getCenterY();
            int px = x(x);
            int py = y(y);
            drag(px, py, px + 40, py + 30, 0);
            // The expected offset is the pixel offset mapped back to world, which absorbs rounding
            // in xToDevice.
            double dx = transform().xToWorld(px + 40) - transform().xToWorld(px);
            double dy = transform().yToWorld(py + 30) - transform().yToWorld(py);
            assertEquals(x + dx, ((TSDNode)a).getCenterX(), 1e-6);
            assertEquals(y + dy, ((TSDNode)a).getCenterY(), 1e-6);
            // Only the pressed node was selected, so the other one stays.
            assertEquals(150, ((TSDNode)b).getCenterX(), 1e-6);
            // Undo restores the original centre within 1e-6, so the move was recorded as one
            // undoable step.
            window.undo();
            assertEquals(x, ((TSDNode)a).getCenterX(), 1e-6);
            assertEquals(y, ((TSDNode)a).getCenterY(), 1e-6);
        });
    }

    @Test
    void draggingAnEdgeAddsOneBend() throws Exception {
        onEdt(() -> {
            TSENode a = node(-150, 0);
            TSENode b = node(150, 0);
            TSEEdge edge = edge(a, b);
            view();
            // World (0, 0) is halfway along the straight edge between nodes at -150 and 150, so
            // the press lands on the edge, not on a node.
            int px = x(0);
            int py = y(0);
            drag(px, py, px + 10, py - 60, 0);
            // Dragging off the line adds exactly one path node.
            assertEquals(1, ((TSDEdge)edge).pathNodes().size());
            assertTrue(window.getCurrentState() instanceof TSESelectState);
        });
    }

    @Test
    void draggingTheEndOfASelectedEdgeReconnectsIt() throws Exception {
        onEdt(() -> {
            TSENode a = node(-150, 0);
            TSENode b = node(150, 0);
            TSENode c = node(0, -150);
            TSEEdge edge = edge(a, b);
            view();
            // A single click at the edge's midpoint selects it; the grab handles at its ends
            // belong to a selected edge.
            clickAt(x(0), y(0), 0, 1);
            assertTrue(edge.isSelected());
            // The target clipping point is where the edge meets b's outline, the end to be
            // dragged.
            int px = x(((TSDEdge)edge).getTargetClippingPoint().getX());
            int py = y(((TSDEdge)edge).getTargetClippingPoint().getY());
            // Resting on the end hands the window to the reconnection state.
            mouse(MouseEvent.MOUSE_MOVED, px, py, 0, 0);
            assertTrue(window.getCurrentState() instanceof TSEReconnectEdgeState);
            // The drop lands on c's centre at (0, -150), so c becomes the target while a stays the
            // source.
            drag(px, py, x(0), y(-150), 0);
            assertSame(a, edge.getSourceNode());
            assertSame(c, edge.getTargetNode());
            assertTrue(window.getCurrentState() instanceof TSESelectState);
        });
    }

    @Test
    void reconnectionDroppedBackOnItsNodeLeavesNoNodeBehind() throws Exception {
        onEdt(() -> {
            TSENode a = node(-150, 0);
            TSENode b = node(150, 0);
            TSEEdge edge = edge(a, b);
            view();
            clickAt(x(0), y(0), 0, 1);
            int px = x(((TSDEdge)edge).getTargetClippingPoint().getX());
            int py = y(((TSDEdge)edge).getTargetClippingPoint().getY());
            mouse(MouseEvent.MOUSE_MOVED, px, py, 0, 0);
            // The end goes out over empty space and back onto its own node.
            mouse(MouseEvent.MOUSE_PRESSED, px, py, 0, 1);
            mouse(MouseEvent.MOUSE_DRAGGED, x(0), y(-150), 0, 1);
            mouse(MouseEvent.MOUSE_DRAGGED, x(150), y(0), 0, 1);
            mouse(MouseEvent.MOUSE_RELEASED, x(150), y(0), 0, 1);
            // The end returns to b and the graph still has two nodes, so the pass over empty space
            // left no node behind.
            assertSame(b, edge.getTargetNode());
            assertEquals(2, graph.numberOfNodes());
        });
    }

    @Test
    void cornerGrappleResizesSelectedNode() throws Exception {
        onEdt(() -> {
            TSENode a = node(0, 0);
            view();
            click(a, 0);
            // Grapples are placed when the selected node is drawn.
            window.paint(new BufferedImage(600, 500, BufferedImage.TYPE_INT_RGB).getGraphics());
            // A copy of the bounds, since the node's own bounds change during the resize.
            TSConstRect before = new TSConstRect(((TSDNode)a).getBounds());
            // The bottom-right grapple lies just outside the node's device bounds.
            int px = x(before.getRight()) + 2;
            int py = y(before.getBottom()) + 2;
            drag(px, py, px + 30, py + 20, 0);
            TSConstRect after = ((TSDNode)a).getBounds();
            // Left and top stay fixed while right and bottom follow the released pointer, mapped
            // back to world.
            assertEquals(before.getLeft(), after.getLeft(), 1e-6);
            assertEquals(before.getTop(), after.getTop(), 1e-6);
            assertEquals(transform().xToWorld(px + 30), after.getRight(), 1e-6);
            assertEquals(transform().yToWorld(py + 20), after.getBottom(), 1e-6);
        });
    }

    @Test
    void doubleClickEditsTheTextAndEnterCommitsIt() throws Exception {
        onEdt(() -> {
            TSENode a = node(0, 0);
            view();
            int px = x(((TSDNode)a).getCenterX());
            int py = y(((TSDNode)a).getCenterY());
            click(a, 0);
            // A second press and release with click count 2 on the selected node opens text
            // editing; the cast fails if the window is in any other state.
            clickAt(px, py, 0, 2);
            TSEEditTextState editState = (TSEEditTextState)window.getCurrentState();
            // The text is set directly on the editing component, without typing.
            editState.textComponent.setText("hello");
            // The canvas is never shown, so it has no focus owner to deliver keys to.
            KeyEvent enter = new KeyEvent(editState.textComponent, KeyEvent.KEY_PRESSED,
                    System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n');
            // Each key listener is called by hand with the Enter press.
            for (KeyListener listener : editState.textComponent.getKeyListeners()) {
                listener.keyPressed(enter);
            }
            assertEquals("hello", a.getTag());
            assertTrue(window.getCurrentState() instanceof TSESelectState);
            // Undo puts back the null tag, so the text commit is undoable.
            window.undo();
            assertEquals(null, a.getTag());
        });
    }

    @Test
    void dragPastTheEdgeKeepsScrolling() throws Exception {
        // The array carries the left edge of the visible world out of the first task into the
        // second.
        double[] left = new double[1];
        onEdt(() -> {
            view();
            window.switchState(new TSECreateNodeState());
            mouse(MouseEvent.MOUSE_PRESSED, 100, 100, 0, 1);
            // In create-node state the press is inside the canvas and the drag ends 30 pixels left
            // of its left side.
            mouse(MouseEvent.MOUSE_DRAGGED, -30, 100, 0, 1);
            left[0] = window.getTransform().getWorldBounds().getLeft();
        });
        // The pointer rests outside the canvas; the timer goes on scrolling left.
        Thread.sleep(300);
        onEdt(() -> {
            assertTrue(window.getTransform().getWorldBounds().getLeft() < left[0]);
            // Releasing at the same outside point ends the gesture.
            mouse(MouseEvent.MOUSE_RELEASED, -30, 100, 0, 1);
        });
    }

    @Test
    void nodeCreatedInsideAnExpandedNodeGoesIntoItsChildGraphAndTheNodeGrowsAroundIt() throws Exception {
        onEdt(() -> {
            TSENode parent = node(100, 50);
            // The child graph is added and then expanded, so the parent is drawn with its child
            // graph inside it.
            window.transmit(new TSEAddChildGraphCommand(parent));
            window.transmit(new TSEExpandCommand(parent));
            view();
            TSDGraph child = (TSDGraph)parent.getChildGraph();
            // The empty child graph lies inside its node, not at the origin.
            assertTrue(((TSDNode)parent).getBounds().contains(child.getFrameBounds()));
            window.switchState(new TSECreateNodeState());
            // Clicking at the parent's centre in create-node state puts the new node into the
            // child graph, not the top graph.
            clickAt(x(100), y(50), 0, 1);
            assertEquals(1, child.numberOfNodes());
            assertTrue(((TSDNode)parent).getBounds().contains(((TSDNode)child.nodes().get(0)).getBounds()));
            // Undo removes that node, leaving the child graph empty.
            window.undo();
            assertEquals(0, child.numberOfNodes());
        });
    }

    @Test
    void createNodeStateFollowsTheWindowBackToTheParentGraph() throws Exception {
        onEdt(() -> {
            TSENode parent = node(100, 50);
            window.transmit(new TSEAddChildGraphCommand(parent));
            // The window switches to showing the child graph, so the first click adds there.
            window.transmit(new TSEViewChildGraphCommand(window, parent));
            view();
            window.switchState(new TSECreateNodeState());
            clickAt(x(0), y(0), 0, 1);
            TSEGraph child = (TSEGraph)parent.getChildGraph();
            assertEquals(1, ((TSDGraph)child).numberOfNodes());
            // Back on the parent graph, the window is painted and refitted before the next click.
            window.transmit(new TSEViewParentGraphCommand(window, child));
            BufferedImage image = new BufferedImage(600, 500, BufferedImage.TYPE_INT_RGB);
            window.paint(image.createGraphics());
            view();
            clickAt(x(-100), y(-100), 0, 1);
            // Two nodes means the parent plus the node just created; none went into the child
            // graph.
            assertEquals(2, graph.numberOfNodes());
        });
    }

    @Test
    void createEdgeStateJoinsTwoNodesByDrag() throws Exception {
        onEdt(() -> {
            TSENode a = node(-100, 0);
            TSENode b = node(100, 0);
            view();
            window.switchState(new TSECreateEdgeState());
            // A drag from a's centre to b's centre in create-edge state makes one edge from a to
            // b.
            drag(x(-100), y(0), x(100), y(0), 0);
            assertEquals(1, graph.numberOfEdges());
            TSEEdge edge = (TSEEdge)graph.edges().get(0);
            assertSame(a, edge.getSourceNode());
            assertSame(b, edge.getTargetNode());
        });
    }

    // ------------------------------------------------------------------

    TSENode node(double x, double y) {
        // The command is sent through the window, and the created node is read back from it.
        TSEAddNodeCommand command = new TSEAddNodeCommand(graph, x, y, new TSEDefaultNodeUI(), false);
        window.transmit(command);
        return (TSENode)command.getNode();
    }

    TSEEdge edge(TSENode source, TSENode target) {
        TSEAddEdgeCommand command = new TSEAddEdgeCommand(graph, source, target, new TSEDefaultEdgeUI(), false);
        window.transmit(command);
        return (TSEEdge)command.getEdge();
    }

    /**
     * Shows the world from -300 to 300 around the origin and clears the
     * selection the commands left.
     */
    void view() {
        // Fixes a known world-to-device mapping for each test, since nodes added by commands can
        // change the view.
        window.fitRectInWindow(new TSConstRect(-300, -250, 300, 250), false);
        window.deselectAll(false);
    }

    TSBaseTransform transform() {
        return window.getTransform();
    }

    int x(double worldX) {
        // Device coordinates are ints, so positions are rounded; tests that need exact values map
        // device points back through the transform.
        return transform().xToDevice(worldX);
    }

    int y(double worldY) {
        return transform().yToDevice(worldY);
    }

    void click(TSENode node, int modifiers) {
        // Clicks at the node's centre, which lies inside its bounds.
        int px = x(((TSDNode)node).getCenterX());
        int py = y(((TSDNode)node).getCenterY());
        clickAt(px, py, modifiers, 1);
    }

    /**
     * Press and release at the same point; a click count of 2 makes the second click of a double
     * click.
     */
    void clickAt(int px, int py, int modifiers, int clickCount) {
        mouse(MouseEvent.MOUSE_PRESSED, px, py, modifiers, clickCount);
        mouse(MouseEvent.MOUSE_RELEASED, px, py, modifiers, clickCount);
    }

    /**
     * Two drag events, the first at the integer midpoint, give the handler a movement between
     * press and release.
     */
    void drag(int x1, int y1, int x2, int y2, int modifiers) {
        mouse(MouseEvent.MOUSE_PRESSED, x1, y1, modifiers, 1);
        mouse(MouseEvent.MOUSE_DRAGGED, (x1 + x2) / 2, (y1 + y2) / 2, modifiers, 1);
        mouse(MouseEvent.MOUSE_DRAGGED, x2, y2, modifiers, 1);
        mouse(MouseEvent.MOUSE_RELEASED, x2, y2, modifiers, 1);
    }

    void mouse(int id, int x, int y, int modifiers, int clickCount) {
        JComponent canvas = window.getCanvas();
        // A move event carries no button and no button mask, since a move with button 1 held is a
        // drag; every other event carries button 1 and its mask.
        boolean moved = id == MouseEvent.MOUSE_MOVED;
        canvas.dispatchEvent(new MouseEvent(canvas, id, System.currentTimeMillis(),
                moved ? modifiers : modifiers | InputEvent.BUTTON1_DOWN_MASK, x, y, clickCount, false,
                moved ? MouseEvent.NOBUTTON : MouseEvent.BUTTON1));
    }

    /**
     * Runs body synchronously on the event dispatch thread and rethrows its failure on the test
     * thread; the one-element array lets the lambda hand the throwable out.
     */
    static void onEdt(Runnable body) throws Exception {
        Throwable[] failure = new Throwable[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                body.run();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        // Errors, which include JUnit assertion failures, are rethrown as they are so the test
        // reports the original failure; other throwables are wrapped.
        if (failure[0] instanceof Error) {
            throw (Error)failure[0];
        }
        if (failure[0] != null) {
            throw new RuntimeException(failure[0]);
        }
    }
}

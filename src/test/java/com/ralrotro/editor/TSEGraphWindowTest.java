/*
 * Drives a TSEGraphWindow without showing it, checking painting into an image, fit-to-window, the
 * undo and redo stack, change listeners, mouse routing to the installed input state, grid
 * snapping, node resizability and label bundle lookups. setUp builds the manager, graph and window
 * the same way each time and sizes the window to 400 by 300. That size gives the world-to-device
 * transform real pixels, which the painting, fit and mouse tests convert through. Nodes are added
 * by transmitting commands, so they go on the undo stack.
 */
package com.ralrotro.editor;

import com.ralrotro.editor.command.TSEAddEdgeCommand;
import com.ralrotro.editor.command.TSEAddNodeCommand;
import com.ralrotro.editor.command.TSEClearAllCommand;
import com.ralrotro.editor.state.TSECreateNodeState;
import com.ralrotro.editor.ui.TSEDefaultEdgeUI;
import com.ralrotro.editor.ui.TSEDefaultNodeUI;
import com.ralrotro.graph.TSGraph;
import com.ralrotro.util.TSConstRect;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Tests of the editor window: painting, fitting, commands, change events, the
 * grid and the label bundle.
 */
class TSEGraphWindowTest {

    TSEGraphManager manager;
    TSEGraph graph;
    TSEGraphWindow window;

    @BeforeEach
    void setUp() {
        manager = new TSEGraphManager();
        manager.addGraph();
        window = new TSEGraphWindow(manager, true);
        manager.setGraphWindow(window);
        graph = window.getGraph();
        // Without a size and layout the canvas has no area, so device coordinates and the fit zoom
        // would mean nothing.
        window.setSize(400, 300);
        window.doLayout();
    }

    /**
     * Every node is added through a transmitted command, so window.undo can take it back.
     */
    TSENode addNode(double x, double y) {
        TSEAddNodeCommand command = new TSEAddNodeCommand(graph, x, y, new TSEDefaultNodeUI(), false);
        window.transmit(command);
        return (TSENode) command.getNode();
    }

    /**
     * Drops the alpha byte so results can be compared with 0xffffff, the white background.
     */
    int paintedPixel(BufferedImage image, int x, int y) {
        return image.getRGB(x, y) & 0xffffff;
    }

    @Test
    void paintsNodesAndEdgeIntoAnImage() {
        TSENode a = addNode(-100, 0);
        TSENode b = addNode(100, 50);
        window.transmit(new TSEAddEdgeCommand(graph, a, b, new TSEDefaultEdgeUI(), false));
        // Deselecting first means nodes are painted in their normal look rather than a selected
        // one.
        window.deselectAll(false);

        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        window.paint(g);
        g.dispose();

        for (TSENode node : new TSENode[] {a, b}) {
            // Each node's world center is converted to device pixels; the painted pixel there must
            // not be white.
            int x = window.getTransform().xToDevice(node.getCenterX());
            int y = window.getTransform().yToDevice(node.getCenterY());
            assertNotEquals(0xffffff, paintedPixel(image, x, y), "node at " + x + "," + y);
        }
        // the background between the nodes, away from the edge, stays white
        assertEquals(0xffffff, paintedPixel(image,
            window.getTransform().xToDevice(0), window.getTransform().yToDevice(-100)));
    }

    @Test
    void fitInWindowShowsTheWholeGraph() {
        addNode(-1000, -500);
        addNode(2000, 800);

        window.fitInWindow(false);

        TSConstRect frame = graph.getFrameBounds();
        TSConstRect visible = window.getTransform().getWorldBounds();
        // Nodes from (-1000, -500) to (2000, 800) are far wider than 400 pixels, so fitting must
        // zoom out below 1.
        assertTrue(window.getZoomLevel() < 1.0);
        assertTrue(visible.contains(frame), visible + " should contain " + frame);
        // The visible world width is the 400 pixel window width divided by the zoom; for example,
        // a zoom of 0.1 would show 4000 world units.
        assertEquals(400 / window.getZoomLevel(), visible.getWidth(), 1e-6);
    }

    @Test
    void undoesAndRedoesATransmittedCommand() {
        TSENode node = addNode(0, 0);
        assertEquals(1, ((TSGraph) graph).numberOfNodes());

        window.undo();
        assertEquals(0, ((TSGraph) graph).numberOfNodes());

        window.redo();
        assertEquals(1, ((TSGraph) graph).numberOfNodes());
        // Redo puts back the same node object in the same graph, not a new one.
        assertSame(graph, node.getOwner());
    }

    @Test
    void keepsCommandsOffTheStackAndDropsRedoOnANewCommand() {
        TSEAddNodeCommand hidden = new TSEAddNodeCommand(graph, 0, 0, new TSEDefaultNodeUI(), false);
        // This command runs but is not recorded, so undo skips it.
        hidden.setAddToUndoStack(false);
        addNode(50, 0);
        window.transmit(hidden);

        // undo takes back the last command on the stack, not the hidden one
        window.undo();
        assertEquals(1, ((TSGraph) graph).numberOfNodes());
        assertSame(graph, hidden.getNode().getOwner());

        // A new command after an undo clears the redo list, so the redo that follows does nothing:
        // the count stays at 2, the hidden node plus this one.
        addNode(100, 0);
        window.redo();
        assertEquals(2, ((TSGraph) graph).numberOfNodes());
    }

    @Test
    void listenersHearChangesAndGraphSwitches() {
        List<Integer> types = new ArrayList<>();
        // Records each event's change type and checks that it names this window as its source.
        TSEGraphChangeListener listener = e -> {
            assertSame(window, e.getSourceWindow());
            types.add(e.getChangeType());
        };
        window.addGraphChangeListener(listener);

        addNode(0, 0);
        assertTrue(types.contains(2), types.toString());

        types.clear();
        // Clear all swaps in a new graph manager that is linked back to the window; undo must
        // restore the original manager and graph objects.
        window.transmit(new TSEClearAllCommand(window));
        assertTrue(types.contains(4), types.toString());
        assertNotSame(manager, window.getGraphManager());
        assertSame(window, window.getGraphManager().getGraphWindow());
        assertEquals(0, ((TSGraph) window.getGraph()).numberOfNodes());

        window.undo();
        assertSame(manager, window.getGraphManager());
        assertSame(graph, window.getGraph());

        types.clear();
        window.removeGraphChangeListener(listener);
        addNode(10, 10);
        // After removal the listener hears nothing, so removeGraphChangeListener must really
        // detach it.
        assertTrue(types.isEmpty());
    }

    @Test
    void onlyTheInstalledStateGetsTheMouse() {
        List<TSEWindowInputState> pressed = new ArrayList<>();
        // A local input state that records itself when the mouse is pressed.
        class Recorder extends TSEWindowInputState {
            public void onMousePressed(MouseEvent e) {
                pressed.add(this);
            }
        }
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        // Switching to second replaces first, so only second receives the press.
        window.switchState(first);
        window.switchState(second);
        press();
        assertEquals(List.of(second), pressed);

        // The default state is not a Recorder, so a press after switching back adds nothing.
        window.switchState(window.getDefaultState());
        press();
        assertEquals(List.of(second), pressed);
    }

    void press() {
        JComponent canvas = window.getCanvas();
        // Sends a button 1 press at device point (10, 10) straight to the canvas.
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0,
            InputEvent.BUTTON1_DOWN_MASK, 10, 10, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    void viewGridSnapsCreatedNodesUnlessAltIsDown() {
        // Builds the full TSEMain application with no arguments and uses its window, so the menu
        // bar's Grid item can be clicked.
        TSEMain main = new TSEMain(null);
        window = main.getGraphWindow();
        window.setSize(400, 300);
        window.doLayout();
        JMenu view = main.getMenuBar().getMenu(4);
        // Clicks every check box item in menu 4 whose text is exactly Grid, turning the grid on.
        for (Component item : view.getMenuComponents()) {
            if (item instanceof JCheckBoxMenuItem && ((JCheckBoxMenuItem) item).getText().equals("Grid")) {
                ((JCheckBoxMenuItem) item).doClick();
            }
        }
        window.switchState(new TSECreateNodeState());
        // Two clicks at the same device point (13, 27): the first snaps to the grid, the second
        // has Alt held down and does not.
        click(InputEvent.BUTTON1_DOWN_MASK);
        click(InputEvent.BUTTON1_DOWN_MASK | InputEvent.ALT_DOWN_MASK);

        List nodes = ((TSGraph) window.getGraph()).nodes();
        TSENode snapped = (TSENode) nodes.get(0);
        TSENode free = (TSENode) nodes.get(1);
        // The Alt node sits exactly at the clicked point in world units; the snapped node lies
        // within 5 of it, with both coordinates multiples of 10.
        assertEquals(window.getTransform().xToWorld(13), free.getCenterX(), 1e-9);
        assertEquals(free.getCenterX(), snapped.getCenterX(), 5);
        assertEquals(0, snapped.getCenterX() % 10, 1e-9);
        assertEquals(0, snapped.getCenterY() % 10, 1e-9);
        // The clicked point's y is not a multiple of 10, which shows that the Alt node really
        // skipped snapping.
        assertNotEquals(0, free.getCenterY() % 10, 1e-9);
    }

    void click(int modifiers) {
        JComponent canvas = window.getCanvas();
        for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
            // A press followed by a release at the same point, as one click.
            canvas.dispatchEvent(new MouseEvent(canvas, id, 0, modifiers, 13, 27, 1, false, MouseEvent.BUTTON1));
        }
    }

    @Test
    void resizabilityFitsTheNodeUnlessResizingIsStopped() {
        TSENode node = addNode(0, 0);
        node.setTag("A rather long node name");
        // With resizability 1 the node's width follows the tight width of its long text.
        node.setResizability(1);
        double tight = node.getNodeUI().getTightWidth();
        assertEquals(tight, node.getLocalWidth(), 1e-9);

        // With bit 0x1000000 added, a shorter tag leaves the width at the earlier tight value.
        node.setResizability(1 | 0x1000000);
        node.setTag("x");
        assertEquals(tight, node.getLocalWidth(), 1e-9);

        // Going back to 1 lets the node shrink to fit the one-character tag.
        node.setResizability(1);
        assertTrue(node.getLocalWidth() < tight);
    }

    @Test
    void missingBundleKeyComesBackAsTheKey() {
        TSEResourceBundleWrapper bundle = TSEResourceBundleWrapper.getSystemLabelBundle();
        // getStringSafely returns the key itself when the bundle has no entry for it, and the
        // mapped text when it does.
        assertEquals("No_Such_Label_Key", bundle.getStringSafely("No_Such_Label_Key"));
        assertEquals("Border Color", bundle.getStringSafely("Border_Color"));
    }
}

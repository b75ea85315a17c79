/*
 * Builds a graph window holding two nodes and an overview component joined to it, each in a frame
 * that is given a peer and laid out but never shown. The tests then check that the overview's
 * marquee tracks the window's visible world and that mouse gestures on the overview canvas pan,
 * zoom and centre the window. Setup and every test body run on the event dispatch thread through
 * onEdt. Expected values are computed through the overview's own transform, so device rounding
 * does not upset the checks. paintOverview must run after the window's view changes so that the
 * marquee and its grapples are placed before they are checked or dragged.
 */
package com.ralrotro.editor.overview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralrotro.drawing.TSDNode;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSEGraphManager;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.editor.command.TSEAddNodeCommand;
import com.ralrotro.editor.state.TSESelectState;
import com.ralrotro.editor.ui.TSEDefaultEdgeUI;
import com.ralrotro.editor.ui.TSEDefaultNodeUI;
import com.ralrotro.editor.ui.TSEDefaultPNodeUI;
import com.ralrotro.util.TSBaseTransform;
import com.ralrotro.util.TSConstRect;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The overview joined to a graph window: its marquee follows the window, and
 * mouse events dispatched to the overview's canvas pan and zoom the window.
 * Neither window is shown.
 */
class OverviewTest {

    /**
     * Set on the event dispatch thread in setUp and shared by each test; image keeps the last
     * overview paint so that pixel colours can be sampled from it.
     */
    JFrame frame;
    JFrame overviewFrame;
    TSEGraphWindow window;
    TSEOverviewComponent component;
    OverviewWindow overview;
    BufferedImage image;

    @BeforeEach
    void setUp() throws Exception {
        // Swing components are created and wired on the event dispatch thread; invokeAndWait
        // blocks the test thread until the whole setup has finished.
        SwingUtilities.invokeAndWait(() -> {
            TSEGraphManager manager = new TSEGraphManager();
            manager.addGraph();
            window = new TSEGraphWindow(manager, true);
            manager.setGraphWindow(window);
            window.setCurrentNodeUI(new TSEDefaultNodeUI());
            window.setCurrentEdgeUI(new TSEDefaultEdgeUI());
            window.setCurrentPathNodeUI(new TSEDefaultPNodeUI());
            window.setDefaultState(new TSESelectState());
            TSEGraph graph = window.getGraph();
            // Nodes at (-400, -300) and (400, 300) give the graph a wide extent, so a window
            // zoomed near the origin shows a marquee well inside the overview.
            window.transmit(new TSEAddNodeCommand(graph, -400, -300, new TSEDefaultNodeUI(), false));
            window.transmit(new TSEAddNodeCommand(graph, 400, 300, new TSEDefaultNodeUI(), false));
            frame = new JFrame();
            frame.getContentPane().add(window);
            frame.setSize(600, 500);
            // addNotify creates the native peer without showing the frame, and validate lays it
            // out so the window has a real size for its transform.
            frame.addNotify();
            frame.validate();

            component = new TSEOverviewComponent(window);
            // The cast reaches overviewNode and the current state, which the tests inspect.
            overview = (OverviewWindow)component.getOverview();
            overviewFrame = new JFrame();
            overviewFrame.getContentPane().add(component);
            overviewFrame.setSize(400, 320);
            overviewFrame.addNotify();
            overviewFrame.validate();
        });
        // Runs as a separate task, after the first one has finished and after any events it queued
        // ahead of this one have been handled.
        onEdt(() -> {
            component.fitInWindow(false);
            // The overview first fits the whole graph; the window then shows only 300 by 200 world
            // units around the origin, a marquee smaller than the overview's view.
            window.fitRectInWindow(new TSConstRect(-150, -100, 150, 100), true);
            paintOverview();
        });
    }

    @AfterEach
    void tearDown() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Both frames are disposed so their peers are released between tests.
            overviewFrame.dispose();
            frame.dispose();
        });
    }

    @Test
    void marqueeFollowsTheWindowZoom() throws Exception {
        onEdt(() -> {
            // After the zoom, the repaint has to move the marquee; the 1e-6 tolerance requires its
            // bounds to equal the window's visible world bounds.
            window.fitRectInWindow(new TSConstRect(0, 0, 100, 80), true);
            paintOverview();
            TSConstRect visible = window.getTransform().getWorldBounds();
            TSConstRect marquee = ((TSDNode)overview.overviewNode).getBounds();
            assertEquals(visible.getLeft(), marquee.getLeft(), 1e-6);
            assertEquals(visible.getRight(), marquee.getRight(), 1e-6);
            assertEquals(visible.getTop(), marquee.getTop(), 1e-6);
            assertEquals(visible.getBottom(), marquee.getBottom(), 1e-6);
            // The outline is drawn in the bounds colour along the marquee's top side.
            assertEquals(component.getBoundsColor().getColor().getRGB(),
                    image.getRGB(ov().xToDevice(visible.getLeft() + visible.getWidth() / 4),
                            ov().yToDevice(visible.getTop())));
        });
    }

    @Test
    void draggingTheMarqueePansTheWindow() throws Exception {
        onEdt(() -> {
            // The press lands on the marquee's centre, inside it, so the drag moves the marquee
            // rather than hitting a grapple.
            TSConstRect before = window.getTransform().getWorldBounds();
            int px = ov().xToDevice(before.getCenterX());
            int py = ov().yToDevice(before.getCenterY());
            drag(px, py, px + 30, py + 20, 0);
            // The expected shift is read back from device pixels through the overview transform,
            // which absorbs the rounding done by xToDevice.
            double dx = ov().xToWorld(px + 30) - ov().xToWorld(px);
            double dy = ov().yToWorld(py + 20) - ov().yToWorld(py);
            TSConstRect after = window.getTransform().getWorldBounds();
            // One window pixel in world units; with zoom 2 the tolerance is 0.5.
            double pixel = 1.0 / window.getZoomLevel();
            assertEquals(before.getCenterX() + dx, after.getCenterX(), pixel);
            assertEquals(before.getCenterY() + dy, after.getCenterY(), pixel);
            // An unchanged width shows the drag panned without zooming.
            assertEquals(before.getWidth(), after.getWidth(), pixel);
            assertTrue(overview.getCurrentState() instanceof OverviewInputState);
        });
    }

    @Test
    void cornerDragThatDoublesTheMarqueeHalvesTheZoom() throws Exception {
        onEdt(() -> {
            double zoom = window.getZoomLevel();
            TSConstRect marquee = window.getTransform().getWorldBounds();
            // The bottom-right grapple lies just outside the marquee's device bounds.
            int px = ov().xToDevice(marquee.getRight()) + 2;
            // Dragging the corner outward by one marquee width and height in device pixels doubles
            // the marquee; at zoom 2 the expected zoom is 1, within 0.06.
            int py = ov().yToDevice(marquee.getBottom()) + 2;
            int width = ov().widthToDevice(marquee.getWidth());
            int height = ov().heightToDevice(marquee.getHeight());
            drag(px, py, px + width, py + height, 0);
            assertEquals(zoom / 2, window.getZoomLevel(), zoom * 0.03);
            assertTrue(overview.getCurrentState() instanceof OverviewInputState);
        });
    }

    @Test
    void ctrlDragZoomsToTheRectangleAndClickCentres() throws Exception {
        onEdt(() -> {
            TSConstRect marquee = window.getTransform().getWorldBounds();
            int px = ov().xToDevice(marquee.getCenterX());
            int py = ov().yToDevice(marquee.getCenterY());
            double x1 = ov().xToWorld(px);
            double y1 = ov().yToWorld(py);
            // Pressing at the marquee centre with Ctrl held draws a zoom rectangle instead of
            // moving the marquee.
            drag(px, py, px + 40, py + 60, InputEvent.CTRL_DOWN_MASK);
            // The rectangle keeps the window's proportions, so its width follows from the drag.
            TSConstRect after = window.getTransform().getWorldBounds();
            double ratio = marquee.getHeight() / marquee.getWidth();
            double dx = ov().xToWorld(px + 40) - x1;
            double dy = ov().yToWorld(py + 60) - y1;
            double slope = -ratio;
            // lambda is the x part of the drag vector projected onto the direction (1, -ratio);
            // for ratio 0.5, dx 10 and dy -4 it is (10 + 2) / 1.25 = 9.6, so the new width is 9.6
            // and the centre lies 4.8 right of the press point.
            double lambda = (dx + dy * slope) / (1.0 + slope * slope);
            assertEquals(Math.abs(lambda), after.getWidth(), Math.abs(lambda) * 0.03);
            assertEquals(x1 + lambda / 2, after.getCenterX(), Math.abs(lambda) * 0.03);
            assertTrue(overview.getCurrentState() instanceof OverviewInputState);

            // A click outside the marquee centres the window on the clicked point.
            paintOverview();
            int qx = ov().xToDevice(-350);
            int qy = ov().yToDevice(250);
            mouse(MouseEvent.MOUSE_PRESSED, qx, qy, 0);
            mouse(MouseEvent.MOUSE_RELEASED, qx, qy, 0);
            TSConstRect centred = window.getTransform().getWorldBounds();
            double pixel = 1.0 / window.getZoomLevel();
            // The expected centre is the clicked pixel mapped back to world, not -350 and 250
            // themselves, since the device point is rounded.
            assertEquals(ov().xToWorld(qx), centred.getCenterX(), pixel);
            assertEquals(ov().yToWorld(qy), centred.getCenterY(), pixel);
        });
    }

    // ------------------------------------------------------------------

    TSBaseTransform ov() {
        // Maps between world coordinates and overview canvas pixels.
        return overview.getTransform();
    }

    /**
     * Paints the overview, which places the marquee node and its grapples.
     */
    void paintOverview() {
        JComponent canvas = overview.getCanvas();
        image = new BufferedImage(canvas.getWidth(), canvas.getHeight(), BufferedImage.TYPE_INT_RGB);
        // Painting into an off-screen image of the canvas size works without a visible window.
        overview.paint(image.getGraphics());
    }

    /**
     * Two drag events, the first at the integer midpoint, give the handler a movement between
     * press and release.
     */
    void drag(int x1, int y1, int x2, int y2, int modifiers) {
        mouse(MouseEvent.MOUSE_PRESSED, x1, y1, modifiers);
        mouse(MouseEvent.MOUSE_DRAGGED, (x1 + x2) / 2, (y1 + y2) / 2, modifiers);
        mouse(MouseEvent.MOUSE_DRAGGED, x2, y2, modifiers);
        mouse(MouseEvent.MOUSE_RELEASED, x2, y2, modifiers);
    }

    void mouse(int id, int x, int y, int modifiers) {
        JComponent canvas = overview.getCanvas();
        // Events go straight to the canvas, so no real pointer or visible window is needed; every
        // event, including the release, carries the button 1 mask and a click count of 1.
        canvas.dispatchEvent(new MouseEvent(canvas, id, System.currentTimeMillis(),
                modifiers | InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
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

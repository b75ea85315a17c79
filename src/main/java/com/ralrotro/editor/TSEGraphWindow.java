package com.ralrotro.editor;

import com.ralrotro.complexity.TSNestingManager;
import com.ralrotro.diagramming.TSCutCopyPasteControl;
import com.ralrotro.drawing.TSDEdge;
import com.ralrotro.drawing.TSConnector;
import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.drawing.TSGNode;
import com.ralrotro.drawing.TSPEdge;
import com.ralrotro.editor.command.TSEAddEdgeCommand;
import com.ralrotro.editor.command.TSEAddPNodeCommand;
import com.ralrotro.editor.command.TSEReconnectEdgeCommand;
import com.ralrotro.editor.graphics.TSEGraphics;
import com.ralrotro.editor.state.TSESelectState;
import com.ralrotro.editor.ui.TSEEdgeUI;
import com.ralrotro.editor.ui.TSEGraphUI;
import com.ralrotro.editor.ui.TSEPNodeUI;
import com.ralrotro.graph.TSGraph;
import com.ralrotro.graph.TSGraphManager;
import com.ralrotro.graph.TSGraphMember;
import com.ralrotro.util.TSConstPoint;
import com.ralrotro.util.TSConstRect;
import com.ralrotro.util.TSExpTransform;
import com.ralrotro.util.TSRect;
import com.ralrotro.util.TSTransform;
import com.ralrotro.util.command.TSCommand;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.dnd.DnDConstants;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;

/**
 * The editor window: a component holding a canvas on which the displayed
 * graph of a graph manager is drawn through a world-to-device transform.
 * <p>
 * The window keeps the input states: the default state, which gets the mouse
 * events no other state handles, and the current state, which is the one
 * installed on the canvas. It runs the commands it is given and keeps them
 * for undo and redo, tells its graph change listeners about changes, and
 * keeps the UIs that new nodes, edges and bends are given. The Esc key
 * cancels what the current state is doing.
 * <p>
 * World coordinates have y pointing up; device coordinates are the pixels
 * of the canvas.
 */
public class TSEGraphWindow extends JComponent {

    /**
     * The hit tolerance, in device pixels.
     */
    static final int HIT_TOLERANCE = 6;

    /**
     * The part of the graph size that fitInWindow leaves free around it.
     */
    static final double FIT_MARGIN = 0.05;

    /**
     * The colour the window is filled with where the graph draws nothing.
     */
    static final Color BACKGROUND_COLOR = Color.white;

    /**
     * The world-to-device transform of the canvas.
     */
    protected TSTransform transform;

    /**
     * The component the graph is drawn on and the states listen to.
     */
    protected JComponent canvas;

    /**
     * The graph manager whose graph is shown.
     */
    TSEGraphManager graphManager;

    /**
     * The graph shown.
     */
    TSEGraph graph;

    /**
     * The state that gets the events no other state handles.
     */
    TSEWindowState defaultState;

    /**
     * The state installed on the canvas.
     */
    TSEWindowState currentState;

    /**
     * The UIs that new nodes, edges and path nodes get clones of.
     */
    TSEObjectUI currentNodeUI, currentEdgeUI, currentPathNodeUI;

    /**
     * The grid, or null.
     */
    TSEGrid grid;

    /**
     * The commands that can be undone, the last one at the end.
     */
    LinkedList undoList;

    /**
     * The undone commands that can be redone, the last undone at the end.
     */
    LinkedList redoList;

    /**
     * The graph change listeners.
     */
    List graphChangeListeners;

    /**
     * The world region waiting to be repainted, or null.
     */
    TSRect invalidRegion;

    /**
     * Whether repaints are held back until coalescing is turned off.
     */
    boolean coalesce;

    /**
     * Whether a repaint was held back while coalescing.
     */
    boolean repaintPending;

    /**
     * Whether showWaitCursorOnCanvas shows the wait cursor.
     */
    boolean waitCursorShownOnCanvas;

    /**
     * The cut, copy and paste control, made on first use.
     */
    TSCutCopyPasteControl cutCopyPasteControl;

    /**
     * Creates a window that shows the main display graph of the given
     * manager. The manager is not told about the window; call its
     * <code>setGraphWindow</code> for that.
     *
     * @param graphManager      The graph manager to show.
     * @param withDefaultState  Whether a select state is installed as the
     *                          default state; without it the default state
     *                          stays null until one is set.
     */
    public TSEGraphWindow(TSEGraphManager graphManager, boolean withDefaultState) {
        undoList = new LinkedList();
        redoList = new LinkedList();
        graphChangeListeners = new ArrayList();
        waitCursorShownOnCanvas = true;

        transform = new TSTransform(0, 0, 0, 0);
        canvas = new Canvas();
        setLayout(new BorderLayout());
        add(canvas, BorderLayout.CENTER);
        setOpaque(true);
        ToolTipManager.sharedInstance().registerComponent(canvas);
        // Esc cancels what the current state is doing
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
        getActionMap().put("cancel", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                if (currentState != null) {
                    currentState.cancelAction();
                }
            }
        });

        this.graphManager = graphManager;

        if (withDefaultState) {
            setDefaultState(new TSESelectState());
        }
    }

    // The canvas.

    /**
     * The canvas: it paints the graph through the window and keeps the
     * device bounds of the transform equal to its size.
     */
    class Canvas extends JComponent {

        Canvas() {
            // Children, such as the text editor of a state, are placed by hand.
            setLayout(null);
        }

        public void setBounds(int x, int y, int width, int height) {
            int oldWidth = getWidth();
            int oldHeight = getHeight();
            super.setBounds(x, y, width, height);
            if (width != oldWidth || height != oldHeight) {
                transform.setDeviceBounds(0, 0, width, height);
                if (oldWidth == 0 && oldHeight == 0) {
                    // the first size shows the world origin in the middle
                    transform.centerWorldInDevice(new TSConstRect(0, 0, 0, 0));
                }
                onResize(oldWidth, oldHeight);
            }
        }

        protected void paintComponent(Graphics g) {
            drawGraph(g, false, false, false);
        }

        public String getToolTipText(MouseEvent event) {
            if (currentState instanceof TSEWindowInputState) {
                return ((TSEWindowInputState) currentState).getToolTipText(event);
            }
            return null;
        }
    }

    /**
     * Fills the window with its background colour; the canvas paints the
     * graph over it.
     *
     * @param g The graphics to paint on.
     */
    protected void paintComponent(Graphics g) {
        g.setColor(BACKGROUND_COLOR);
        g.fillRect(0, 0, getWidth(), getHeight());
    }

    /**
     * Called when the canvas changed its size. The world point at the top
     * left corner stays; subclasses may refit the view.
     *
     * @param oldWidth  The old width of the canvas.
     * @param oldHeight The old height of the canvas.
     */
    public void onResize(int oldWidth, int oldHeight) {
        fastRepaint();
    }

    /**
     * Returns the component the graph is drawn on.
     *
     * @return The canvas.
     */
    public JComponent getCanvas() {
        return canvas;
    }

    /**
     * Returns a new image of the given size. Unlike the Component method,
     * it works when the window is not shown and when there is no display.
     *
     * @param width  The width of the image.
     * @param height The height of the image.
     * @return A new BufferedImage, at least 1 x 1 pixel.
     */
    public Image createImage(int width, int height) {
        return new BufferedImage(Math.max(width, 1), Math.max(height, 1),
            BufferedImage.TYPE_INT_RGB);
    }

    // Graph and manager.

    /**
     * Returns the graph shown in this window: the one last set, or else
     * the manager's main display graph.
     *
     * @return The displayed graph.
     */
    public TSEGraph getGraph() {
        if (graph == null) {
            graph = (TSEGraph) graphManager.getMainDisplayGraph();
        }
        return graph;
    }

    /**
     * Shows another graph of the same manager; it becomes the manager's
     * main display graph, to whose coordinates the nested graphs are
     * mapped. What was selected is deselected first, so that no object out
     * of view stays selected. The view keeps its transform.
     *
     * @param graph   The graph to show.
     * @param repaint Whether the window is repainted now.
     */
    public void setGraph(TSEGraph graph, boolean repaint) {
        graphManager.selectAll(false);
        this.graph = graph;
        graphManager.setMainDisplayGraph(graph);
        if (repaint) {
            drawGraph();
        }
    }

    /**
     * Returns the graph manager whose graph is shown.
     *
     * @return The graph manager.
     */
    public TSEGraphManager getGraphManager() {
        return graphManager;
    }

    /**
     * Shows the main display graph of another graph manager and tells the
     * listeners that the displayed graph changed. A manager without a graph
     * window gets this window; the old manager, if it had this window,
     * loses it.
     *
     * @param graphManager The graph manager to show.
     */
    public void setGraphManager(TSEGraphManager graphManager) {
        if (this.graphManager != null && this.graphManager != graphManager
            && this.graphManager.getGraphWindow() == this) {
            this.graphManager.setGraphWindow(null);
        }
        this.graphManager = graphManager;
        this.graph = null;
        if (graphManager.getGraphWindow() == null) {
            graphManager.setGraphWindow(this);
        }
        drawGraph();
        fireGraphChangeEvent(4, false);
    }

    /**
     * Makes a new, empty graph manager with a main display graph and shows
     * it in this window.
     *
     * @return The new graph manager.
     */
    public TSEGraphManager generateGraphManager() {
        TSEGraphManager newManager = new TSEGraphManager();
        // the first graph added becomes the main display graph
        newManager.addGraph();
        setGraphManager(newManager);
        return newManager;
    }

    /**
     * Returns the innermost graph under the given point: the displayed
     * graph, or the nested graph of an expanded node under the point.
     *
     * @param point A point in world coordinates.
     * @return The innermost graph at the point.
     */
    public TSEGraph getGraphAt(TSConstPoint point) {
        TSENode node = getExpandedNodeAt(point);
        if (node == null) {
            return getGraph();
        }
        return (TSEGraph) TSNestingManager.getNestedGraph(node);
    }

    /**
     * Returns the innermost expanded node under the given point.
     *
     * @param point A point in world coordinates.
     * @return The expanded node, or null if there is none at the point.
     */
    public TSENode getExpandedNodeAt(TSConstPoint point) {
        TSENode found = null;
        TSGraph searched = getGraph();
        while (searched != null) {
            TSENode inner = null;
            List nodes = searched.nodes();
            // the last node is drawn last, so it is on top
            for (int i = nodes.size() - 1; i >= 0 && inner == null; i--) {
                TSENode node = (TSENode) nodes.get(i);
                if (node.isExpanded() && node.isVisible()
                    && ((TSGNode) node).getBounds().contains(point)) {
                    inner = node;
                }
            }
            if (inner != null) {
                found = inner;
                searched = TSNestingManager.getNestedGraph(inner);
            } else {
                searched = null;
            }
        }
        return found;
    }

    // Graph change events.

    /**
     * Adds a listener that is told about the changes of this window.
     *
     * @param listener The listener.
     */
    public void addGraphChangeListener(TSEGraphChangeListener listener) {
        graphChangeListeners.add(listener);
    }

    /**
     * Removes a graph change listener.
     *
     * @param listener The listener.
     */
    public void removeGraphChangeListener(TSEGraphChangeListener listener) {
        graphChangeListeners.remove(listener);
    }

    /**
     * Tells the listeners about a change.
     *
     * @param type    1 repaint only, 2 graph changed, 3 selection changed,
     *                4 displayed graph changed.
     * @param painted Whether the change was already repainted.
     */
    public void fireGraphChangeEvent(int type, boolean painted) {
        fireGraphChangeEvent(type, painted, null);
    }

    /**
     * Tells the listeners about a change to a node or an edge.
     *
     * @param type    1 repaint only, 2 graph changed, 3 selection changed,
     *                4 displayed graph changed.
     * @param painted Whether the change was already repainted.
     * @param member  The node or edge changed, or null.
     */
    public void fireGraphChangeEvent(int type, boolean painted, TSGraphMember member) {
        TSEGraphChangeEvent event = new TSEGraphChangeEvent(this, type, painted, member);
        // a copy, so listeners may add or remove listeners
        Iterator iter = new ArrayList(graphChangeListeners).iterator();
        while (iter.hasNext()) {
            ((TSEGraphChangeListener) iter.next()).graphChanged(event);
        }
    }

    // Commands.

    /**
     * Runs a command and, unless it is kept off the undo stack, puts it on
     * the undo stack. The commands that were undone can no longer be
     * redone. The window is repainted afterwards.
     *
     * @param command The command to run.
     */
    public void transmit(TSCommand command) {
        boolean coalesced = command.isCoalesced() && !coalesce;
        if (coalesced) {
            setCoalesce(true);
        }
        try {
            command.execute();
        } finally {
            if (coalesced) {
                setCoalesce(false);
            }
        }
        if (command.isAddToUndoStack()) {
            undoList.addLast(command);
            while (!redoList.isEmpty()) {
                ((TSCommand) redoList.removeLast()).cleanup();
            }
        }
        fastRepaint();
    }

    /**
     * Undoes the last command on the undo stack, if any, and keeps it for
     * redo.
     */
    public void undo() {
        if (!undoList.isEmpty()) {
            TSCommand command = (TSCommand) undoList.removeLast();
            command.undo();
            redoList.addLast(command);
            fastRepaint();
        }
    }

    /**
     * Redoes the last undone command, if any, and puts it back on the undo
     * stack.
     */
    public void redo() {
        if (!redoList.isEmpty()) {
            TSCommand command = (TSCommand) redoList.removeLast();
            command.redo();
            undoList.addLast(command);
            fastRepaint();
        }
    }

    // Editing.

    /**
     * Adds an edge through a command, with a clone of the current edge UI.
     *
     * @param source     The source node.
     * @param target     The target node.
     * @param bendPoints The bend points (TSConstPoint), or null.
     * @param ui         The edge UI to clone, or null for the current edge UI.
     * @param graph      The graph the edge goes into.
     * @return The new edge.
     */
    public TSDEdge addEdge(TSENode source, TSENode target, List bendPoints, Object ui, TSEGraph graph) {
        TSEAddEdgeCommand command = new TSEAddEdgeCommand(graph, source, target,
            bendPoints, edgeUI(ui), false);
        transmit(command);
        return command.getEdge();
    }

    /**
     * Adds an edge of the given type through a command, with a clone of
     * the current edge UI.
     *
     * @param type       The edge type.
     * @param source     The source node.
     * @param target     The target node.
     * @param bendPoints The bend points (TSConstPoint), or null.
     * @param ui         The edge UI to clone, or null for the current edge UI.
     * @param graph      The graph the edge goes into.
     * @return The new edge.
     */
    public TSDEdge addEdge(int type, TSENode source, TSENode target, List bendPoints, Object ui, TSEGraph graph) {
        TSEAddEdgeCommand command = new TSEAddEdgeCommand(type, graph, source, target,
            bendPoints, edgeUI(ui), false);
        transmit(command);
        return command.getEdge();
    }

    /**
     * Returns the given edge UI, or the current one for null.
     */
    TSEEdgeUI edgeUI(Object ui) {
        return (TSEEdgeUI) (ui != null ? ui : getCurrentEdgeUI());
    }

    /**
     * Adds a path node (bend) to an edge through a command, with a clone
     * of the current path node UI.
     *
     * @param x        The world x of the path node.
     * @param y        The world y of the path node.
     * @param pathEdge The path edge the node splits.
     * @param ui       The path node UI to clone, or null for the current one.
     */
    public void addPathNode(double x, double y, TSPEdge pathEdge, Object ui) {
        TSEGraph edgeGraph = (TSEGraph) ((TSDEdge) pathEdge.getOwner()).getOwnerGraph();
        transmit(new TSEAddPNodeCommand(edgeGraph, x, y, pathEdge,
            (TSEPNodeUI) (ui != null ? ui : getCurrentPathNodeUI())));
    }

    /**
     * Reconnects one end of an edge through a command. The edge comes
     * removed from its graph, with its old ends; it is put back along its
     * original path first, so that undo brings that path back.
     *
     * @param edge           The edge.
     * @param node           The node the end goes to.
     * @param connector      The connector the end goes to, or null.
     * @param sourceEnd      Whether the source end moves (else the target end).
     * @param newPoints      The bend points (TSConstPoint) of the new path.
     * @param originalPoints The bend points the edge had before.
     */
    public void reconnectEdge(TSEEdge edge, TSENode node, TSEConnector connector, boolean sourceEnd, Vector newPoints, Vector originalPoints) {
        if (edge.getOwner() == null) {
            TSConnector sourceConnector = edge.getSourceConnector();
            TSConnector targetConnector = edge.getTargetConnector();
            ((TSGraphManager) graphManager).insert(edge, edge.getSourceNode(), edge.getTargetNode());
            edge.setSourceConnector(sourceConnector);
            edge.setTargetConnector(targetConnector);
        }
        edge.reroute(new Vector(originalPoints));
        transmit(new TSEReconnectEdgeCommand((TSEGraph) node.getOwnerGraph(), edge, node,
            connector, sourceEnd, newPoints, null));
    }

    /**
     * Selects or deselects every object of the graph manager and repaints.
     *
     * @param selected True to select, false to deselect.
     */
    public void selectAll(boolean selected) {
        graphManager.selectAll(selected);
        fastRepaint();
    }

    /**
     * Deselects every object of the graph manager.
     *
     * @param repaint Whether the window is repainted.
     */
    public void deselectAll(boolean repaint) {
        graphManager.selectAll(false);
        if (repaint) {
            fastRepaint();
        }
    }

    /**
     * Returns the control that cuts, copies and pastes through the system
     * clipboard, or through a clipboard of its own where there is no
     * display.
     *
     * @return The cut, copy and paste control.
     */
    public TSCutCopyPasteControl getCutCopyPasteControl() {
        if (cutCopyPasteControl == null) {
            Clipboard clipboard = GraphicsEnvironment.isHeadless()
                ? new Clipboard("TSEGraphWindow")
                : Toolkit.getDefaultToolkit().getSystemClipboard();
            cutCopyPasteControl = new TSCutCopyPasteControl(clipboard);
        }
        return cutCopyPasteControl;
    }

    // Current UIs.

    /**
     * Returns the UI that new nodes get a clone of.
     *
     * @return The current node UI.
     */
    public TSEObjectUI getCurrentNodeUI() {
        return currentNodeUI;
    }

    /**
     * Sets the UI that new nodes get a clone of.
     *
     * @param ui A node UI.
     */
    public void setCurrentNodeUI(TSEObjectUI ui) {
        currentNodeUI = ui;
    }

    /**
     * Returns the UI that new edges get a clone of.
     *
     * @return The current edge UI.
     */
    public TSEObjectUI getCurrentEdgeUI() {
        return currentEdgeUI;
    }

    /**
     * Sets the UI that new edges get a clone of.
     *
     * @param ui An edge UI.
     */
    public void setCurrentEdgeUI(TSEObjectUI ui) {
        currentEdgeUI = ui;
    }

    /**
     * Returns the UI that new path nodes get a clone of.
     *
     * @return The current path node UI.
     */
    public TSEObjectUI getCurrentPathNodeUI() {
        return currentPathNodeUI;
    }

    /**
     * Sets the UI that new path nodes get a clone of.
     *
     * @param ui A path node UI.
     */
    public void setCurrentPathNodeUI(TSEObjectUI ui) {
        currentPathNodeUI = ui;
    }

    // States.

    /**
     * Returns the state installed on the canvas.
     *
     * @return The current state.
     */
    public TSEWindowState getCurrentState() {
        return currentState;
    }

    /**
     * Installs a state on the canvas. A state new to this window is
     * initialized, which starts its mouse input; a state returning to the
     * window gets its mouse input back. The previous state's input is
     * stopped by its own <code>setState</code>.
     *
     * @param state The state.
     */
    public void setCurrentState(TSEWindowState state) {
        currentState = state;
        if (state.getGraphWindow() != this) {
            state.setGraphWindow(this);
        } else if (state instanceof TSEWindowInputState) {
            ((TSEWindowInputState) state).startMouseInput();
        }
    }

    /**
     * Returns the state that gets the events the current state does not
     * handle.
     *
     * @return The default state.
     */
    public TSEWindowState getDefaultState() {
        return defaultState;
    }

    /**
     * Sets the default state and installs it as the current state.
     *
     * @param state The new default state.
     */
    public void setDefaultState(TSEWindowState state) {
        defaultState = state;
        switchState(state);
    }

    /**
     * Replaces the current state with the given one: what the current state
     * is doing is cancelled, its mouse input is stopped and the new state is
     * installed and reset.
     *
     * @param state The new state.
     */
    public void switchState(TSEWindowState state) {
        // Cancelling may hand the window back to the current state's parent.
        if (currentState != null && currentState != state) {
            currentState.cancelAction();
        }
        if (currentState instanceof TSEWindowInputState && currentState != state) {
            ((TSEWindowInputState) currentState).stopMouseInput();
        }
        setCurrentState(state);
        state.resetState();
        fastRepaint();
    }

    // Cursors.

    /**
     * Sets the cursor of the canvas.
     *
     * @param cursor The cursor.
     */
    public void setCursorOnCanvas(Cursor cursor) {
        canvas.setCursor(cursor);
    }

    /**
     * Shows the wait cursor on the canvas, if waiting is shown.
     *
     * @return The cursor the canvas had, to be set back afterwards.
     */
    public Cursor showWaitCursorOnCanvas() {
        Cursor old = canvas.getCursor();
        if (waitCursorShownOnCanvas) {
            canvas.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
        return old;
    }

    /**
     * Returns whether showWaitCursorOnCanvas shows the wait cursor.
     *
     * @return True if it does.
     */
    public boolean isWaitCursorShownOnCanvas() {
        return waitCursorShownOnCanvas;
    }

    /**
     * Sets whether showWaitCursorOnCanvas shows the wait cursor.
     *
     * @param shown True if it does.
     */
    public void setWaitCursorShownOnCanvas(boolean shown) {
        waitCursorShownOnCanvas = shown;
    }

    // Settings.

    /**
     * Returns whether objects inside expanded nodes are hit and edited.
     *
     * @return True.
     */
    public boolean isNestedGraphEditingEnabled() {
        return true;
    }

    /**
     * Returns whether objects being dragged are drawn with their full UI
     * rather than as outlines.
     *
     * @return True.
     */
    public boolean isDrawFullUIOnDragging() {
        return true;
    }

    /**
     * Returns whether objects that are invisible are drawn while dragged.
     *
     * @return False.
     */
    public boolean isDrawInvisibleOnDragging() {
        return false;
    }

    /**
     * Returns whether new nodes get a label.
     *
     * @return False.
     */
    public boolean isNodeCreatedWithLabel() {
        return false;
    }

    /**
     * Returns the drag-and-drop actions the canvas accepts.
     *
     * @return Copy and move.
     */
    public int getAcceptableDragActions() {
        return DnDConstants.ACTION_COPY_OR_MOVE;
    }

    /**
     * Returns the distance in world units within which a pointer hits an
     * object: a few device pixels at the current zoom level.
     *
     * @return The hit tolerance, at least 1.
     */
    public int getHitTolerance() {
        return Math.max(1, (int) Math.round(HIT_TOLERANCE / getZoomLevel()));
    }

    // Grid.

    /**
     * Returns whether points snap to a grid.
     *
     * @return True if the window has a grid.
     */
    public boolean hasGrid() {
        return grid != null;
    }

    /**
     * Returns the grid.
     *
     * @return The grid, or null.
     */
    public TSEGrid getGrid() {
        return grid;
    }

    /**
     * Sets the grid, drawn under the graph.
     *
     * @param grid The grid, or null for none.
     */
    public void setGrid(TSEGrid grid) {
        this.grid = grid;
        drawGraph();
    }

    // Viewport.

    /**
     * Returns the world-to-device transform of the canvas.
     *
     * @return The transform.
     */
    public TSTransform getTransform() {
        return transform;
    }

    /**
     * Returns the zoom level: device pixels per world unit.
     *
     * @return The zoom level.
     */
    public double getZoomLevel() {
        return transform.getScaleX();
    }

    /**
     * Returns the world area that can be scrolled over: the graph and the
     * visible area.
     *
     * @return The work bounds.
     */
    public TSConstRect getWorkBounds() {
        TSRect bounds = new TSRect(transform.getWorldBounds());
        if (((TSGraph) getGraph()).numberOfNodes() > 0) {
            bounds.merge(((TSDGraph) getGraph()).getFrameBounds());
        }
        return bounds;
    }

    /**
     * Zooms and scrolls so that the whole graph fits in the canvas, with a
     * small margin. A graph with no nodes keeps the zoom level and is
     * centered.
     *
     * @param repaint Whether the window is repainted now.
     */
    public void fitInWindow(boolean repaint) {
        TSConstRect frame = ((TSDGraph) getGraph()).getFrameBounds();
        if (((TSGraph) getGraph()).numberOfNodes() == 0) {
            centerPointInWindow(new TSConstPoint(frame.getCenterX(), frame.getCenterY()), repaint);
            return;
        }
        double marginX = frame.getWidth() * FIT_MARGIN;
        double marginY = frame.getHeight() * FIT_MARGIN;
        fitRectInWindow(new TSConstRect(frame.getLeft() - marginX, frame.getBottom() - marginY,
            frame.getRight() + marginX, frame.getTop() + marginY), repaint);
    }

    /**
     * Zooms and scrolls so that the given world rectangle fits in the
     * canvas, centered.
     *
     * @param rect    A world rectangle.
     * @param repaint Whether the window is repainted now.
     */
    public void fitRectInWindow(TSConstRect rect, boolean repaint) {
        transform.fitToDevice(rect);
        viewChanged(repaint);
    }

    /**
     * Scrolls so that the given world point is in the middle of the canvas.
     *
     * @param point   A world point.
     * @param repaint Whether the window is repainted now.
     */
    public void centerPointInWindow(TSConstPoint point, boolean repaint) {
        transform.centerWorldInDevice(new TSConstRect(point.getX(), point.getY(),
            point.getX(), point.getY()));
        viewChanged(repaint);
    }

    /**
     * Scrolls the view by the given number of device pixels: positive
     * values show what lies right of and below the visible area.
     *
     * @param dx               The horizontal distance.
     * @param dy               The vertical distance.
     * @param paintImmediately Whether the window is repainted now.
     */
    public void scrollBy(int dx, int dy, boolean paintImmediately) {
        transform.moveWorldBy(transform.xToWorld(dx) - transform.xToWorld(0),
            transform.yToWorld(dy) - transform.yToWorld(0));
        viewChanged(paintImmediately);
    }

    /**
     * Repaints after the view moved, and tells the listeners.
     */
    void viewChanged(boolean repaint) {
        if (repaint) {
            paintCanvasNow(null);
        } else {
            fastRepaint();
        }
        // the visible area changed, which a listener such as an overview shows
        fireGraphChangeEvent(1, true);
    }

    // Invalid regions and repainting.

    /**
     * Adds a world rectangle to the region to repaint.
     *
     * @param rect A world rectangle; null adds nothing.
     */
    public void addInvalidRegion(TSConstRect rect) {
        if (rect == null) {
            return;
        }
        if (invalidRegion == null) {
            invalidRegion = new TSRect(rect);
        } else {
            invalidRegion.merge(rect);
        }
    }

    /**
     * Adds the area of an object to the region to repaint.
     *
     * @param object A node, edge, label, path node or connector.
     */
    public void addInvalidRegion(TSEObject object) {
        // an object out of any graph, such as a ghost node, is placed through the window's graph
        TSDGraph ownerGraph = (TSDGraph) (object.getOwnerGraph() != null ? object.getOwnerGraph() : getGraph());
        if (ownerGraph == null || object.getUI() == null) {
            return;
        }
        if (ownerGraph.isIntergraph()) {
            // an intergraph edge, or an object of one, is placed through its transform graph
            TSEEdge edge = (TSEEdge) (object instanceof TSEEdge ? object : object.getOwner());
            ownerGraph = edge.getTransformGraph();
        }
        TSExpTransform localToMain = ownerGraph.getLocalToMainDisplayGraphTransform();
        if (localToMain != null) {
            addInvalidRegion(object.getUI().getInvalidRegion(transform, localToMain));
        }
    }

    /**
     * Adds the areas of the objects and rectangles in a list to the region
     * to repaint. Other elements are skipped.
     *
     * @param objects A list of TSEObject and TSConstRect elements.
     */
    public void addInvalidRegion(List objects) {
        for (Iterator iter = objects.iterator(); iter.hasNext(); ) {
            Object object = iter.next();
            if (object instanceof TSConstRect) {
                addInvalidRegion((TSConstRect) object);
            } else if (object instanceof TSEObject) {
                addInvalidRegion((TSEObject) object);
            }
        }
    }

    /**
     * Repaints the region added since the last update, later.
     */
    public void updateInvalidRegions() {
        updateInvalidRegions(false);
    }

    /**
     * Repaints the region added since the last update and starts a new
     * region.
     *
     * @param paintImmediately Whether it is painted now rather than later.
     */
    public void updateInvalidRegions(boolean paintImmediately) {
        if (invalidRegion == null) {
            return;
        }
        Rectangle area = deviceArea(invalidRegion);
        invalidRegion = null;
        if (paintImmediately) {
            paintCanvasNow(area);
        } else if (coalesce) {
            repaintPending = true;
        } else {
            canvas.repaint(area);
        }
    }

    /**
     * Returns the device area of a world rectangle, a few pixels larger so
     * that borders and grapples are covered.
     */
    Rectangle deviceArea(TSConstRect rect) {
        Rectangle area = transform.boundsToDevice(rect);
        area.grow(5, 5);
        return area;
    }

    /**
     * Paints the given device area of the canvas now, or the whole canvas
     * for null. While coalescing, or while the canvas is not shown, it is
     * repainted later instead.
     */
    void paintCanvasNow(Rectangle area) {
        if (coalesce) {
            repaintPending = true;
        } else if (canvas.isShowing()) {
            canvas.paintImmediately(area != null ? area : canvas.getVisibleRect());
        } else {
            canvas.repaint();
        }
    }

    /**
     * Repaints the whole canvas, later. While coalescing, the repaint waits
     * until coalescing is turned off.
     */
    public void fastRepaint() {
        if (coalesce) {
            repaintPending = true;
        } else {
            canvas.repaint();
        }
    }

    /**
     * Turns coalescing on or off. While it is on, repaints are held back;
     * turning it off does one repaint if any was asked for.
     *
     * @param coalesce True to hold repaints back.
     */
    public void setCoalesce(boolean coalesce) {
        this.coalesce = coalesce;
        if (!coalesce && repaintPending) {
            repaintPending = false;
            fastRepaint();
        }
    }

    // Drawing.

    /**
     * Redraws the whole graph.
     */
    public void drawGraph() {
        fastRepaint();
    }

    /**
     * Redraws the given world area.
     *
     * @param rect A world rectangle.
     */
    public void drawGraph(TSConstRect rect) {
        drawGraph(rect, true, true);
    }

    /**
     * Redraws the given world area. The painting itself goes through
     * {@link #drawGraph(Graphics, boolean, boolean, boolean)}, where
     * subclasses decide which backgrounds are drawn.
     *
     * @param rect                 A world rectangle.
     * @param drawBackgroundColor  Whether the background colour is drawn.
     * @param drawBackgroundImage  Whether the background image is drawn.
     */
    public void drawGraph(TSConstRect rect, boolean drawBackgroundColor, boolean drawBackgroundImage) {
        if (coalesce) {
            repaintPending = true;
        } else {
            canvas.repaint(deviceArea(rect));
        }
    }

    /**
     * Paints the graph on the given graphics of the canvas, with the
     * background, the grid, the selection and the current state's drawing.
     *
     * @param g                              The graphics of the canvas.
     * @param isBackgroundColorAlreadyDrawn  Whether the background colour is already drawn.
     * @param isBackgroundImageAlreadyDrawn  Whether the background image is already drawn.
     * @param isDocumentBackgroundAlreadyDrawn Whether the document background is already drawn.
     */
    public void drawGraph(Graphics g, boolean isBackgroundColorAlreadyDrawn, boolean isBackgroundImageAlreadyDrawn, boolean isDocumentBackgroundAlreadyDrawn) {
        drawGraph(g, isBackgroundColorAlreadyDrawn, true, !isBackgroundImageAlreadyDrawn, true,
            isDocumentBackgroundAlreadyDrawn);
    }

    /**
     * Paints the part of the graph inside the clip of the given graphics of
     * the canvas.
     *
     * @param g                              The graphics of the canvas.
     * @param isBackgroundColorAlreadyDrawn  Whether the background colour is already drawn.
     * @param drawBackgroundColor            Whether the background colour is drawn.
     * @param drawBackgroundImage            Whether the background image is drawn.
     * @param drawSelection                  Whether selected objects are drawn as selected.
     * @param isDocumentBackgroundAlreadyDrawn Whether the document background is already drawn.
     */
    public void drawGraph(Graphics g, boolean isBackgroundColorAlreadyDrawn, boolean drawBackgroundColor, boolean drawBackgroundImage, boolean drawSelection, boolean isDocumentBackgroundAlreadyDrawn) {
        TSEGraphics tg = newGraphics(g);
        Rectangle clip = g.getClipBounds();
        if (clip == null) {
            clip = new Rectangle(0, 0, canvas.getWidth(), canvas.getHeight());
        }
        TSConstRect worldClip = new TSConstRect(transform.xToWorld(clip.x),
            transform.yToWorld(clip.y + clip.height),
            transform.xToWorld(clip.x + clip.width),
            transform.yToWorld(clip.y));
        TSEGraphUI graphUI = (TSEGraphUI) getGraph().getUI();
        boolean colorWanted = drawBackgroundColor && !isBackgroundColorAlreadyDrawn
            && !isDocumentBackgroundAlreadyDrawn;
        graphUI.drawBackground(tg, worldClip, colorWanted, drawBackgroundImage);
        if (grid != null) {
            grid.draw(tg, worldClip);
        }
        graphUI.draw(tg, drawSelection, true, worldClip, false);
        if (currentState != null) {
            currentState.paint(tg);
        }
    }

    /**
     * Draws the visible area of the graph on the given graphics, as an
     * image of the canvas. Selected objects are drawn as unselected.
     *
     * @param g                 The graphics to draw on.
     * @param enableExtraLabels Not used: the graph has no extra labels.
     * @param renderHiddenEdges Not used: hidden edges are not drawn.
     */
    public void drawGraph(TSEGraphics g, boolean enableExtraLabels, boolean renderHiddenEdges) {
        TSEGraphics tg = g.deriveGraphics(transform);
        TSEGraphUI graphUI = (TSEGraphUI) getGraph().getUI();
        TSConstRect bounds = transform.getWorldBounds();
        graphUI.drawBackground(tg, bounds, true, true);
        if (grid != null) {
            grid.draw(tg, bounds);
        }
        graphUI.draw(tg, false, bounds);
    }

    /**
     * Returns an image of the visible area of the graph.
     *
     * @param enableExtraLabels Not used: the graph has no extra labels.
     * @param renderHiddenEdges Not used: hidden edges are not drawn.
     * @return A BufferedImage of the size of the canvas.
     */
    public Image getVisibleGraphImage(boolean enableExtraLabels, boolean renderHiddenEdges) {
        BufferedImage image = (BufferedImage) createImage(canvas.getWidth(), canvas.getHeight());
        Graphics2D g = image.createGraphics();
        drawGraph(newGraphics(g), enableExtraLabels, renderHiddenEdges);
        g.dispose();
        return image;
    }

    /**
     * Draws the whole graph into the given image.
     *
     * @param image             The image to draw into.
     * @param imageSize         0 at the zoom level, 1 at the original size,
     *                          2 fitted to the canvas size, 3 fitted to the
     *                          given width and height.
     * @param enableExtraLabels Not used: the graph has no extra labels.
     * @param renderHiddenEdges Not used: hidden edges are not drawn.
     * @param width             The width for size 3.
     * @param height            The height for size 3.
     */
    public void createEntireGraphImage(BufferedImage image, int imageSize, boolean enableExtraLabels, boolean renderHiddenEdges, int width, int height) {
        Graphics2D g = image.createGraphics();
        drawEntireGraph(newGraphics(g), imageSize, enableExtraLabels, renderHiddenEdges, width, height);
        g.dispose();
    }

    /**
     * Draws the whole graph on the given graphics, from its top left
     * corner. Selected objects are drawn as unselected.
     *
     * @param g                 The graphics to draw on.
     * @param imageSize         0 at the zoom level, 1 at the original size,
     *                          2 fitted to the canvas size, 3 fitted to the
     *                          given width and height.
     * @param enableExtraLabels Not used: the graph has no extra labels.
     * @param renderHiddenEdges Not used: hidden edges are not drawn.
     * @param width             The width for size 3.
     * @param height            The height for size 3.
     */
    public void drawEntireGraph(TSEGraphics g, int imageSize, boolean enableExtraLabels, boolean renderHiddenEdges, int width, int height) {
        TSConstRect frame = ((TSDGraph) getGraph()).getFrameBounds();
        TSTransform imageTransform;
        if (imageSize == 0 || imageSize == 1) {
            double scale = (imageSize == 0) ? getZoomLevel() : 1.0;
            imageTransform = new TSTransform(0, 0, (int) (frame.getWidth() * scale),
                (int) (frame.getHeight() * scale));
            imageTransform.setScaleX(scale);
            imageTransform.setScaleY(-scale);
            imageTransform.centerWorldInDevice(frame);
        } else {
            if (imageSize == 2) {
                width = canvas.getWidth();
                height = canvas.getHeight();
            }
            imageTransform = new TSTransform(0, 0, width, height);
            imageTransform.fitToDevice(frame);
        }
        TSEGraphics tg = g.deriveGraphics(imageTransform);
        TSEGraphUI graphUI = (TSEGraphUI) getGraph().getUI();
        TSConstRect bounds = imageTransform.getWorldBounds();
        graphUI.drawBackground(tg, bounds, true, true);
        graphUI.draw(tg, false, bounds);
    }

    /**
     * Returns a graphics that draws on the given graphics through this
     * window's transform.
     *
     * @param g A Graphics2D.
     * @return The graphics.
     */
    public TSEGraphics newGraphics(Graphics g) {
        return newGraphics(g, transform);
    }

    /**
     * Returns a graphics that draws on the given graphics through the
     * given transform.
     *
     * @param g         A Graphics2D.
     * @param transform The world-to-device transform.
     * @return The graphics.
     */
    public TSEGraphics newGraphics(Graphics g, TSTransform transform) {
        return new TSEGraphics((Graphics2D) g, transform);
    }
}

package com.ralrotro.editor.state;

import com.ralrotro.complexity.TSNestingManager;
import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.drawing.TSDGraphManager;
import com.ralrotro.drawing.TSDNode;
import com.ralrotro.drawing.TSGNode;
import com.ralrotro.drawing.TSGraphTailor;
import com.ralrotro.drawing.command.TSAddNodeCommand;
import com.ralrotro.drawing.command.TSInsertNodeCommand;
import com.ralrotro.editor.TSECursorManager;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSENode;
import com.ralrotro.editor.TSEObjectUI;
import com.ralrotro.editor.TSEWindowInputState;
import com.ralrotro.editor.command.TSEAddNodeCommand;
import com.ralrotro.editor.command.TSEInsertNodeCommand;
import com.ralrotro.editor.graphics.TSEGraphics;
import com.ralrotro.editor.ui.TSENodeUI;
import com.ralrotro.util.TSConstPoint;
import com.ralrotro.util.TSExpTransform;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.Timer;

/**
 * State for creating nodes of a certain type in graphs.
 *  The new nodes are created at the location of a mouse click.
 * 
 */

public class TSECreateNodeState extends TSEWindowInputState {
  /**
   * Graph found under the press point; the node is created in it, and paint uses its transform.
   */
  private TSEGraph graph;
  private boolean typeSpecified = false;
  int nodeType = 0;
  TSENode virtualNode;
  boolean creating;
  Timer autoScrollTimer;
  MouseEvent mouseEvent;
  boolean discardVirtual;
  List nestedGraphs;
  List margins;

  // =============================================================
  // Constructors
  // =============================================================

  /**
   * Constructs a new node create state for creating nodes of the default type.
   */
  public TSECreateNodeState() {
    typeSpecified = false;
    setDefaultCursor(TSECursorManager.getCursor("CreateNode.32x32", 12));
    setActionCursor(TSECursorManager.getCursor("CreateNode.32x32", 12));
    // This overridable method runs inside the constructor, before any subclass field initializers,
    // so overrides must not depend on subclass fields.
    setDiscardVirtualNode(isDiscardVirtualNodeByDefault());
  }

  /**
   * Constructs a new node create state for creating nodes of a certain type.
   * 
   * @param nodeType
   *          The type of node to be created when this state is installed right
   *          after a mouse press.
   */
  public TSECreateNodeState(int nodeType) {
    this();
    // This is set before setType, so a type of 0, which setType ignores, still leaves
    // typeSpecified true with nodeType 0.
    typeSpecified = true;
    setType(nodeType);
  }

  // =============================================================
  // Public methods
  // =============================================================

  /**
   * When the mouse is pressed with the left button,
   * prepares to create a new node
   * and lets the parent state handle all other button events if any.
   * 
   * @param e
   *          Mouse event object holds the information about the current event.
   */
  public void onMousePressed(MouseEvent e) {
    int modifiers = e.getModifiers();

    // A press that reports no button at all is treated as a left-button press. Only the local copy
    // of the modifiers changes.
    if ((modifiers & InputEvent.BUTTON1_MASK) == 0
        && (modifiers & InputEvent.BUTTON2_MASK) == 0
        && (modifiers & InputEvent.BUTTON3_MASK) == 0) {
      modifiers += InputEvent.BUTTON1_MASK;
    }

    if ((modifiers & InputEvent.BUTTON1_MASK) != 0) {
      TSConstPoint p = getWorldPoint(e);

      // A nested graph may be returned here, so the node is created in the innermost graph under
      // the cursor.
      graph = getGraphWindow().getGraphAt(p);
      // The margins are captured at press time, before the ghost is added to the graph, and are
      // handed to the command on release.
      buildMarginLists();

      // addNode puts the ghost in the graph, so it is taken out again at once and lives only as a
      // drawn preview. In discard mode the object is thrown away and a fresh node is built on
      // release. Otherwise it is only removed, so the insert command can put this same object
      // back.
      virtualNode = createVirtualNode(p);
      if (isDiscardVirtualNode()) {
        graph.discard(virtualNode);
      }
      else {
        ((TSDGraph) graph).remove(virtualNode);
      }
      // The ghost gets its own clone of the window's current node UI rather than sharing it.
      virtualNode.setUI((TSEObjectUI) getGraphWindow().getCurrentNodeUI()
          .clone()); //gets the default node UI
      // align node center to the mouse position
      ((TSDNode) virtualNode).setCenter(p.getX(), p.getY());
      // This flag gates dragging, release, painting and cancel. Without it those handlers ignore
      // the ghost.
      creating = true;
      getGraphWindow().fastRepaint();
    }
    else {
      super.onMousePressed(e);
    }
  }

  /**
   * When the mouse is released, creates node.
   * 
   * @param e
   *          Mouse event object holds the information about the current event.
   */
  public void onMouseReleased(MouseEvent e) {
    int modifiers = e.getModifiers();

    if ((modifiers & InputEvent.BUTTON1_MASK) == 0
        && (modifiers & InputEvent.BUTTON2_MASK) == 0
        && (modifiers & InputEvent.BUTTON3_MASK) == 0) {
      modifiers += InputEvent.BUTTON1_MASK;
    }

    if ((modifiers & InputEvent.BUTTON1_MASK) != 0) {
      // A release with no press handled by this state creates nothing.
      if (creating) {
        creating = false;
        TSConstPoint p = getWorldPoint(e);

        // Holding Shift or Ctrl keeps the existing selection.
        if (!e.isShiftDown() && !e.isControlDown()) {
          getGraphWindow().deselectAll(false);
        }

        // In insert mode the release point is not used. The node keeps the center last given to
        // the ghost on press or drag.
        createNode(p);

        // This is cleared only after createNode, which reads virtualNode.
        virtualNode = null;

        if (autoScrollTimer != null) {
          autoScrollTimer.stop();
        }
      }
    }
    else {
      super.onMouseReleased(e);
    }
  }

  /**
   * When the mouse is dragged, moves a virtual "ghost" node.
   * 
   * @param e
   *          Mouse event object holds the information about the current event.
   */
  public void onMouseDragged(MouseEvent e) {
    if (creating) {
      TSConstPoint p = getWorldPoint(e);

      // The region is marked both before and after the move, so the old and the new position are
      // repainted.
      addDirtyRegion(virtualNode);
      ((TSGNode) virtualNode).setCenter(p);
      addDirtyRegion(virtualNode);
      // The latest drag event is kept for the auto-scroll timer.
      this.mouseEvent = e;

      // A false result stops auto-scrolling and repaints only the dirty region. A true result
      // starts the timer.
      if (!updateVisibleArea(p, true)) {

        if ((autoScrollTimer != null) && (autoScrollTimer.isRunning())) {
          autoScrollTimer.stop();
        }

        paintDirtyRegion(true);
      }
      else {
        if (autoScrollTimer == null) {
          // The timer is created once, fires every 50 ms and is reused afterwards. Coalescing
          // merges queued ticks when repainting falls behind.
          autoScrollTimer = new Timer(50,
              new AutoScrollListener(this));

          autoScrollTimer.setCoalesce(true);
        }

        if (!autoScrollTimer.isRunning()) {
          autoScrollTimer.start();
        }

        synchronized (e) {
          setMouseEvent(e);
        }
      }
    }
  }

  /**
   * Ignored.
   */
  public void onMouseMoved(MouseEvent e) {
  }

  /**
   * Paints the node creation visual feedback. Currently, draws node outline
   * based if drawing the full UI on dragging is disabled.
   * 
   * @param g
   *          Graphical area.
   */
  public void paint(TSEGraphics g) {
    // The ghost is drawn only while creating; a graph no longer shown has no transform.
    if (!creating) {
      return;
    }
    // Ghost coordinates are local to its graph, so they are composed with the
    // local-to-main-display transform to draw correctly inside nested graphs.
    g = g.deriveGraphics(TSExpTransform.compose(g.getTSTransform(),
        ((TSDGraph) graph).getLocalToMainDisplayGraphTransform()));

    if (getGraphWindow().isDrawFullUIOnDragging()) {
      virtualNode.getUI().drawSelected(g);
    }
    else {
      virtualNode.getUI().drawSelectedOutline(g);
    }
  }

  /**
   * Cancels node creation.
   * 
   */
  public void cancelAction() {
    // A cancel while not creating does nothing. The ghost is not in the graph, so only its screen
    // area needs repainting and no command is sent.
    if (creating) {
      creating = false;

      // mark ghost node location for redrawing
      getGraphWindow().addInvalidRegion(virtualNode);
      getGraphWindow().updateInvalidRegions(true);

      if (autoScrollTimer != null) {
        autoScrollTimer.stop();
      }

      virtualNode = null;
    }
  }

  /**
   * Resets the state to its initial state.
   * 
   */
  public void resetState() {
    creating = false;
    virtualNode = null;
    setCursor(getDefaultCursor());

    if (autoScrollTimer != null) {
      autoScrollTimer.stop();
    }
    super.resetState();
  }

  // =============================================================
  // Protected methods
  // =============================================================

  /**
   * Creates a virtual node and adds it to the graph.
   * 
   * @param p
   *          The location where the node is to be created.
   * @return Returns the newly created node.
   */
  TSENode createVirtualNode(TSConstPoint p) {
    // The node is added to the graph here, and the caller removes it again. p is not used.
    TSENode n;
    if (typeSpecified) {
      n = (TSENode) graph.addNode(nodeType);
    }
    else {
      n = (TSENode) graph.addNode();
    }
    return n;
  }

  /**
   * Creates a new node in graph.
   * 
   * @param p
   *          The location where the node is to be created.
   */
  public void createNode(TSConstPoint p) {
    // adding the virtual node to the graph.
    if (!isDiscardVirtualNode()) {
      // The removed ghost is reinserted as the real node, keeping its UI and position.
      TSInsertNodeCommand c = new TSEInsertNodeCommand(graph, virtualNode);
      getGraphWindow().transmit(c);
      c.setMarginLists(nestedGraphs, margins);
    }
    else {
      if (typeSpecified) {
        // The node is built at the release point with the requested type. isNodeCreatedWithLabel
        // decides whether it starts with a label.
        TSAddNodeCommand c = new TSEAddNodeCommand(nodeType, graph, p.getX(),
            p.getY(), (TSENodeUI) getGraphWindow().getCurrentNodeUI(),
            getGraphWindow().isNodeCreatedWithLabel());
        getGraphWindow().transmit(c);
        c.setMarginLists(nestedGraphs, margins);
      }
      else {
        TSAddNodeCommand c = new TSEAddNodeCommand(graph, p.getX(), p.getY(),
            (TSENodeUI) getGraphWindow().getCurrentNodeUI(),
            getGraphWindow().isNodeCreatedWithLabel());
        getGraphWindow().transmit(c);
        c.setMarginLists(nestedGraphs, margins);
      }
    }
  }

  /**
   * Sets the type of node that is to be created.
   * 
   * @param nodeType
   *          The type of node to be created as defined in
   *          <code>TSGraph</code>.
   */
  public void setType(int nodeType) {
    // A type of 0 is ignored and leaves typeSpecified and nodeType unchanged.
    if (nodeType != 0) {
      typeSpecified = true;
      this.nodeType = nodeType;
    }
  }

  /**
   * Sets whether the state should discard the virtual node in the graph after
   * creating the node in the graph. The default is false.
   * 
   * @param b
   *          True if the virual node is to be discarded.
   */
  public void setDiscardVirtualNode(boolean b) {
    discardVirtual = b;
  }

  /**
   * Gets the type of node to be created.
   * 
   * @return Returns the type of node as defined in <code>TSGraph</code>.
   */
  public int getType() {
    return nodeType;
  }

  /**
   * Gets the "ghost" virtual node.
   * 
   * @return The "ghost" virtual node.
   */
  protected TSENode getVirtualNode() {
    return virtualNode;
  }

  /**
   * Gets the stored mouse event.
   * 
   * @return Returns the mouse event.
   */
  public MouseEvent getMouseEvent() {
    return mouseEvent;
  }

  /**
   * Sets the mouse event.
   * 
   * @param event
   *          The mouse event.
   */
  public void setMouseEvent(MouseEvent event) {
    mouseEvent = event;
  }

  /**
   * Specifies whether the virtual node should be released from the graph when
   * realizing the state.
   * 
   * @return Returns true if the virtual node should be released from the graph
   *         when realizing the state, false otherwise.
   * 
   * @see #setDiscardVirtualNode
   */
  public boolean isDiscardVirtualNode() {
    return discardVirtual;
  }

  /**
   * Specifies whether, by default, the virtual node should be released from the
   * graph when realizing the state. Subclasses must override this method if
   * the default behavior is not suitable.
   * 
   * @return Returns true if the virtual node should be released from the graph
   *         when realizing the state, false otherwise.
   */
  public boolean isDiscardVirtualNodeByDefault() {
    return false;
  }

  /**
   * Returns the current selected subgraph in the graph window.
   * 
   * @return The selected subgraph.
   */
  public TSEGraph getSelectedGraph() {
    return graph;
  }

  /**
   * Builds lists of nested graphs and their constant margins.
   */
  private void buildMarginLists() {
    // With no graph manager the lists are left as they were: null before any press, otherwise
    // those of an earlier press.
    TSDGraphManager manager = getGraphWindow().getGraphManager();
    if (manager == null) {
      return;
    }
    // Fresh lists are made on each press, so commands from earlier presses keep their own.
    nestedGraphs = new Vector();
    margins = new Vector();
    TSNestingManager.buildNestedGraphList(manager.getMainDisplayGraph(),
        nestedGraphs, false);
    if (nestedGraphs != null) {
      Iterator iter = nestedGraphs.iterator();
      while (iter.hasNext()) {
        TSEGraph g = (TSEGraph) iter.next();
        // The index order is left, right, bottom, top. margins.get(i) belongs to
        // nestedGraphs.get(i).
        double[] margin = new double[4];
        TSGraphTailor t = g.getTailor();
        margin[0] = t.getLeftConstantMargin();
        margin[1] = t.getRightConstantMargin();
        margin[2] = t.getBottomConstantMargin();
        margin[3] = t.getTopConstantMargin();
        margins.add (margin);
      }
    }
  }

}

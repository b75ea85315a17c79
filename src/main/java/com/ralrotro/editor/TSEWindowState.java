package com.ralrotro.editor;

import com.ralrotro.complexity.TSNestingManager;
import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.drawing.TSDNode;
import com.ralrotro.drawing.TSEdgeLabel;
import com.ralrotro.drawing.TSGNode;
import com.ralrotro.drawing.TSNodeLabel;
import com.ralrotro.drawing.TSPEdge;
import com.ralrotro.editor.graphics.TSEGraphics;
import com.ralrotro.editor.ui.TSEEdgeLabelUI;
import com.ralrotro.editor.ui.TSENodeLabelUI;
import com.ralrotro.editor.ui.TSENodeUI;
import com.ralrotro.editor.ui.TSEPNodeUI;
import com.ralrotro.graph.TSAbstractGraphObject;
import com.ralrotro.graph.TSGraphManager;
import com.ralrotro.graph.TSNode;
import com.ralrotro.util.TSBaseTransform;
import com.ralrotro.util.TSConstPoint;
import com.ralrotro.util.TSConstRect;
import com.ralrotro.util.TSExpTransform;
import com.ralrotro.util.TSRect;
import com.ralrotro.util.TSTransform;

import java.awt.Cursor;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

/**
 * Handles user interface events and paints the drawing display. This class is
 * the base class of the graph window states.
 */
public abstract class TSEWindowState {

   /**
    * Default value of the scrolling step.
    */
   final static int DEFAULT_SCROLLING_STEP = 10;
   /**
    * Current default cursor.
    */
   Cursor defaultCursor;
   /**
    * Current action cursor.
    */
   Cursor actionCursor;
   /**
    * Parent state.
    */
   TSEWindowState parentState;
   /**
    * Current graph window.
    */
   TSEGraphWindow graphWindow;
   /**
    * Current canvas.
    */
   JComponent canvas;
   /**
    * Hit-test tolerance value for connectors.
    */
   private double connectorHitTolerance = 10;
   /**
    * When viewing area needs to scroll, specifies the value of a minimal
    * scrolling step.
    */
   int scrollingStep;
   /**
    * Specifies the name of the window state.
    */
   String name;
   /**
    * Region that is to be repainted.
    */
   TSRect dirtyRegion;
   
   
   /**
    * Initializes a newly created window state.
    */
   public TSEWindowState() {
      // A state built this way has no parent, so finalizeState leaves it in place.
      this(null);
   }
   
   /**
    * Initializes a newly created window state with the specified parent
    * window state object.
    * 
    * @param parentState Parent window state object.
    */
   public TSEWindowState(TSEWindowState parentState) {
      // The scroll step defaults to DEFAULT_SCROLLING_STEP device pixels, and the name defaults to
      // the runtime class name. The default and action cursors start as the predefined default and
      // hand cursors.
      this.parentState = parentState;
      scrollingStep = DEFAULT_SCROLLING_STEP;
      name = this.getClass().getName();
      defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
      actionCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
   }
   
   
   /**
    * This initialization method that allows to perform custom
    * initialization of the window state. Called on graph window state
    * initialization.
    */
   protected void init() {
   }
   
   /**
    * Paints the display of the window.
    * 
    * @param g Graphics object used for painting.
    */
   public void paint(TSEGraphics g) {
   }
   
   /**
    * Gets the visible node at the specified location. If none of the
    * visible nodes intersect the specified point, <code>null</code> is
    * returned. The current graph is used to search for the node.
    * 
    * @param worldPt World location.
    * @param desiredOwner Restrict the search of the node to the specified
    *           owner.
    * @return Node at the specified point or <code>null</code> if no
    *         node can be found.
    */
   public TSENode getNodeAt(TSConstPoint worldPt, TSEObject desiredOwner) {
      // The current graph comes from the graph window, so a window must be attached before any
      // lookup without a graph argument runs.
      return getNodeAt(worldPt, desiredOwner, getGraph());
   }
   
   
   /**
    * Same as <code>getNodeAt(TSConstPoint)</code> but the search for the
    * node is done in the specified <code>graph</code> object.
    * 
    * @param worldPt World location.
    * @param desiredOwner Restrict the search of the node to the specified
    *           owner.
    * @param graph Graph object used for searching the node.
    * @return Node at the specified point or <code>null</code> if no
    *         node can be found.
    */
   public TSENode getNodeAt(TSConstPoint worldPt, TSEObject desiredOwner,
                            TSEGraph graph) {
      // Nodes are hit only when they contain the point itself, because the search rectangle has
      // zero width and height. The edge searches widen the rectangle by the hit tolerance instead.
      return (TSENode)graph.getLastNodeTouchingBounds(
             new TSConstRect(worldPt.getX(), worldPt.getY(),
                             worldPt.getX(), worldPt.getY()),
             desiredOwner);
   }
   
   
   /**
    * Gets the visible node label at the specified location. If none of the
    * visible node labels intersect the specified point, <code>null</code> is
    * returned. The current graph is used to search for the node label.
    * 
    * @param worldPt World location.
    * @param desiredOwner Restrict the search of the node label to the specified
    *           owner.
    * @return Node label at the specified point or <code>null</code> if none can be found.
    */
   public TSENodeLabel getNodeLabelAt(TSConstPoint worldPt, TSEObject desiredOwner) {
      return getNodeLabelAt(worldPt, desiredOwner, getGraph());
   }
   
   
   /**
    * Same as <code>getNodeLabelAt(TSConstPoint)</code> but the search for the
    * node is done in the specified <code>graph</code> object.
    * 
    * @param worldPt World location.
    * @param desiredOwner Restrict the search of the node to the specified
    *           owner.
    * @param graph Graph object used for searching the node label.
    * @return Node label at the specified point or <code>null</code> if none can be found.
    */
   public TSENodeLabel getNodeLabelAt(TSConstPoint worldPt, TSEObject desiredOwner,
                                      TSEGraph graph) {
      return (TSENodeLabel)graph.getLastNodeLabelTouchingBounds(
             new TSConstRect(worldPt.getX(), worldPt.getY(), worldPt.getX(),
                             worldPt.getY()), desiredOwner);
   }
   
   
   /**
    * Gets the visible connector of a node at a specified location. If
    * there is no connector at the specified location,
    * <code>null</code> is returned. If no graph has been specified, current
    * graph is used.
    * 
    * @param worldPt World location.
    * @param desiredOwner Restrict the search of the connector to the specified
    *           owner.
    * @return Connector at the specified location or <code>null</code> if
    *         none can be found.
    */
   public TSEConnector getConnectorAt(TSConstPoint worldPt, TSEObject desiredOwner) {
      return getConnectorAt(worldPt, desiredOwner, getGraph());
   }
   
   
   /**
    * Same as <code>getConnectorAt(TSConstPoint)</code> but the search for the
    * connector is done in the specified <code>graph</code> object.
    * 
    * @param worldPt World location.
    * @param desiredOwner Restrict the search of the connector to the specified
    *           owner.
    * @param graph Graph object used for searching the connector.
    * @return Connector at the specified location or <code>null</code> if
    *         none can be found.
    */
   public TSEConnector getConnectorAt(TSConstPoint worldPt, TSEObject desiredOwner,
                                      TSEGraph graph) {
      // Connectors also use a zero-size rectangle, so this lookup has no tolerance.
      // getClosestConnector uses the connector hit tolerance instead.
      return (TSEConnector)graph.getLastConnectorTouchingBounds(
             new TSConstRect(worldPt.getX(), worldPt.getY(),
                             worldPt.getX(), worldPt.getY()),
             desiredOwner);
   }
   
   
   /**
    * Gets the visible inter-graph edge at the specified location. If
    * there is no inter-graph edge at the specified location, null is
    * returned. Note that the search for the inter-graph edges is done at the
    * top-level of the graph manager.
    * 
    * @param worldPt World location.
    * @param desiredOwner Restrict the search of the edge to the specified
    *           owner.
    * @return Inter-graph edge at the specified location or <code>null</code>
    *         if the edge cannot be found.
    */
   public TSEEdge getIntergraphEdgeAt(TSConstPoint worldPt,
                                      TSEObject desiredOwner) {
      // With no inter-graph edges there is nothing to find. This skips the search on every call
      // made from the label, path node and object lookups.
      if (((TSGraphManager)getGraphWindow().getGraphManager()).intergraphEdges().isEmpty()) {
         return null;
      }
      // The tolerance is split around the point. A hit tolerance of 6 gives a square from x - 3 to
      // x + 3 and from y - 3 to y + 3, in world units.
      double halfTolerance = graphWindow.getHitTolerance() / 2;
      return (TSEEdge)((TSEGraph)((TSGraphManager)
                     getGraphWindow().getGraphManager()).intergraph()).getLastIntergraphEdgeTouchingBounds(
             new TSConstRect(worldPt.getX() - halfTolerance,
                             worldPt.getY() - halfTolerance,
                             worldPt.getX() + halfTolerance,
                             worldPt.getY() + halfTolerance),
             desiredOwner);
   }
   
   
   /**
    * Gets the visible edge at the specified location. If none of the
    * visible edges intersect the specified point, <code>null</code> is
    * returned. If no graph has been specified, current graph is used to
    * search the edge.
    * 
    * @param worldPt World location.
    * @param desiredOwner Restrict the search of the edge to the specified
    *           owner.
    * @return Edge at the specified point or <code>null</code> if no edge
    *         can be found.
    */
   public TSEEdge getEdgeAt(TSConstPoint worldPt, TSEObject desiredOwner) {
      return getEdgeAt(worldPt, desiredOwner, getGraph());
   }
   
   
   /**
    * Same as <code>getEdgeAt(TSConstPoint)</code> but the search for the
    * edge is done in the specified graph.
    * 
    * @param worldPt World location.
    * @param desiredOwner Restrict the search of the edge to the specified
    *           owner.
    * @param graph Graph object used for searching the edge.
    * @return Edge at the specified point or <code>null</code> if no edge
    *         can be found.
    */
   public TSEEdge getEdgeAt(TSConstPoint worldPt, TSEObject desiredOwner,
                            TSEGraph graph) {
      double halfTolerance = graphWindow.getHitTolerance() / 2;
      return (TSEEdge)graph.getLastEdgeTouchingBounds(
             new TSConstRect(worldPt.getX() - halfTolerance,
                             worldPt.getY() - halfTolerance,
                             worldPt.getX() + halfTolerance,
                             worldPt.getY() + halfTolerance),
             desiredOwner);
   }
   
   
   /**
    * Gets the visible edge label at the specified location. If none of the
    * visible edge labels intersect the specified point, <code>null</code> is
    * returned. If no graph has been specified, current graph is used to
    * search the edge label.
    * 
    * @param worldPt World location.
    * @param desiredOwner Restrict the search of the edge label to the
    *           specified owner.
    * @return Edge label at the specified point or <code>null</code> if no edge label
    *         can be found.
    */
   public TSEEdgeLabel getEdgeLabelAt(TSConstPoint worldPt, TSEObject desiredOwner) {
      return getEdgeLabelAt(worldPt, desiredOwner, getGraph());
   }
   
   
   /**
    * Same as <code>getEdgeLabelAt(TSConstPoint)</code> but the search for the
    * edge label is done in the specified graph.
    * 
    * @param worldPt World location.
    * @param desiredOwner Restrict the search of the edge label to the
    *           specified owner.
    * @param graph Graph object used for searching the edge label.
    * @return Edge label at the specified point or <code>null</code> if no edge label
    *         can be found.
    */
   public TSEEdgeLabel getEdgeLabelAt(TSConstPoint worldPt, TSEObject desiredOwner,
                                      TSEGraph graph) {
      // When an inter-graph edge lies under the point, the given graph is replaced by that edge's
      // transform graph. The label search then runs there instead of in the graph passed in.
      TSEEdge intergraphEdge = this.getIntergraphEdgeAt(worldPt, desiredOwner);
      if (intergraphEdge != null) {
         graph = (TSEGraph)intergraphEdge.getTransformGraph();
      }
      return (TSEEdgeLabel)graph.getLastEdgeLabelTouchingBounds(
             new TSConstRect(worldPt.getX(), worldPt.getY(), worldPt.getX(),
                             worldPt.getY()),
             desiredOwner);
   }
   
   
   /**
    * Gets the path node at the specified location. If none of the path
    * nodes intersect the specified point, <code>null</code> is
    * returned. If no graph has been specified, current graph is used to
    * search the path node.
    * 
    * @param worldPt World location.
    * @param desiredOwner Restrict the search of the path node to the
    *           specified owner.
    * @return Path node at the specified point or <code>null</code> if no path node
    *         can be found.
    */
   public TSEPNode getPathNodeAt(TSConstPoint worldPt, TSEObject desiredOwner) {
      return getPathNodeAt(worldPt, desiredOwner, getGraph());
   }
   
   
   /**
    * Same as <code>getPathNodeAt(TSConstPoint)</code> but the search for the
    * path node is done in the specified graph.
    * 
    * @param worldPt World location.
    * @param desiredOwner Restrict the search of the path node to the
    *           specified owner.
    * @param graph Graph object used for searching the path node.
    * @return Path node at the specified point or <code>null</code> if no path node
    *         can be found.
    */
   public TSEPNode getPathNodeAt(TSConstPoint worldPt, TSEObject desiredOwner,
                                 TSEGraph graph) {
      // An inter-graph edge under the point redirects the search to its transform graph, the same
      // replacement made for edge labels.
      TSEEdge intergraphEdge = this.getIntergraphEdgeAt(worldPt, desiredOwner);
      if (intergraphEdge != null) {
         graph = (TSEGraph)intergraphEdge.getTransformGraph();
      }
      return (TSEPNode)graph.getLastPathNodeTouchingBounds(
             new TSConstRect(worldPt.getX(), worldPt.getY(), worldPt.getX(),
                             worldPt.getY()),
             desiredOwner);
   }
   
   
   /**
    * Gets the visible path edge at the specified location. If none of the
    * visible path edges intersect the specified point, <code>null</code> is
    * returned. If no graph has been specified, current graph is used to
    * search the path edge.
    * 
    * @param worldPt World location.
    * @param desiredOwner Restrict the search of the path edge to the specified
    *           owner.
    * @return Path edge at the specified point or <code>null</code> if no path edge
    *         can be found.
    */
   public TSPEdge getPathEdgeAt(TSConstPoint worldPt, TSEObject desiredOwner) {
      return getPathEdgeAt(worldPt, desiredOwner, getGraph());
   }
   
   
   /**
    * Same as <code>getPathEdgeAt(TSConstPoint)</code> but the search for the
    * path edge is done in the specified graph.
    * 
    * @param worldPt World location.
    * @param desiredOwner Restrict the search of the path edge to the specified
    *           owner.
    * @param graph Graph object used for searching the path edge.
    * @return Path edge at the specified point or <code>null</code> if no path edge
    *         can be found.
    */
   public TSPEdge getPathEdgeAt(TSConstPoint worldPt, TSEObject desiredOwner,
                                TSEGraph graph) {
      double halfTolerance = graphWindow.getHitTolerance() / 2;
      // Path edges are thin, so, like edges, they are hit within a square of the window hit
      // tolerance. An inter-graph edge under the point redirects the search to its transform
      // graph.
      TSEEdge intergraphEdge = this.getIntergraphEdgeAt(worldPt, desiredOwner);
      if (intergraphEdge != null) {
         graph = (TSEGraph)intergraphEdge.getTransformGraph();
      }
      return graph.getLastPathEdgeTouchingBounds(
             new TSConstRect(worldPt.getX() - halfTolerance,
                             worldPt.getY() - halfTolerance,
                             worldPt.getX() + halfTolerance,
                             worldPt.getY() + halfTolerance),
             desiredOwner);
   }
   
   
   /**
    * Gets the closest connector to given point within the connector hit
    * tolerance. In case more than one connector is at the same distance from
    * the specified point, the last connector found is returned. Unspecified
    * connectors are not included in the search.
    * 
    * @param node Node where search for the closest connector is performed.
    * @param worldPt World location relative to which the closest connector is
    *           found.
    * @param includeDefault If this parameter is set to <code>true</code>, then
    *           the default connector of the node is also checked, otherwise
    *           it is not included in the search.
    * @return Closest connector to given location, or <code>null</code> if
    *         none is found.
    */
   public TSEConnector getClosestConnector(TSENode node, TSConstPoint worldPt,
                                           boolean includeDefault) {
      return getClosestConnector(node, worldPt, includeDefault, false);
   }
   
   
   /**
    * Gets the closest connector to given point within the connector hit
    * tolerance. In case more than one connector is at the same distance from
    * the specified point, the last connector found is returned.
    * 
    * @param node Node where search for the closest connector is performed.
    * @param worldPt World location relative to which the closest connector is
    *           found.
    * @param includeDefault If this parameter is set to <code>true</code>, then
    *           the default connector of the node is also checked, otherwise
    *           it is not included in the search.
    * @param unspecified If this parameter is set to <code>true</code>, then
    *           unspecified connectors are also checked if they are closest to
    *           <code>worldPt</code>, otherwise they are not included in the
    *           search.
    * @return Closest connector to given location, or <code>null</code> if
    *         none is found or <code>node</code> or <code>worldPt</code> is
    *         <code>null</code>.
    */
   public TSEConnector getClosestConnector(TSENode node, TSConstPoint worldPt,
                                           boolean includeDefault,
                                           boolean unspecified) {
      // A null node or point returns null before any connector is examined.
      if ((node == null) || (worldPt == null)) {
         return null;
      }
      TSEConnector closestConn = null;
      List<TSEConnector> connectors = ((TSDNode) node).connectors();
      // Starting the minimum at the tolerance means a connector farther away than the tolerance is
      // never returned. Because the test is <=, a connector exactly at the tolerance counts, and
      // ties go to the last one in the list. With tolerance 10 and distances 4, 7, 4, the third
      // connector is returned.
      double minDistance = getConnectorHitTolerance();
      for (TSEConnector conn : connectors) {
         // Skip default connector if <code>includeDefault</code> is set to
         // <code>false</code> or not unspecified point connectors if
         // <code>unspecified</code> is set to <code>false</code>.
         if ((((conn.equals(
               ((TSDNode) node).getDefaultConnector())) && (!includeDefault)) ||
               ((!conn.isSpecified()) && (!unspecified)))) {
            continue;
         }
         // The distance runs from the point to the connector center in world coordinates, so the
         // connector tolerance is in world units.
         double distance =
                worldPt.distance(conn.getCenterX(), conn.getCenterY());
         if (distance <= minDistance) {
            closestConn = conn;
            minDistance = distance;
         }
      }
      return closestConn;
   }
   
   
   /**
    * Gets the hit-test tolerance for connectors: the maximum distance from a
    * point within which <code>getClosestConnector</code> finds connectors.
    * 
    * @return Hit test tolerance value for connectors.
    */
   public double getConnectorHitTolerance() {
      return connectorHitTolerance;
   }
   
   
   /**
    * Sets the hit-test tolerance to use when searching for connectors. If the
    * specified <code>tolerance</code> value is non-positive, it will be
    * ignored and the previous value of the hit tolerance will be used.
    * 
    * @param tolerance Hit test tolerance value for connectors.
    */
   public void setConnectorHitTolerance(double tolerance) {
      // Zero, negative and NaN values all fail this test and leave the tolerance unchanged.
      if (tolerance > 0) {
         connectorHitTolerance = tolerance;
      }
   }
   
   
   /**
    * Gets the visible object at the specified location. The objects are
    * searched in the following order: path nodes, connectors, edge labels,
    * node labels, inter-graph edges, edges, nodes.
    * 
    * @param worldPt World location.
    * @return Object at the specified point or <code>null</code> if no object
    *         exists at the specified point.
    */
   public TSEObject getObjectAt(TSConstPoint worldPt) {
      return getObjectAt(worldPt, null);
   }
   
   
   /**
    * Gets the top visible object at the specified location that is (or is
    * contained in) the <code>desiredOwner</code> object. The objects are
    * searched in the following order: path nodes, connectors, edge labels,
    * node labels, inter-graph edges, edges, nodes.
    * 
    * @param worldPt World location.
    * @param desiredOwner Restrict the search of the object to the specified
    *           owner.
    * @return Top object at the specified point with the specified owner, or
    *         <code>null</code> if no such object is found.
    */
   public TSEObject getObjectAt(TSConstPoint worldPt, TSEObject desiredOwner) {
      return getObjectAt(worldPt, desiredOwner, getGraph());
   }
   
   
   /**
    * Same as <code>getObjectAt(TSConstPoint, TSEObject)</code>, but the
    * search for the object is done in the specified <code>graph</code>
    * object.
    * 
    * @param worldPt World location.
    * @param desiredOwner Restrict the search of the object to the specified
    *           owner.
    * @param graph Graph object used for searching the object.
    * @return Top object at the specified point with the specified owner, or
    *         <code>null</code> if no such object is found.
    */
   public TSEObject getObjectAt(TSConstPoint worldPt, TSEObject desiredOwner,
                                TSEGraph graph) {
      // Object kinds are tried from small and topmost to large, and the first hit wins. A path
      // node or connector lying over an edge or node is therefore picked before it, and reordering
      // these checks changes which object a click selects.
      TSEObject topObject;
      // Get top object at the specified location.
      topObject = getPathNodeAt(worldPt, desiredOwner, graph);
      if (topObject != null) {
         return topObject;
         // If there is no path node at the specified location,
         // look for a connector at the same location.
      }else {
         topObject = getConnectorAt(worldPt, desiredOwner, graph);
         if (topObject != null) {
            return topObject;
            // If there is no connector at the specified location,
            // look for an edge label at the same location.
         }else {
            topObject = getEdgeLabelAt(worldPt, desiredOwner, graph);
            if (topObject != null) {
               return topObject;
               // If there is no edge label at the specified location,
               // look for a node label at the same location.
            }else {
               topObject = getNodeLabelAt(worldPt, desiredOwner, graph);
               if (topObject != null) {
                  return topObject;
                  // If there is no node label at the specified location,
                  // look for an edge at the same location.
               }else {
                  // Inter-graph edges are searched at the top level of the graph manager and
                  // ignore the graph argument. They are found the same way at every level of the
                  // nested recursion below.
                  topObject = getIntergraphEdgeAt(worldPt, desiredOwner);

                  if (topObject != null) {
                     return topObject;
                  } else {
                     topObject = getEdgeAt(worldPt, desiredOwner, graph);
                     if (topObject != null) {
                        return topObject;
                        // In case there is no edge at the specified point
                        // look for a node at the same location.
                     }else {
                        topObject = getNodeAt(worldPt, desiredOwner, graph);
                        // The nested search applies only to expanded nodes and only when the
                        // window allows nested editing. Otherwise the node found is returned as
                        // hit, or null.
                        if (getGraphWindow().isNestedGraphEditingEnabled() &&
                            (topObject != null) &&
                            ((TSDNode)topObject).isExpanded()) {
                           // When nested editing is on and the hit node is expanded, the search
                           // recurses into its nested graph with the same owner filter. An object
                           // drawn inside an expanded node therefore always wins over the node
                           // itself, and the recursion goes as deep as expanded nodes are nested.
                           TSEObject nestedObject =
                                 getObjectAt(worldPt, desiredOwner,
                                 (TSEGraph)TSNestingManager.getNestedGraph(
                                 (TSDNode)topObject));
                           if (nestedObject != null) {
                              return nestedObject;
                           }
                           // An expanded node with nothing hit inside it is returned only when the
                           // point lies on its frame. A click on the empty interior of an expanded
                           // node yields null rather than the node.
                           if (!((TSDNode)topObject).intersectsNodeFrame(worldPt)) {
                              //in case if the nested graph is expanded,
                              //the object is returned if it intersects
                              //the node's frame
                              topObject = null;
                           }
                        }
                        return topObject;
                     }
                  }
               }
            }
         }
      }
   }
   
   
   /**
    * Gets the ID of the grapple located under the specified point. The
    * grapple ID indicates on which node label semantic the grapple is
    * attached. If no grapple is found at the specified location, a
    * value of <code>0</code> is returned.
    * 
    * @param worldPt Location to test for a grapple.
    * @return Value of grapple under <code>worldPt</code> or
    *         <code>0</code> if there is no grapple.
    */
   public int getGrappleAt(TSConstPoint worldPt) {
      TSEGraphManager graphManager =
             graphWindow.getGraphManager();
      int resultGrapple = 0;
      // Grapples are tested in device coordinates, so the world point becomes a 1 x 1 device-pixel
      // rectangle.
      Rectangle testRect = new Rectangle(
            graphWindow.transform.xToDevice(worldPt.getX()),
            graphWindow.transform.yToDevice(worldPt.getY()), 1, 1);
      // Check nodes
      // -----------
      if (graphManager.hasSelectedNodes()) {
         Iterator<TSENode> nodeIterator = graphManager.selectedNodes().iterator();
         while (nodeIterator.hasNext()) {
            TSENode node = nodeIterator.next();
            TSENodeUI nodeUI = (TSENodeUI)node.getUI();
            // The window transform is composed with the owner graph's local-to-main-display
            // transform. This maps objects in nested graphs into the same device coordinates as
            // testRect. A null transform skips the object, so its grapples are never tested.
            TSExpTransform transform =
                  ((TSDGraph)((TSNode)nodeUI.getOwnerNode()).getOwnerGraph()).getLocalToMainDisplayGraphTransform();
            // Check whether the mouse cursor is over a grapple of the
            // object.
            if (transform != null) {
               resultGrapple = nodeUI.
                               getGrappleTouchingBounds(testRect, TSExpTransform.compose(graphWindow.getTransform(), transform));
               // The first non-zero grapple wins. Kinds are checked in the order nodes, edge
               // labels, node labels, path nodes, so a node grapple hides a label grapple at the
               // same pixel. Zero is reserved to mean no grapple.
               if (resultGrapple != 0) {
                  return resultGrapple;
               }
            }
         }
      }
      // Check edge labels
      // -----------------
      if (graphWindow.getGraphManager().hasSelectedEdgeLabels(true)) {
         Iterator<TSEEdgeLabel> edgeLabelIterator = graphWindow.getGraphManager().selectedEdgeLabels(
                                             true).iterator();
         while (edgeLabelIterator.hasNext()) {
            TSEEdgeLabel edgeLabel = edgeLabelIterator.next();
            TSEEdgeLabelUI edgeLabelUI = (TSEEdgeLabelUI)edgeLabel.getUI();
            TSExpTransform transform =
                  ((TSEdgeLabel)edgeLabelUI.getOwnerLabel()).getTransformGraph().getLocalToMainDisplayGraphTransform();
            // Check whether the mouse cursor is over a grapple of the
            // object.
            if (transform != null) {
               resultGrapple = edgeLabelUI.
                               getGrappleTouchingBounds(testRect, TSExpTransform.compose(graphWindow.getTransform(), transform));
               if (resultGrapple != 0) {
                  return resultGrapple;
               }
            }
         }
      }
      // Check node labels
      // -----------------
      if (graphWindow.getGraphManager().hasSelectedNodeLabels()) {
         Iterator<TSENodeLabel> nodeLabelIterator = graphWindow.getGraphManager().selectedNodeLabels().iterator();
         while (nodeLabelIterator.hasNext()) {
            TSENodeLabel nodeLabel = nodeLabelIterator.next();
            TSENodeLabelUI nodeLabelUI = (TSENodeLabelUI)nodeLabel.getUI();
            TSExpTransform transform =
                  ((TSDGraph)((TSNodeLabel)nodeLabelUI.getOwnerLabel()).getOwnerGraph()).getLocalToMainDisplayGraphTransform();
            // Check whether the mouse cursor is over a grapple of the
            // object.
            if (transform != null) {
               resultGrapple = nodeLabelUI.
                               getGrappleTouchingBounds(testRect, TSExpTransform.compose(graphWindow.getTransform(), transform));
               if (resultGrapple != 0) {
                  return resultGrapple;
               }
            }
         }
      }
      // Check path nodes
      // ----------------
      if (graphManager.hasSelectedPathNodes(true)) {
         Iterator<TSEPNode> pathNodeIterator = graphWindow.getGraphManager().selectedPathNodes(
                                                       true).iterator();
         while (pathNodeIterator.hasNext()) {
            TSEPNode pathNode = pathNodeIterator.next();
            TSEPNodeUI pathNodeUI = (TSEPNodeUI)pathNode.getUI();
            TSExpTransform transform =
                  ((TSGNode)pathNodeUI.getOwnerPathNode()).getTransformGraph().getLocalToMainDisplayGraphTransform();
            // Check whether the mouse cursor is over a grapple of the
            // object.
            if (transform != null) {
               resultGrapple = pathNodeUI.
                               getGrappleTouchingBounds(testRect, TSExpTransform.compose(graphWindow.getTransform(), transform));
               if (resultGrapple != 0) {
                  return resultGrapple;
               }
            }
         }
      }
      return 0;
   }
   
   
   /**
    * Gets the owner object of the grapple located under the specified point.
    * If no grapple is found at the specified location, null is returned.
    * 
    * @param worldPt Location to test for a grapple.
    * @return Owner object of grapple under <code>worldPt</code> or
    * <code>null</code> if there is no grapple.
    */
   public TSESolidObject getOwnerOfGrappleAt(TSConstPoint worldPt) {
      TSEGraphManager graphManager =
             graphWindow.getGraphManager();
      // This uses the same device-pixel test and the same order of kinds as getGrappleAt, but
      // returns the owner instead of the grapple ID.
      Rectangle testRect = new Rectangle(
            graphWindow.transform.xToDevice(worldPt.getX()),
            graphWindow.transform.yToDevice(worldPt.getY()), 1, 1);
      // Check nodes
      // -----------
      if (graphManager.hasSelectedNodes()) {
         Iterator<TSENode> nodeIterator = graphManager.selectedNodes().iterator();
         while (nodeIterator.hasNext()) {
            TSENode node = nodeIterator.next();
            TSENodeUI nodeUI = (TSENodeUI)node.getUI();
            TSExpTransform transform =
                  ((TSDGraph)((TSNode)nodeUI.getOwnerNode()).getOwnerGraph()).getLocalToMainDisplayGraphTransform();
            // Check whether the mouse cursor is over a grapple of the
            // object.
            if (transform != null) {
               if (nodeUI.
                   getGrappleTouchingBounds(testRect, TSExpTransform.compose(graphWindow.getTransform(), transform)) != 0) {
                  return node;
               }
            }
         }
      }
      // Check edge labels
      // -----------------
      if (graphWindow.getGraphManager().hasSelectedEdgeLabels(true)) {
         Iterator<TSEEdgeLabel> edgeLabelIterator = graphWindow.getGraphManager().selectedEdgeLabels(
                                             true).iterator();
         while (edgeLabelIterator.hasNext()) {
            TSEEdgeLabel edgeLabel = edgeLabelIterator.next();
            TSEEdgeLabelUI edgeLabelUI = (TSEEdgeLabelUI)edgeLabel.getUI();
            TSExpTransform transform =
                  ((TSEdgeLabel)edgeLabelUI.getOwnerLabel()).getTransformGraph().getLocalToMainDisplayGraphTransform();
            // Check whether the mouse cursor is over a grapple of the
            // object.
            if (transform != null) {
               if (edgeLabelUI.
                   getGrappleTouchingBounds(testRect, TSExpTransform.compose(graphWindow.getTransform(), transform)) != 0) {
                  return edgeLabel;
               }
            }
         }
      }
      // Check node labels
      // -----------------
      if (graphWindow.getGraphManager().hasSelectedNodeLabels()) {
         Iterator<TSENodeLabel> nodeLabelIterator = graphWindow.getGraphManager().selectedNodeLabels().iterator();
         while (nodeLabelIterator.hasNext()) {
            TSENodeLabel nodeLabel = nodeLabelIterator.next();
            TSENodeLabelUI nodeLabelUI = (TSENodeLabelUI)nodeLabel.getUI();
            TSExpTransform transform =
                  ((TSDGraph)((TSNodeLabel)nodeLabelUI.getOwnerLabel()).getOwnerGraph()).getLocalToMainDisplayGraphTransform();
            // Check whether the mouse cursor is over a grapple of the
            // object.
            if (transform != null) {
               if (nodeLabelUI.
                   getGrappleTouchingBounds(testRect, TSExpTransform.compose(graphWindow.getTransform(), transform)) != 0) {
                  return nodeLabel;
               }
            }
         }
      }
      // Check path nodes
      // ----------------
      if (graphManager.hasSelectedPathNodes(true)) {
         Iterator<TSEPNode> pathNodeIterator = graphManager.selectedPathNodes(
                                                       true).iterator();
         while (pathNodeIterator.hasNext()) {
            TSEPNode pathNode = pathNodeIterator.next();
            TSEPNodeUI pathNodeUI = (TSEPNodeUI)pathNode.getUI();
            TSExpTransform transform =
                  ((TSGNode)pathNodeUI.getOwnerPathNode()).getTransformGraph().getLocalToMainDisplayGraphTransform();
            // Check whether the mouse cursor is over a grapple of the
            // object.
            if (transform != null) {
               if (pathNodeUI.
                   getGrappleTouchingBounds(testRect, TSExpTransform.compose(graphWindow.getTransform(), transform)) != 0) {
                  return pathNode;
               }
            }
         }
      }
      return null;
   }
   
   
   /**
    * Sets the cursor on the drawing canvas of the graph window.
    * 
    * @param cursor New cursor to be set on the drawing canvas.
    */
   public void setCursor(Cursor cursor) {
      // Before a graph window is attached, the cursor change is dropped.
      if (graphWindow != null) {
         graphWindow.setCursorOnCanvas(cursor);
      }
   }
   
   
   /**
    * Scrolls the viewing area of the drawing in order to display the given
    * location in the window view. The procedure takes current state of the
    * transformation for the drawing into account and avoids scrolling if the
    * point is already visible.
    * 
    * @param worldPt Point in world coordinates to scroll to.
    * @param paintImmediately If <code>true</code>, immediately paints the
    *           scrolled area.
    * @return Returns <code>true</code> if the viewing area was scrolled,
    *         otherwise <code>false</code> is returned.
    */
   public boolean updateVisibleArea(TSConstPoint worldPt,
                                    boolean paintImmediately) {
      TSTransform transform = graphWindow.transform;
      // A point already inside the world bounds leaves the view unchanged and reports false.
      if (transform.getWorldBounds().contains(worldPt)) {
         return false;
      }
      int deltaX = 0, deltaY = 0;
      TSConstRect bounds = transform.getWorldBounds();
      if (worldPt.getX() < bounds.getLeft()) {
         // The view scrolls by a fifth of the device distance to the point, but at least
         // scrollingStep pixels, using integer division. With a step of 10, a point 200 pixels
         // left of the view gives -40, and one 20 pixels away gives -10.
         deltaX = -Math.max(transform.widthToDevice(
               bounds.getLeft() - worldPt.getX()) / 5, scrollingStep);
      }else if (worldPt.getX() > bounds.getRight()) {
         deltaX = Math.max(transform.widthToDevice(
               worldPt.getX() - bounds.getRight()) / 5, scrollingStep);
      }
      // World Y grows upward from bottom to top. A point below the bottom yields a positive deltaY
      // and one above the top a negative one, while on X a point to the left yields a negative
      // delta.
      if (worldPt.getY() < bounds.getBottom()) {
         deltaY = Math.max(transform.heightToDevice(
               bounds.getBottom() - worldPt.getY()) / 5, scrollingStep);
      }else if (worldPt.getY() > bounds.getTop()) {
         deltaY = -Math.max(transform.heightToDevice(
               worldPt.getY() - bounds.getTop()) / 5, scrollingStep);
      }
      // This scroll runs whenever the point is outside the view, and true is returned even when
      // both deltas come out as 0.
      graphWindow.scrollBy(deltaX, deltaY, paintImmediately);
      return true;
   }
   
   
   /**
    * Adds the specified rectangle to the dirty region, which will be repainted
    * accordingly. The rectangle is ignored if it does not intersect the
    * current world bounds.
    * 
    * @param rect Rectangle to add to the region that needs to be repainted.
    */
   public void addDirtyRegion(TSConstRect rect) {
      // Rectangles that do not touch the visible world bounds are dropped, so changes out of view
      // never widen the repaint. A null rectangle is ignored.
      if ((rect == null) || (!rect.intersects(
            getGraphWindow().getTransform().getWorldBounds()))) {
         return;
      }
      if (dirtyRegion == null) {
         // The first rectangle is copied into a new TSRect, so later merges change only the dirty
         // region and not the caller's rectangle.
         dirtyRegion = new TSRect(rect);
      }else {
         dirtyRegion.merge(rect);
      }
   }
   
   
   /**
    * Add a region to the dirty region that defines the given rectangle that
    * is related with this object.
    * 
    * @param object Object for which to retrieve the repainting region and
    *           add it to the region to be repainted.
    */
   public void addDirtyRegion(TSEObject object) {
      TSDGraph graph = null;
      if (((TSAbstractGraphObject)object).getOwnerGraph() != null) {
         TSDGraph ownerGraph =
               (TSDGraph)((TSAbstractGraphObject)object).getOwnerGraph();
         // Objects of the inter-graph are located on screen through the transform graph of the
         // inter-graph edge they are or belong to.
         if (ownerGraph.isIntergraph()) {
            TSEEdge edge = null;
            // Get the inter-graph edge, either the object itself or its owner.
            if (object instanceof TSEEdge) {
               edge = (TSEEdge)object;
            }else {
               // Any object of the inter-graph that is not itself an edge is taken to be owned by
               // one, so its owner must be a TSEEdge for this cast.
               edge =
                     (TSEEdge)((TSAbstractGraphObject)object).getOwner();
            }
            // An inter-graph edge that is not viewable adds nothing to the dirty region, and
            // neither does any object it owns.
            if (!edge.isViewable()) {
               return;
            }

            graph = (TSEGraph)edge.getTransformGraph();
         }else if (ownerGraph.isHideGraph()) {
            // Objects of a hide graph are located through the graph they were hidden from.
            graph = ownerGraph.hideFromGraph();
         }else {
            graph = ownerGraph;
         }
      }else {
         // An object with no owner graph is located through the current graph.
         graph = getGraph();
      }
      if (graph != null) {
      TSExpTransform transform = graph.getLocalToMainDisplayGraphTransform();
      // Without a local-to-main-display transform the object adds nothing. Otherwise its invalid
      // region goes through the rectangle overload and is dropped if it is off screen.
      if (transform != null) {
        addDirtyRegion(object.getUI().getInvalidRegion(
                  getGraphWindow().getTransform(), transform));
      }
      }
   }
   
   
   /**
    * Adds a list of objects or rectangles to the dirty region that contains
    * the space that is to be repainted.
    * 
    * @param objects List of objects for which to retrieve the repainting
    *           region and add it to the region to be repainted.
    */
   public void addDirtyRegion(List objects) {
      // Elements other than rectangles and editor objects, null included, are skipped without
      // error.
      for (Iterator i = objects.iterator(); i.hasNext(); ) {
         Object obj = i.next();
         if (obj instanceof TSConstRect) {
            addDirtyRegion((TSConstRect)obj);
         }else if (obj instanceof TSEObject) {
            addDirtyRegion((TSEObject)obj);
         }
      }
   }
   
   
   /**
    * Adds a specified point to the dirty region, which will be repainted
    * accordingly.
    * 
    * @param point Point to add to the region that needs to be repainted.
    */
   public void addDirtyRegion(TSConstPoint point) {
      addDirtyRegion(point, 0);
   }
   
   
   /**
    * Adds a specified point to the dirty region, which will be repainted
    * accordingly.
    * 
    * @param point Point to add to the region that needs to be repainted.
    * @param radius Value by which the bounds of the region are enlarged for
    *           the given <code>point</code>.
    */
   public void addDirtyRegion(TSConstPoint point, double radius) {
      // Unlike the rectangle overload, a point is added whether or not it is visible.
      if (point == null) {
         return;
      }
      double x = point.getX();
      double y = point.getY();
      if (dirtyRegion == null) {
         dirtyRegion = new TSRect(x - radius, y - radius, x + radius,
                                y + radius);
      }else {
         // Sides only move outward, so the region never shrinks. With left 0 and right 10, a point
         // at x = 12 with radius 1 sets the right edge to 13.
         if (x - radius < dirtyRegion.getLeft()) {
            dirtyRegion.setLeft(x - radius);
         }
         if (x + radius > dirtyRegion.getRight()) {
            dirtyRegion.setRight(x + radius);
         }
         if (y - radius < dirtyRegion.getBottom()) {
            dirtyRegion.setBottom(y - radius);
         }
         if (y + radius > dirtyRegion.getTop()) {
            dirtyRegion.setTop(y + radius);
         }
      }
   }
   
   
   /**
    * Gets the region of the view that is to be repainted. If the result is
    * <code>null</code>, the whole window needs to be repainted.
    * 
    * @return Value of the dirty region.
    */
   public TSRect getDirtyRegion() {
      // A null region means nothing has been added since the last reset, and paintDirtyRegion then
      // repaints the whole window.
      return dirtyRegion;
   }
   
   
   /**
    * Sets the dirty region to the specified rectangle.
    * 
    * @param dirtyRegion The dirtyRegion to set.
    */
   public void setDirtyRegion(TSRect dirtyRegion) {
      this.dirtyRegion = dirtyRegion;
   }
   
   
   /**
    * Requests a repaint of the canvas area covered by the dirty region that
    * was previously specified. If there is no dirty region, the whole window
    * is repainted.
    * 
    * @param resetRegion Determines whether to reset the dirty region to
    *           <code>null</code> or not.
    */
   public void paintDirtyRegion(boolean resetRegion) {
      if (dirtyRegion != null) {
         // The repaint starts at the device position of the world top edge. It is padded 5 pixels
         // on each side, so width and height grow by 10. A region mapped to (20, 30) with device
         // size 50 x 40 repaints (15, 25, 60, 50).
         TSBaseTransform transform = graphWindow.transform;
         // Pad the repainted area by 5 pixels on each side.
         graphWindow.canvas.repaint(
               transform.xToDevice(dirtyRegion.getLeft()) - 5,
               transform.yToDevice(dirtyRegion.getTop()) - 5,
               transform.widthToDevice(dirtyRegion.getWidth()) + 10,
               transform.heightToDevice(dirtyRegion.getHeight()) + 10);
         // Passing false keeps the region, so later additions keep growing it from its current
         // bounds.
         if (resetRegion) {
            dirtyRegion = null;
         }
      }else {
         // A null dirty region means the whole window is redrawn.
         getGraphWindow().fastRepaint();
      }
   }
   
   
   /**
    * If the action is in progress, cancel it.
    */
   public void cancelAction() {
   }
   
   
   /**
    * Changes the state back to its parent. The parent state is then reset
    * through its <code>resetState()</code> method.
    */
   public void finalizeState() {
      // A state without a parent stays current, because setState ignores null.
      setState(parentState);
   }
   
   
   /**
    * Resets the state to its initial settings by setting the default cursor
    * on the canvas.
    */
   public void resetState() {
      setCursor(defaultCursor);
   }
   
   
   /**
    * Switches the window to the specified state and calls the method that resets
    * the state. Also sets the current state of the graph window to the
    * specified state.
    * 
    * @param state State to switch to.
    */
   public void setState(TSEWindowState state) {
      if (state != null) {
         // The new state becomes current before its resetState runs, so the cursor set there lands
         // on the window's canvas. A null state leaves the current state unchanged.
         graphWindow.setCurrentState(state);
         state.resetState();
      }
   }
   
   
   /**
    * Gets the parent of the current state of the window.
    * 
    * @return Parent state of the graph window.
    */
   public TSEWindowState getParentState() {
      return parentState;
   }
   
   
   /**
    * Gets the cursor to set while some action is in progress. Interaction
    * states can set the action cursor whenever appropriate.
    * 
    * @return Action cursor for the current state of the window.
    */
   public Cursor getActionCursor() {
      return actionCursor;
   }
   
   
   /**
    * Sets the cursor to set while some action is in progress. Interaction
    * states can set the action cursor whenever appropriate.
    * 
    * @param newCursor Action cursor for the current state of the window.
    */
   public void setActionCursor(Cursor newCursor) {
      actionCursor = newCursor;
   }
   
   
   /**
    * Gets the default cursor for this state.
    * 
    * @return Default cursor set for the current state of the window.
    */
   public Cursor getDefaultCursor() {
      return defaultCursor;
   }
   
   
   /**
    * Sets the default cursor for this state.
    * 
    * @param newCursor Default cursor set for the current state of the window.
    */
   public void setDefaultCursor(Cursor newCursor) {
      defaultCursor = newCursor;
   }
   
   
   /**
    * Gets the value of the scrolling step used when scrolling some part of the
    * view that currently doesn't fit into the visible area of the drawing.
    * 
    * @return Value of the minimum step used for scrolling.
    */
   public int getScrollingStep() {
      return scrollingStep;
   }
   
   
   /**
    * Sets the value of the scrolling step used when scrolling some part of the
    * view that currently doesn't fit into the visible area of the drawing.
    * 
    * @param scrollingStep Value of the minimum step used for scrolling.
    */
   public void setScrollingStep(int scrollingStep) {
      // There is no range check here. The value is the lower bound of each scroll in
      // updateVisibleArea, so with 0 a point 3 device pixels outside the view scrolls by 3 / 5 =
      // 0.
      this.scrollingStep = scrollingStep;
   }
   
   
   /**
    * Gets the current graph used in this window state.
    * 
    * @return Graph object used in this graph window state.
    */
   protected TSEGraph getGraph() {
      return graphWindow.getGraph();
   }
   
   
   /**
    * Gets the canvas of the view.
    * 
    * @return Canvas of the view.
    */
   protected JComponent getCanvas() {
      return canvas;
   }
   
   
   /**
    * Gets the current graph window.
    * 
    * @return Graph window of the current window state.
    */
   protected TSEGraphWindow getGraphWindow() {
      return graphWindow;
   }
   
   
   /**
    * Sets the graph window to the specified window.
    * 
    * @param graphWindow Graph window object for this window state.
    */
   protected void setGraphWindow(TSEGraphWindow graphWindow) {
      this.graphWindow = graphWindow;
      // The canvas is taken from the window before init runs, so init may rely on getCanvas and
      // getGraphWindow.
      this.canvas = graphWindow.canvas;
      init();
   }
   
   /**
    * Sets the name of the window state.
    * 
    * @param name Name of the state.
    */
   public void setName(String name) {
      this.name = name;
   }
   
   /**
    * Gets the name of the window state.
    * 
    * @return Name of the window state.
    */
   public String getName() {
      return name;
   }
}

package com.ralrotro.editor.ui;

import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.editor.TSEEdge;
import com.ralrotro.editor.TSEEdgeLabel;
import com.ralrotro.editor.TSENode;
import com.ralrotro.editor.TSENodeLabel;
import com.ralrotro.editor.graphics.TSEGraphics;
import com.ralrotro.graph.TSGraphManager;
import com.ralrotro.util.TSBaseTransform;
import com.ralrotro.util.TSConstRect;
import com.ralrotro.util.TSExpTransform;
import com.ralrotro.util.TSTransform;

import java.awt.Rectangle;
import java.awt.Shape;
import java.util.List;

/**
 * This class can be used to override the existing <code>draw</code> and
 * <code>drawOutline</code> methods for changing the implementation.
 * <p>
 * To replace all calls to the <code>TSENodeUI.draw</code>
 * method with a call to a specific implementation of the <code>draw</code>
 * method, follow these steps:
 * <ol>
 * <li>Create a class, say <code>MyNodeUI</code>, that extends
 * <code>TSENodeUI</code>.</li>
 * <li>Override the <code>draw</code> method in <code>MyNodeUI</code>.</li>
 * <li>Create a class, say <code>MyGraphUI</code>, that extends
 * <code>TSEDefaultGraphUI</code>.</li>
 * <li>Override the <code>draw</code> method in <code>MyGraphUI</code> and call
 * the draw of <code>MyNodeUI</code>.</li>
 * </ol>
 *
 */
public class TSEDefaultGraphUI extends TSEGraphUI {

    /**
     * Draw the outlines of the graph to a given <code>TSEGraphics</code> device.
     * All outlines are drawn in progressive layers starting with node outlines,
     * then node connector outlines, followed by node label outlines, then edge
     * outlines, edge bend outlines and finally edge label outlines.
     *
     * @param g <code>TSEGraphics</code> device to draw on.
     */
    @Override
    public void drawOutline(TSEGraphics g) {

        // All nodes and their associated labels and ports outlines are
        // drawn in layers with appropriate UI nesting in them.
        if (this.getOwnerGraph().numberOfNodes() > 0) {
            // The raw List casts assume every entry of nodes() is a TSENode. Any other member
            // fails with ClassCastException inside the loop, not at the cast.
            for (TSENode node : (List<TSENode>) this.getOwnerGraph().nodes()) {

                // If node is not visible, then do not draw anything.
                if (!node.isVisible())
                    continue;

                // Select the appropriate node UI based on whether the
                // node is selected or not, and then draw its outline.
                if (node.isSelected()) {
                    // A node gets either the selection outline or the plain outline, never both.
                    node.getUI().drawSelectedOutline(g);
                } else {
                    node.getUI().drawOutline(g);
                }

                // Connector outlines are drawn for every visible node, selected or not. They come
                // after the node outline so they paint above it.
                node.getNodeUI().drawConnectorOutlines(g);

                // Draw outline for all visible labels of this node in progressive
                // layers.
                if (node.numberOfLabels() > 0) {
                    // Labels come after the node and its connectors, so label outlines sit on top
                    // of both.
                    for (TSENodeLabel nodeLabel : (List<TSENodeLabel>) node.labels()) {
                        if (nodeLabel.isVisible()) {
                            if (nodeLabel.isSelected()) {
                                nodeLabel.getUI().drawSelectedOutline(g);
                            } else {
                                nodeLabel.getUI().drawOutline(g);
                            }
                        }
                    }
                }
            }
        }

        // All edges, bends and labels are drawn in layers with
        // appropriate UI nesting in them.
        if (this.getOwnerGraph().numberOfEdges() > 0) {
            // Edges are drawn only after all nodes, so edge outlines overlay every node outline.
            for (TSEEdge edge : (List<TSEEdge>) this.getOwnerGraph().edges()) {

                // If edge is not visible, then do not draw it.
                if (!edge.isVisible())
                    continue;

                // Select the appropriate edge UI based on whether the
                // edge is selected or not, and then draw it.
                if (edge.isSelected()) {
                    edge.getUI().drawSelectedOutline(g);
                } else {
                    edge.getUI().drawOutline(g);
                }

                // Bend outlines follow the edge outline so bend marks stay visible over the edge
                // line.
                edge.getEdgeUI().drawBendOutlines(g);

                // Draw outline for all visible labels of this edge in progressive
                // layers.
                if (edge.numberOfLabels() > 0) {
                    for (TSEEdgeLabel edgeLabel : (List<TSEEdgeLabel>) edge.labels()) {
                        if (edgeLabel.isVisible()) {
                            if (edgeLabel.isSelected()) {
                                edgeLabel.getUI().drawSelectedOutline(g);
                            } else {
                                edgeLabel.getUI().drawOutline(g);
                            }
                        }
                    }
                }
            }
        }

        // Intergraph edges are held by the graph manager, not by any graph. Only the graph UI
        // whose owner graph is the edge's transform graph paints it here, so a given edge is drawn
        // in one graph's coordinates only.
        TSGraphManager graphManager = this.getOwnerGraph().getOwnerGraphManager();
        if (graphManager.intergraphEdges().size() > 0) {
            for (TSEEdge edge : (List<TSEEdge>) graphManager.intergraphEdges()) {
                if (!edge.isVisible() || edge.getTransformGraph() != this.getOwnerGraph())
                    continue;

                // Both checks must hold: an edge that is visible but not viewable is skipped too.
                if (!edge.isViewable())
                    continue;

                // Select the appropriate edge UI based on whether the
                // edge is selected or not, and then draw it.
                if (edge.isSelected()) {
                    edge.getUI().drawSelectedOutline(g);
                } else {
                    edge.getUI().drawOutline(g);
                }

                edge.getEdgeUI().drawBendOutlines(g);

                // Draw outline for all visible labels of this edge in progressive
                // layers.
                if (edge.numberOfLabels() > 0) {
                    for (TSEEdgeLabel edgeLabel : (List<TSEEdgeLabel>) edge.labels()) {
                        if (edgeLabel.isVisible()) {
                            if (edgeLabel.isSelected()) {
                                edgeLabel.getUI().drawSelectedOutline(g);
                            } else {
                                edgeLabel.getUI().drawOutline(g);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Draw the graph to a given <code>TSEGraphics</code> device. All nodes, edges,
     * their labels, bends and ports are drawn in layers with appropriate UI
     * nesting in them.
     *
     * @param g             <code>TSEGraphics</code> device to draw to.
     * @param isSelectedFilled Boolean value indicating whether selected objects
     *                      should be drawn with filled fill color or not.
     */
    public void draw(TSEGraphics g, boolean isSelectedFilled) {

        // All nodes, their labels and ports are drawn in layers with
        // appropriate UI nesting in them.
        if (this.getOwnerGraph().numberOfNodes() > 0) {
            // No clip test is made here. Every visible node, edge and label is handed to its UI,
            // and only the device clip already set on g limits the painting.
            for (TSENode node : (List<TSENode>) this.getOwnerGraph().nodes()) {

                // If node is not visible, then do not draw anything.
                if (!node.isVisible())
                    continue;

                // Select the appropriate node UI based on whether the
                // node is an owner graph or not, and then draw it.
                if (node.getUI() instanceof TSEChildGraphUI) {
                    // The child graph UI draws the nested graph. It is given false for selected,
                    // so all of its contents are drawn.
                    TSEChildGraphUI childGraphUI = (TSEChildGraphUI) node.getUI();
                    // The selected appearance is used only when isSelectedFilled is true. With
                    // false, selected nodes are drawn like unselected ones.
                    if (node.isSelected() && isSelectedFilled) {
                        childGraphUI.drawSelected(g, isSelectedFilled, false);
                    } else {
                        childGraphUI.draw(g, isSelectedFilled, false);
                    }
                } else
                if (node.isSelected() && isSelectedFilled) {
                    node.getUI().drawSelected(g);
                } else {
                    node.getUI().draw(g);
                }

                // Draw all connectors of this node using the NodeUI UI class.
                node.getNodeUI().drawConnectors(g, isSelectedFilled);

                // Draw all visible labels of this node in progressive
                // layers.
                if (node.numberOfLabels() > 0) {
                    for (TSENodeLabel label : (List<TSENodeLabel>) node.labels()) {
                        if (label.isVisible()) {
                            if (label.isSelected() && isSelectedFilled) {
                                label.getUI().drawSelected(g);
                            } else {
                                label.getUI().draw(g);
                            }
                        }
                    }
                }
            }
        }

        // All edges, bends and labels are drawn in layers with
        // appropriate UI nesting in them.
        if (this.getOwnerGraph().numberOfEdges() > 0) {
            for (TSEEdge edge : (List<TSEEdge>) this.getOwnerGraph().edges()) {

                // If edge is not visible, then do not draw it.
                if (!edge.isVisible())
                    continue;

                // Select the appropriate edge UI based on whether the
                // edge is selected or not, and then draw it.
                if (edge.isSelected() && isSelectedFilled) {
                    edge.getUI().drawSelected(g);
                } else {
                    edge.getUI().draw(g);
                }

                // Bends come after the edge body so they paint on top of the line.
                edge.getEdgeUI().drawBends(g, isSelectedFilled);

                // Draw all visible labels of this edge in progressive
                // layers.
                if (edge.numberOfLabels() > 0) {
                    for (TSEEdgeLabel label : (List<TSEEdgeLabel>) edge.labels()) {
                        if (label.isVisible()) {
                            if (label.isSelected() && isSelectedFilled) {
                                label.getUI().drawSelected(g);
                            } else {
                                label.getUI().draw(g);
                            }
                        }
                    }
                }
            }
        }

        // Same ownership rule as in drawOutline: only the graph matching the edge's transform
        // graph draws it.
        TSGraphManager graphManager = this.getOwnerGraph().getOwnerGraphManager();
        if (graphManager.intergraphEdges().size() > 0) {
            for (TSEEdge edge : (List<TSEEdge>) graphManager.intergraphEdges()) {
                if (!edge.isVisible() || edge.getTransformGraph() != this.getOwnerGraph())
                    continue;

                if (!edge.isViewable())
                    continue;

                // Select the appropriate edge UI based on whether the
                // edge is selected or not, and then draw it.
                if (edge.isSelected() && isSelectedFilled) {
                    edge.getUI().drawSelected(g);
                } else {
                    edge.getUI().draw(g);
                }

                edge.getEdgeUI().drawBends(g, isSelectedFilled);

                // Draw all visible labels of this edge in progressive
                // layers.
                if (edge.numberOfLabels() > 0) {
                    for (TSEEdgeLabel edgeLabel : (List<TSEEdgeLabel>) edge.labels()) {
                        if (edgeLabel.isVisible()) {
                            if (edgeLabel.isSelected() && isSelectedFilled) {
                                edgeLabel.getUI().drawSelected(g);
                            } else {
                                edgeLabel.getUI().draw(g);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Draw the objects in graph that intersect with the specified clip bounds.
     * This function will not draw the objects that do not intersect with the clip
     * rect. Since nodes are drawn first, most of the edges will still not draw
     * if the source or target node is not invalidated. There for nodes should be
     * drawn as a group before connected edges are drawn.
     *
     * @param g             The TSEGraphics object to draw on.
     * @param isSelectedFilled Boolean value indicating if selected objects should be drawn
     *                      with filled fill color or not.
     * @param clipBounds    The area in the local coordinates to draw. Only objects that
     *                      intersect with the clip bounds are drawn.
     */
    public synchronized void draw(TSEGraphics g,
            boolean isSelectedFilled,
            TSConstRect clipBounds) {
        // Delegates with clip true and selected false. clipBounds is first cut to the viewport's
        // world bounds, and all objects are drawn.
        draw(g, isSelectedFilled, true, clipBounds, false);
    }

    /**
     * Draw the objects in graph that intersect with the specified clip bounds.
     * This function will not draw the objects that do not intersect with the clip
     * rect. This method takes an already clipped window rectangle.
     * Since nodes are drawn first, most of the connected edges will still not draw
     * if neither of the source or target nodes are invalidated. Therefore, nodes should be
     * drawn as a group before connected edges are drawn.
     *
     * @param g             The TSEGraphics object to draw on.
     * @param isSelectedFilled Boolean value indicating if selected objects should be drawn
     *                      with filled fill color or not.
     * @param clip          Indicates if objects should be clipped to viewport bounds.
     * @param clipBounds    The area in the local coordinates to draw. Only objects that
     *                      intersect with the clip bounds are drawn.
     * @param selected      boolean. When true only selected objects are drawn. When false
     *                      all objects are drawn.
     */
    public synchronized void draw(TSEGraphics g,
            boolean isSelectedFilled,
            boolean clip,
            TSConstRect clipBounds,
            boolean selected) {

        // Save the user clip.
        Shape userClip;

        // Make sure the parameters are not null.
        if (g == null || clipBounds == null) {
            // Checked before g is touched, so a rejected call leaves the graphics clip unchanged.
            throw new IllegalArgumentException("null graphics or clipBounds");
        }

        // The same transform serves the viewport intersection and the world-to-device conversion
        // of the clip.
        TSTransform transform = g.getTSTransform();

        // Adjust the clip rect. to the current viewport.
        if (clip) {
            // The intersection is in world coordinates. Returning on null happens before the clip
            // is narrowed, so nothing needs restoring.
            clipBounds = transform.getWorldBounds().intersection(clipBounds);
            if (clipBounds == null) {
                // Nothing left to draw.
                return;
            }
        }

        // Saved before clipRect narrows it. clipRect intersects with the existing clip, so the
        // caller's clip still bounds all drawing until it is restored at the end.
        userClip = g.getClip();

        // Set the clip to the clipping bounds.
        g.clipRect(transform.xToDevice(clipBounds.getLeft()),
                transform.yToDevice(clipBounds.getTop()),
                transform.widthToDevice(clipBounds.getWidth()) + 1,
                transform.heightToDevice(clipBounds.getHeight()) + 1);

        TSDGraph graph = this.getOwnerGraph();
        // Only used on the main display graph path, where invalid regions are tested in main
        // display coordinates.
        TSExpTransform globalTransform = graph.getLocalToMainDisplayGraphTransform();


        // All nodes, their labels and ports are drawn in layers with
        // appropriate UI nesting in them.
        if (this.getOwnerGraph().numberOfNodes() > 0) {
            for (TSENode node : (List<TSENode>) this.getOwnerGraph().nodes()) {
                boolean doDraw;

                // If node is not visible, then do not draw anything.
                if (!node.isVisible()) {
                    continue;
                }

                // On the main display graph the test goes through the node UI's invalid region
                // with both transforms. In other graphs the local bounds are compared with
                // clipBounds directly.
                if (graph.isMainDisplayGraph()) {
                    doDraw = node.getNodeUI().invalidRegionIntersects(clipBounds, transform, globalTransform);
                } else {
                    doDraw = node.getLocalBounds().intersects(clipBounds);
                }

                // Do not draw this node if it is outside the invalidation bounds.
                if (doDraw) {
                    // Select the appropriate node UI based on whether the
                    // node is an owner graph or not, and then draw it.
                    if (node.getUI() instanceof TSEChildGraphUI) {
                        // The child graph UI is called whenever the node intersects, even if the
                        // node itself is unselected. It receives selected so the nested graph
                        // applies the same filter to its own objects.
                        TSEChildGraphUI childGraphUI = (TSEChildGraphUI) node.getUI();
                        if (node.isSelected() && isSelectedFilled) {
                            childGraphUI.drawSelected(g, isSelectedFilled, selected);
                        } else {
                            childGraphUI.draw(g, isSelectedFilled, selected);
                        }
                    // Only draw anything if we are drawing regular object or
                    // selected objects and the object is selected.
                    } else if (!selected || node.isSelected()) {
                        if (node.isSelected() && isSelectedFilled) {
                            node.getUI().drawSelected(g);
                        } else {
                            node.getUI().draw(g);
                        }
                    }

                    // Connectors follow the node's selection filter, not a selection state of
                    // their own.
                    if (!selected || node.isSelected()) {
                        // Draw all connectors of this node using the NodeUI UI class.
                        node.getNodeUI().drawConnectors(g, isSelectedFilled);
                    }
                }

                // Draw all visible labels of this node that intersect with the
                // invalidation bounds.
                if (node.numberOfLabels() > 0) {
                    // Labels are tested on their own, so a label can repaint while its node is
                    // skipped, and the other way round.
                    for (TSENodeLabel label : (List<TSENodeLabel>) node.labels()) {
                        if (graph.isMainDisplayGraph()) {
                            doDraw = label.getNodeLabelUI().invalidRegionIntersects(clipBounds, transform, globalTransform);
                        } else {
                            doDraw = label.getLocalBounds().intersects(clipBounds);
                        }

                        // Exclude non-visible labels and ones out of
                        // invalidation area.
                        if (!label.isVisible() ||
                                !doDraw) {
                            continue;
                        }

                        if (selected && !label.isSelected()) {
                            // Draw only selected objects.
                            continue;
                        }

                        if (label.isSelected() && isSelectedFilled) {
                            label.getUI().drawSelected(g);
                        } else {
                            label.getUI().draw(g);
                        }
                    }
                }
            }
        }

        // All edges, bends and labels are drawn in layers with
        // appropriate UI nesting in them.
        if (this.getOwnerGraph().numberOfEdges() > 0) {
            for (TSEEdge edge : (List<TSEEdge>) this.getOwnerGraph().edges()) {

                // If edge is not visible, then do not draw anything.
                if (!edge.isVisible()) {
                    continue;
                }

                // Only draw the edge if it intersects the clip bounds and if it is
                // not excluded by selectability.
                if (edge.getUI().intersects(clipBounds)) {
                    // Edges use the edge UI's own intersects test against clipBounds in every
                    // graph, without the main-display-graph branch used for nodes and labels.
                    if (!selected || edge.isSelected()) {
                        // Select the appropriate edge UI based on whether the
                        // edge is selected or not, and then draw it.
                        if (edge.isSelected() && isSelectedFilled) {
                            edge.getUI().drawSelected(g);
                        } else {
                            edge.getUI().draw(g);
                        }

                        // Bends are drawn here only when isSelectedFilled is true. With false,
                        // edges are painted without bends.
                        if (isSelectedFilled) {
                            edge.getEdgeUI().drawBends(g, isSelectedFilled);
                        }
                    }
                }

                // Draw all visible labels of this edge in progressive
                // layers.
                if (edge.numberOfLabels() > 0) {
                    // Edge labels are tested independently of the edge body, so a label inside the
                    // clip is drawn even if its edge was skipped.
                    for (TSEEdgeLabel label : (List<TSEEdgeLabel>) edge.labels()) {
                        if (graph.isMainDisplayGraph()) {
                            doDraw = label.getEdgeLabelUI().invalidRegionIntersects(clipBounds, transform, globalTransform);
                        } else {
                            doDraw = label.getLocalBounds().intersects(clipBounds);
                        }

                        // Exclude labels out of invalidation area.
                        if (!label.isVisible() ||
                                !doDraw) {
                            continue;
                        }

                        if (selected && !label.isSelected()) {
                            // Draw only selected objects.
                            continue;
                        }

                        if (label.isSelected() && isSelectedFilled) {
                            label.getUI().drawSelected(g);
                        } else {
                            label.getUI().draw(g);
                        }
                    }
                }
            }
        }


        // Intergraph edges are not tested against clipBounds. Only the device clip set above
        // limits them, and the transform-graph rule keeps each one to a single graph UI.
        TSGraphManager graphManager = this.getOwnerGraph().getOwnerGraphManager();
        if (graphManager.intergraphEdges().size() > 0) {
            for (TSEEdge edge : (List<TSEEdge>) graphManager.intergraphEdges()) {
                if (!edge.isVisible() || !edge.isViewable() || edge.getTransformGraph() != this.getOwnerGraph())
                    continue;

                if (!selected || edge.isSelected()) {
                    // Select the appropriate edge UI based on whether the
                    // edge is selected or not, and then draw it.
                    if (edge.isSelected() && isSelectedFilled) {
                        edge.getUI().drawSelected(g);
                    } else {
                        edge.getUI().draw(g);
                    }

                    if (isSelectedFilled) {
                        edge.getEdgeUI().drawBends(g, isSelectedFilled);
                    }
                }

                // Draw all visible labels of this edge in progressive
                // layers.
                if (edge.numberOfLabels() > 0) {
                    for (TSEEdgeLabel edgeLabel : (List<TSEEdgeLabel>) edge.labels()) {
                        if (edgeLabel.isVisible() && (!selected || edgeLabel.isSelected())) {
                            if (edgeLabel.isSelected() && isSelectedFilled) {
                                edgeLabel.getUI().drawSelected(g);
                            } else {
                                edgeLabel.getUI().draw(g);
                            }
                        }
                    }
                }
            }
        }

        // Restore the user clip.
        g.setClip(userClip);
    }

    /**
     * Method to draw all of the objects in the current viewport.
     * This method takes an already clipped window rectangle (dirty region).
     *
     * @param g         TSEGraphics object to draw to.
     * @param viewport  Rectangle representing the current viewport.
     */
    public void drawAll(TSEGraphics g, TSConstRect viewport) {
        // selected is false, so every visible object is drawn.
        drawAll(g, viewport, false);
    }

    /**
     * Method to draw all of the objects in the current viewport.
     * This method takes an already clipped window rectangle (dirty region).
     *
     * @param g         TSEGraphics object to draw to.
     * @param viewport  Rectangle representing the current viewport.
     * @param selected  boolean. When true only selected objects are drawn. When false
     *                  all objects are drawn.
     */
    public void drawAll(TSEGraphics g, TSConstRect viewport, boolean selected) {
        // Make sure the viewport is not null.
        if (viewport == null) {
            // A null viewport draws nothing and leaves the clip untouched. A null g fails at
            // getTSTransform instead.
            return;
        }

        // Draw the object which are inside the dirty region.
        final int margin = 50;

        // The margin is in device pixels. For example, a viewport at device left 100 with width
        // 200 gives a clip starting at 50 with width 250.
        TSBaseTransform transform = g.getTSTransform();
        // The clip bounds are saved as a Rectangle and restored with setClip once all objects are
        // drawn.
        Rectangle clip =
                g.getClipBounds();  // Save the clip.
        g.clipRect(transform.xToDevice(viewport.getLeft()) - margin,
                transform.yToDevice(viewport.getTop()) - margin,
                transform.widthToDevice(viewport.getWidth()) + margin,
                transform.heightToDevice(viewport.getHeight()) + margin);

        // Draw All Nodes, Ports and Labels.
        if (this.getOwnerGraph().numberOfNodes() > 0) {
            for (TSENode node : (List<TSENode>) this.getOwnerGraph().nodes()) {
                if (!node.isVisible()) {
                    continue;
                }

                // Select the appropriate node UI based on whether the
                // node is an owner graph or not, and then draw it.
                if (node.getUI() instanceof TSEChildGraphUI) {
                    TSEChildGraphUI childGraphUI = (TSEChildGraphUI) node.getUI();
                    // isSelectedFilled is always false here, so drawAll never applies the
                    // selection fill, even inside child graphs.
                    childGraphUI.draw(g, false, selected);
                // Only draw selected objects when drawing the selection.
                } else if (!selected || node.isSelected()) {
                    node.getUI().draw(g);
                }

                // Draw all connectors of this node using the NodeUI UI class.
                if (!selected || node.isSelected()) {
                    // Connectors follow the node's selection filter and are drawn without the
                    // selection-fill flag.
                    node.getNodeUI().drawConnectors(g);
                }

                // Draw all visible labels of this node in progressive
                // layers.
                if (node.numberOfLabels() > 0) {
                    for (TSENodeLabel label : (List<TSENodeLabel>) node.labels()) {
                        if (label.isVisible()) {
                            if (!selected || label.isSelected()) {
                                label.getUI().draw(g);
                            }
                        }
                    }
                }
            }
        }

        // Draw all edges and labels.
        if (this.getOwnerGraph().numberOfEdges() > 0) {
            for (TSEEdge edge : (List<TSEEdge>) this.getOwnerGraph().edges()) {
                if (!edge.isVisible()) {
                    continue;
                }

                if (!selected || edge.isSelected()) {
                    // No bends are drawn in drawAll, only the edge body.
                    edge.getUI().draw(g);
                }

                // Draw all visible labels of this edge in progressive
                // layers.
                if (edge.numberOfLabels() > 0) {
                    for (TSEEdgeLabel label : (List<TSEEdgeLabel>) edge.labels()) {
                        if (label.isVisible()) {
                            if (!selected || label.isSelected()) {
                                label.getUI().draw(g);
                            }
                        }
                    }
                }
            }
        }

        // Each intergraph edge is drawn only by the graph UI owning its transform graph.
        TSGraphManager graphManager = this.getOwnerGraph().getOwnerGraphManager();
        if (graphManager.intergraphEdges().size() > 0) {
            for (TSEEdge edge : (List<TSEEdge>) graphManager.intergraphEdges()) {
                if (!edge.isVisible() || edge.getTransformGraph() != this.getOwnerGraph())
                    continue;

                if (!edge.isViewable())
                    continue;

                if (!selected || edge.isSelected()) {
                    edge.getUI().draw(g);
                }

                // Draw all visible labels of this edge in progressive
                // layers.
                if (edge.numberOfLabels() > 0) {
                    for (TSEEdgeLabel edgeLabel : (List<TSEEdgeLabel>) edge.labels()) {
                        if (edgeLabel.isVisible()) {
                            if (!selected || edgeLabel.isSelected()) {
                                edgeLabel.getUI().draw(g);
                            }
                        }
                    }
                }
            }
        }

        // Restore the clip.
        g.setClip(clip);
    }
}

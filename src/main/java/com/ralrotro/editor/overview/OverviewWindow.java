package com.ralrotro.editor.overview;

import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.drawing.TSGNode;
import com.ralrotro.editor.TSEGraphChangeEvent;
import com.ralrotro.editor.TSEGraphChangeListener;
import com.ralrotro.editor.TSEGraphWindow;
import com.ralrotro.editor.TSENode;
import com.ralrotro.editor.TSEWindowInputState;
import com.ralrotro.editor.ui.TSERectangularUI;
import com.ralrotro.editor.ui.TSEWorldUI;
import com.ralrotro.graph.TSGraph;
import com.ralrotro.util.TSBaseTransform;
import com.ralrotro.util.TSConstRect;

import java.awt.Cursor;
import java.awt.Graphics;

/**
 * The overview window used in the overview component. The overview component
 * holds an instance of this object which is a window displaying the graph.
 */
class OverviewWindow extends TSEGraphWindow
    implements TSEGraphChangeListener {

    /*
     * The reference to the instance of the TSEOverviewComponent
     * representing this window.
     */
    TSEOverviewComponent overviewComponent;

    /*
     * The current source window reference. When the overview is
     * switched between windows, this is the current source.
     */
    TSEGraphWindow sourceWindow;

    /*
     * The node used to draw the current viewing area, while mouse
     * interactions can be used to resize this area.
     */
    transient TSENode overviewNode;

    /**
     * Constructor.
     *
     * @param component The instance of the overview component.
     * @param source    The source {@link com.ralrotro.editor.TSEGraphWindow TSEGraphWindow}.
     */
    OverviewWindow(TSEOverviewComponent component, TSEGraphWindow source) {
        // The overview starts on the source's graph manager.
        super(source.getGraphManager(), false);
        overviewComponent = component;
        // attachWindow reads overviewComponent, so the field must be assigned first.
        attachWindow(source);
    }

    /**
     * Helper method to switch windows and update internal state, listeners,
     * etc.
     *
     * @param window The new window to attach to this overview.
     */
    void attachWindow(TSEGraphWindow window) {
        sourceWindow = window;

        setGrid(null);

        // Each attach installs a new input state bound to the new source. It is stopped right away
        // if the component currently has state disabled.
        setDefaultState(new OverviewInputState(this, sourceWindow));

        if (overviewComponent.isStateEnabled() == false) {

            ((TSEWindowInputState) this.getDefaultState()).stopMouseInput();

            this.getDefaultState().setCursor(
                    Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }

        // add the special node to represent the viewBounds.
        overviewNode = (TSENode) ((TSGraph) this.getGraph()).addNode();
        // The marquee node is created through the graph and then removed from it. It exists only
        // to hold the marquee's bounds and draw its grapples, not as part of the graph the
        // overview draws.
        overviewNode.setTag(" ");
        ((TSDGraph) (this.getGraph())).remove(overviewNode);
        TSERectangularUI nodeUI = new TSEWorldUI();
        overviewNode.setUI(nodeUI);
        nodeUI.setTransparent(true);

        // switchWindow removes this listener from the old source before attaching, so each source
        // gets one registration from that path.
        sourceWindow.addGraphChangeListener(this);
    }

    /**
     * Method to switch currently associated graph window to a new instance.
     *
     * @param gw The new graph window to switch to.
     */
    void switchWindow(TSEGraphWindow gw) {

        // The listener is removed even when gw is null, which leaves sourceWindow set but no
        // longer observed.
        sourceWindow.removeGraphChangeListener(this);
        
        if (gw != null) {

            // The graph manager is switched before attachWindow, so the marquee node is created in
            // the new manager's graph.
            this.setGraphManager(gw.getGraphManager());
            attachWindow(gw);
            fitInWindow(false);
        }
    }

    /**
     * Gets the source graph window displayed in the overview.
     *
     * @return Returns the sourceWindow.
     */
    TSEGraphWindow getSourceWindow() {
        return sourceWindow;
    }

    /**
     * Event handler to handle the event triggered by the system on resizing the
     * window on the screen by reducing or increasing the size. We just call
     * <code>fitInWindow()</code> when this is triggered.
     *
     * @param oldwidth  old width of window.
     * @param oldheight old height of window.
     */
    public void onResize(int oldwidth, int oldheight) {
        fitInWindow(false);
    }

    /**
     * We listen to any events from the source window and re-show the graph as
     * needed.
     */
    public void graphChanged(TSEGraphChangeEvent e) {
        //  if we have to switch the graph, then make sure to update.
        if (e.getChangeType() == 4) {
            // For change type 4 the overview follows the source. It swaps only the graph when both
            // share a manager; otherwise it adopts the source's manager. It then refits, passing
            // true in every case.
            if (this.getGraphManager() == sourceWindow.getGraphManager()) {
                this.setGraph(sourceWindow.getGraph(), e.wasPainted());
            } else {
                this.setGraphManager(sourceWindow.getGraphManager());
            }
            fitInWindow(true);
        } else if (e.getChangeType() != 1) {
            // Type 1 only repaints, and only if the event was painted. Every other type refits.
            fitInWindow(e.wasPainted());
        } else {
            if (e.wasPainted()) {
                this.fastRepaint();
            }
        }
    }

    /**
     * Paints the overview and, when needed, the outline of the source window's
     * visible area together with the grapples of the marquee node.
     *
     * @param g graphics object to draw on.
     * @see com.ralrotro.editor.TSEGraphWindow#paint(Graphics g)
     */
    public void paint(Graphics g) {
        // The graph is painted first, so the outline and grapples are drawn on top.
        super.paint(g);
        
        TSConstRect limits = sourceWindow.getTransform().getWorldBounds();

        // This replaces any clip left by super.paint with the whole canvas plus one pixel.
        g.setClip(
            0,
            0,
            getCanvas().getWidth() + 1,
            getCanvas().getHeight() + 1);

        // The outline is drawn only while the source shows the same graph object as the overview.
        if (sourceWindow.getGraph() == getGraph()) {
        
            if (needsBoundsDraw()) {
                // Only in this branch are the marquee node's bounds reset to the source's visible
                // area. The pan and corner-resize states read those bounds, so they see the area
                // from the last paint that drew the outline.
                TSBaseTransform transform = getTransform();
                
                int left = transform.xToDevice(limits.getLeft());
                int top = transform.yToDevice(limits.getTop());

                int width = transform.widthToDevice(limits.getWidth());
                int height = transform.heightToDevice(limits.getHeight());
                
                g.setColor(overviewComponent.boundsColor.getColor());
                // Three nested rectangles form an outline 3 pixels thick that grows outward. For
                // example, left 10 and width 50 give x spans 10 to 60, 9 to 61 and 8 to 62.
                g.drawRect(left, top, width, height);
                g.drawRect(left - 1, top - 1, width + 2, height + 2);
                g.drawRect(left - 2, top - 2, width + 4, height + 4);
    
                ((TSGNode) overviewNode).setBounds(limits);
                ((TSEWorldUI) overviewNode.getUI()).drawGrapples(
                        g,
                        getTransform(),
                        overviewComponent.getBoundsColor());
            }
        }
    }

    /**
     * Forces the overview to redraw the graph.
     *
     * @see com.ralrotro.editor.TSEGraphWindow#drawGraph()
     */
    public void drawGraph() {
        // A runtime failure while drawing is printed and swallowed, so painting the overview does
        // not stop on it.
        try {
            super.drawGraph();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

    }

    /**
     * Forces the overview to redraw the specified display area. We overrode
     * this because we need to look at the values of flag that indicates whether
     * background color/background image is to be rendered in the overview
     * component.
     *
     * @param screenRect The area to redraw in the current overview window.
     */
    public void drawGraph(TSConstRect screenRect) {
        try {
            // overviewComponent is assigned only after the superclass constructor returns, so any
            // draw before then takes the plain superclass path.
            if (overviewComponent == null) {
                super.drawGraph(screenRect);
            } else {
                super.drawGraph(screenRect,
                        overviewComponent.isBackgroundColorDrawn(),
                        overviewComponent.isBackgroundImageDrawn());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forces the redraw of the graph in the given graphics object.
     *
     * @param g                              The graphics object to draw on.
     * @param isBackgroundColorAlreadyDrawn  Indicates if the background color has
     *                                       already been drawn.
     * @param isBackgroundImageAlreadyDrawn  Indicates if the background image has
     *                                       already been drawn.
     * @param isDocumentBackgroundAlreadyDrawn Indicates if the document's
     *                                       background has already been drawn.
     * @see com.ralrotro.editor.TSEGraphWindow#drawGraph(java.awt.Graphics,
     * boolean, boolean, boolean)
     */
    public void drawGraph(
            Graphics g,
            boolean isBackgroundColorAlreadyDrawn,
            boolean isBackgroundImageAlreadyDrawn,
            boolean isDocumentBackgroundAlreadyDrawn
    ) {
        try {
            // let the overview component's flags decide whether the background
            // color, background image and selection state are drawn.
            if (overviewComponent == null) {
                super.drawGraph(
                        g,
                        isBackgroundColorAlreadyDrawn,
                        isBackgroundImageAlreadyDrawn,
                        isDocumentBackgroundAlreadyDrawn);
            } else {
                super.drawGraph(
                        g,
                        isBackgroundColorAlreadyDrawn,
                        overviewComponent.isBackgroundColorDrawn(),
                        overviewComponent.isBackgroundImageDrawn()
                            && !isBackgroundImageAlreadyDrawn,
                        overviewComponent.isSelectionStateDrawn(),
                        isDocumentBackgroundAlreadyDrawn);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public boolean isOverview() {
        return true;
    }

    /**
     * With MARQUEE_STYLE_TWO, the outline is drawn only when the source's visible area is smaller
     * than the overview's on both width and height. With any other style, it is drawn whenever the
     * source's visible area does not contain the overview's. For example, an overview of 1000 by
     * 800 with the source at 300 by 200 draws in both styles.
     */
    boolean needsBoundsDraw() {
        boolean draw = false;

        TSConstRect sourceBounds
            = sourceWindow.getTransform().getWorldBounds();
        TSConstRect viewBounds = getTransform().getWorldBounds();

        if (overviewComponent.getMarqueeDisplayStyle()
                == TSEOverviewComponent.MARQUEE_STYLE_TWO) {

            if (!((sourceBounds.getWidth() >= viewBounds.getWidth())
                || sourceBounds.getHeight() >= viewBounds.getHeight())) {

                draw = true;
            }
        } else if (!sourceBounds.contains(viewBounds)) {
            draw = true;
        }
        return draw;
    }
}

package com.ralrotro.editor.ui;

import com.ralrotro.drawing.TSDEdge;
import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.editor.TSEColor;
import com.ralrotro.editor.TSEEdge;
import com.ralrotro.editor.TSEEdgeLabel;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSENode;
import com.ralrotro.editor.TSEObject;
import com.ralrotro.editor.graphics.TSEGraphics;
import com.ralrotro.util.TSBaseTransform;
import com.ralrotro.util.TSConstPoint;
import com.ralrotro.util.TSConstRect;
import com.ralrotro.util.TSExpTransform;
import com.ralrotro.util.TSPoint;
import com.ralrotro.util.TSRect;
import com.ralrotro.util.TSTransform;

import java.awt.Point;

/**
 * A label will have a specified label UI, which is
 * used to specify how a particular <code>TSEEdgeLabel</code>
 * should be rendered.
 *
 */
public abstract class TSEEdgeLabelUI extends TSELabelUI {

    /**
     * The owner of this UI.
     */
    private TSEEdgeLabel ownerLabel;

    /**
     *  Draws the selected outline and, in 'dragged' mode, the callout outline.
     */
    public void drawSelectedOutline(TSEGraphics graphics) {
        super.drawSelectedOutline(graphics);
        // The callout is drawn only while the label is being dragged.
        if( getOwnerLabel().isDragged() )
            drawCalloutOutline(graphics);
    }

    /**
     *  Takes care of drawing selection indicators.
     *  Overrides TSELabelUI's drawSelected(). If the TSEEdgeLabel is in
     *  'dragged' mode, the method drawCallout() is also called to draw
     *  the callout line and grapple.
     */
    public void drawSelected(TSEGraphics graphics) {
        super.drawSelected(graphics);
        if( getOwnerLabel().isDragged() )
            drawCallout(graphics);
    }

    public void drawCalloutOutline(TSEGraphics graphics) {
        TSEEdgeLabel ownerLabel = getOwnerLabel();
        TSPoint drawablePoint = getDrawableAttachmentPoint();
        // Converts the attachment point into the label's local space so it matches getLocalCenter
        // and getLocalBounds. This is skipped when the label or its edge has no owner.
        if (ownerLabel.isOwned() && ownerLabel.getOwner().isOwned()) {
            ownerLabel.getTransformGraph().inverseExpandedTransformPoint(drawablePoint);
        }
        TSConstPoint p2 = ownerLabel.getLocalCenter();
        // Finds where the segment from the attachment point to the label center crosses the label
        // bounds. The result is null when there is no crossing, for example when the attachment
        // point lies inside the label.
        TSConstPoint intersectionPoint = ownerLabel.getLocalBounds().intersection(drawablePoint.getX(),drawablePoint.getY(),p2.getX(),p2.getY() );
        if (intersectionPoint == null) {
               intersectionPoint = p2;
        }
        TSBaseTransform transform = graphics.getTSTransform();
        Point deviceCenter = transform.pointToDevice(drawablePoint);

        Point deviceLabelIntersection = transform.pointToDevice(intersectionPoint);
        int grappleSize = getGrappleSize(transform.getScaleX());

        graphics.drawLine(deviceCenter.x, deviceCenter.y,
                        deviceLabelIntersection.x,deviceLabelIntersection.y);
        // Offsets by half the size so the grapple is centred on the attachment point. For example,
        // size 7 at (100,50) gives an oval from (97,47), because 7/2 is 3 in integer division.
        graphics.drawOval(deviceCenter.x-grappleSize/2, deviceCenter.y-grappleSize/2,
                                            grappleSize, grappleSize);
    }

    /**
     *  Draws a line from the attachment point on the edge to the
     *  border of the label's bounding box, with a filled grapple at the
     *  attachment point.
     */
    public void  drawCallout( TSEGraphics graphics) {
         TSEEdgeLabel ownerLabel = getOwnerLabel();
         TSPoint drawablePoint = getDrawableAttachmentPoint();
         // Same conversion as in drawCalloutOutline. It changes drawablePoint in place, which is
         // why getDrawableAttachmentPoint returns a fresh point.
         if (ownerLabel.isOwned() && ownerLabel.getOwner().isOwned()) {
           ownerLabel.getTransformGraph().inverseExpandedTransformPoint(drawablePoint);
         }
        TSConstPoint p2 = ownerLabel.getLocalCenter();
        //
        //.... get the intersection point where line intersects the labels area.
        //
        TSConstPoint intersectionPoint = ownerLabel.getLocalBounds().intersection(drawablePoint.getX(),drawablePoint.getY(),p2.getX(),p2.getY() );
        if ( intersectionPoint == null )   // if there was no intersection, use the label center.
                intersectionPoint = p2;

        //.... get the associated transform
        TSBaseTransform transform = graphics.getTSTransform();
        //.... get device coordinates of the line end points
        Point deviceCenter = transform.pointToDevice(drawablePoint);
        Point deviceLabelIntersection = transform.pointToDevice(intersectionPoint);
        //
        //  The grapple size depends on the current scale.
        //
        int grappleSize = getGrappleSize(transform.getScaleX());

        graphics.drawLine(deviceCenter.x, deviceCenter.y,
                            deviceLabelIntersection.x,deviceLabelIntersection.y);
        // Filled grapple here, unlike the outline-only oval in drawCalloutOutline.
        graphics.fillOval(deviceCenter.x-grappleSize/2, deviceCenter.y-grappleSize/2,
                                            grappleSize, grappleSize);
    }

    /**
     * Retrieves the location at which the "callout" line begins.
     *
     * @return The label's attachment point, or the source or target
     *      clipping point of the parent edge if the attachment point lies
     *      inside the source or target node.
     */
    public TSPoint getDrawableAttachmentPoint() {
        TSEEdgeLabel ownerLabel = getOwnerLabel();
        // Assumes the label is owned by a TSEEdge whose end nodes are TSENodes. Any other owner
        // fails the cast.
        TSEEdge edge = (TSEEdge)ownerLabel.getOwner();
        TSENode sourceNode = (TSENode) edge.getSourceNode();
        TSENode targetNode = (TSENode) edge.getTargetNode();
        TSConstPoint p1 = ownerLabel.getAttachmentPoint();

        //
        // If the attachment point is inside the source or target node,
        // use the corresponding clipping point instead.
        //
        if (sourceNode.contains(p1)) {
            p1 = ((TSDEdge)edge).getSourceClippingPoint();
        } else if (targetNode.contains(p1)) {
            p1 = ((TSDEdge)edge).getTargetClippingPoint();
        }
        // Returns a copy so callers can transform it without changing the label's attachment
        // point.
        return new TSPoint(p1);
    }

    /**
     * We need to override these methods, because we want to include the
     * callout line and grapple.
     */
    public TSConstRect getInvalidRegion() {

        // Assumes the edge's graph is a TSDGraph and that its main display graph is a TSEGraph
        // with a graph window.
        TSDGraph graph = (TSDGraph)getOwnerLabel().getOwner().getOwnerGraph();
        TSEGraph flatGraph = (TSEGraph)graph.getMainDisplayGraph();

        return getInvalidRegion(
            flatGraph.getGraphWindow().getTransform(),
            graph.getLocalToMainDisplayGraphTransform()
        );
    }

    public TSConstRect getInvalidRegion(TSTransform defaultMap, TSExpTransform expansionMap) {
        // Relies on the superclass returning a mutable TSRect, which merge below enlarges in
        // place.
        TSRect label_box = (TSRect)super.getInvalidRegion(defaultMap, expansionMap);

        if ( getOwnerLabel().isDragged()) {
            TSBaseTransform baseTransform = TSExpTransform.compose(defaultMap, expansionMap);
            //
            // Get the drawable attachment point
            //
            TSConstPoint drawablePoint = getDrawableAttachmentPoint();
            //
            // Now add the grapple to the enclosing bounding box
            //
            int grappleSize = getGrappleSize(baseTransform.getScaleX());
            // The grapple size is in device pixels, so it is converted to world units. For
            // example, 8 pixels at scale 2 gives a width of 4, so the box grows by 2 on each side
            // of the point.
            double widthToWorld = defaultMap.widthToWorld(grappleSize);
            double heightToWorld = defaultMap.heightToWorld(grappleSize);
            label_box.merge(drawablePoint.getX() - widthToWorld/2, //minX
                                 drawablePoint.getY() - heightToWorld/2, //minY
                                 drawablePoint.getX() + widthToWorld/2,  //maxX
                                 drawablePoint.getY() + heightToWorld/2); //maxY
        }
        return  label_box;
    }

    /**
    * Returns the default fill color.
    */
    public TSEColor getDefaultFillColor() {
        return TSEColor.white;
    }

    /**
    * Obtains the margin width for the label.
    *
    * @return The margin width between the text's
    *         bounding rectangle and the outer bounding
    *         rectangle of the object.
    */
    public double getMarginWidth() {
        return 1;
    }

    /**
    * Obtains the margin height for the label.
    *
    * @return The margin height between the text's
    *         bounding rectangle and the outer bounding
    *         rectangle of the object.
    */
    public double getMarginHeight() {
        return 0;
    }

    /**
     * Gets the owner of this UI delegate.
     *
     * @return The owner of this UI delegate.
     */
    public TSEObject getOwner() {
        // Returns the same field as getOwnerLabel.
        return ownerLabel;
    }

    /**
     * Gets the owner label of this UI.
     *
     * @return The owner label of this UI.
     */
    public TSEEdgeLabel getOwnerLabel() {
        return ownerLabel;
    }

    /**
     * Sets the owner of this label UI.
     */
    public void setOwner(TSEEdgeLabel label) {
        ownerLabel = label;
        // A null owner skips the text update, so a UI can be detached without reading text.
        if ( ownerLabel != null ) {
            this.onTextChanged(ownerLabel.getText());
        }
    }

    /**
     * Sets the owner of this UI to null.
     */
    protected void nullifyOwner(){
        ownerLabel = null;
    }
}

package com.ralrotro.editor.ui;

import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.drawing.TSNodeLabel;
import com.ralrotro.editor.TSEColor;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSENodeLabel;
import com.ralrotro.editor.TSEObject;
import com.ralrotro.editor.graphics.TSEGraphics;
import com.ralrotro.graph.TSGraphObject;
import com.ralrotro.util.TSBaseTransform;
import com.ralrotro.util.TSConstPoint;
import com.ralrotro.util.TSConstRect;
import com.ralrotro.util.TSExpTransform;
import com.ralrotro.util.TSRect;
import com.ralrotro.util.TSTransform;

import java.awt.Point;

/**
 * This abstract class is the base class for all node label UI objects.
 */
public abstract class TSENodeLabelUI extends TSELabelUI {
	
	
	// The label that owns this UI.
	private TSENodeLabel ownerLabel;
	
	
	// Graphics methods.
	
	
	/**
	 * Draws the selected outline of the label and, if the label is dragged,
	 * its callout outline.
	 */
	public void drawSelectedOutline(TSEGraphics graphics_p) {
		// The callout is drawn only while the label is dragged. getInvalidRegion adds the
		// attachment area under the same condition, so drawing and repainting stay in step.
		super.drawSelectedOutline(graphics_p);
		
		if (getOwnerLabel().isDragged()) {
			drawCalloutOutline(graphics_p);
		}
	}
	
	/**
	 * Draw the selected node label. Draw the text and the callout.
	 */
	public void drawSelected(TSEGraphics graphics_p) {
		super.drawSelected(graphics_p);
		
		if (getOwnerLabel().isDragged()) {
			drawCallout(graphics_p);
		}
	}
	
	/**
	 * Draws the callout outline of the label. The callout outline
	 * includes an unfilled oval at the attachment point.
	 */
	public void drawCalloutOutline ( 
        TSEGraphics graphics) {
		
		TSNodeLabel owner = getOwnerLabel();
		TSConstPoint attach = owner.getLocalAttachmentPoint();
		TSConstPoint center = owner.getLocalCenter();
        TSConstPoint labelTop ;   
        
        // The callout ends where the segment from the attachment point to the label center crosses
        // the label bounds, so the line stops at the label edge instead of running to its middle.
        labelTop = owner.getLocalBounds().intersection(
                attach.getX(), attach.getY(), 
                center.getX(), center.getY() );
        
        // If the callout line does not intersect the label bounding box,
        // just use the center point.
        if ( labelTop == null ) {
            labelTop = center;
        }
		
        // Get the device points.
		TSBaseTransform transform = graphics.getTSTransform();
		Point attachDevice = transform.pointToDevice ( attach );
		Point labelTopDevice = transform.pointToDevice ( labelTop );
        // The grapple size is in device pixels and depends on the horizontal scale. Integer
        // halving centers the oval on the attachment point; for s = 8 it spans attach - 4 to
        // attach + 4.
        int s = getGrappleSize ( transform.getScaleX() );
		
		graphics.drawLine(attachDevice.x, attachDevice.y, labelTopDevice.x, labelTopDevice.y);
		graphics.drawOval(attachDevice.x-(s/2), attachDevice.y-(s/2), s, s);
	}
	
	/**
	 * Draws the filled callout.
	 */
	public void drawCallout ( 
        TSEGraphics graphics) {
		
		TSNodeLabel owner = getOwnerLabel();
		TSConstPoint attach = owner.getLocalAttachmentPoint();
		TSConstPoint center = owner.getLocalCenter();
        
        // This uses the same endpoint rule as drawCalloutOutline, so the filled callout and its
        // outline share one line.
        TSConstPoint labelTop = owner.getLocalBounds().intersection(
                        attach.getX(), attach.getY(),
					    center.getX(), center.getY() );

        // If the callout line does not intersect the label bounding box,
        // just use the center point.
        if ( labelTop == null ) 
        {
            labelTop = center;
        }
		
		TSBaseTransform transform = graphics.getTSTransform();
		Point attachDevice = transform.pointToDevice( attach );
		Point labelTopDevice = transform.pointToDevice ( labelTop );
        int s = getGrappleSize ( transform.getScaleX() );        
		
		graphics.drawLine(attachDevice.x, attachDevice.y, labelTopDevice.x, labelTopDevice.y);
		graphics.fillOval(attachDevice.x-(s/2), attachDevice.y-(s/2), s, s);
	}
	
	
	// Invalidation methods
	
	
	/**
	 * Overrides the default behavior to include the invalidation of
	 * the callout if the label is dragged.
	 * 
	 * @return The invalid region.
	 */
	public TSConstRect getInvalidRegion() {
		TSDGraph graph = (TSDGraph) ( (TSGraphObject) getOwnerLabel() ).getOwner().getOwnerGraph();
		TSTransform wtransform = ((TSEGraph) graph.getMainDisplayGraph()).getGraphWindow().getTransform();
		TSExpTransform mtransform = graph.getLocalToMainDisplayGraphTransform();
		
		return getInvalidRegion(wtransform, mtransform);
	}
	
	/**
	 * Overrides the default behavior to include the invalidation of
	 * the callout if the label is dragged.
	 * 
	 * @return The invalid region.
	 */
	public TSConstRect getInvalidRegion(TSTransform window_transform, 
            TSExpTransform model_transform) {
		
		// The cast to TSRect lets the callout area be merged in place, so the region from the
		// superclass must be a TSRect.
		TSRect r = (TSRect) super.getInvalidRegion(window_transform, model_transform);
		TSENodeLabel label = getOwnerLabel();
		
		if (label.isDragged()) {
			// The grapple size comes from the composed window and model scale, which matches the
			// size used when drawing. It is then converted back to world units with the window
			// transform alone.
			TSBaseTransform transform = TSExpTransform.compose(window_transform, model_transform);
			TSConstPoint central = ((TSNodeLabel) label).getAttachmentPoint();
			int grappleSize = getGrappleSize ( transform.getScaleX() );
            double minWidth = 
                ( (TSBaseTransform) window_transform ).widthToWorld(grappleSize);
            double minHeight = ( (TSBaseTransform) window_transform ).heightToWorld(grappleSize);
			// The region is a box of grapple size centered on the attachment point. For example,
			// with the point at (100, 50) and minWidth = minHeight = 8, it spans 96..104 by
			// 46..54.
			r.merge(central.getX() - (minWidth / 2),
                    central.getY() - (minHeight / 2),
                    central.getX() + (minWidth / 2), 
                    central.getY() + (minHeight / 2) );
		}
		
		return r;
	}

	/**
	 * Returns the default fill color of the label.
	 */
	public TSEColor getDefaultFillColor() {
		return TSEColor.white;
	}
	
	/**
	 * Returns the default width margin of the label.
	 */
	public double getMarginWidth() {
		return 1.0;
	}
	
	/**
	 * Returns the default height margin of the label.
	 */
	public double getMarginHeight() {
		return 0.0;
	}
	
	
	
	// Owning methods
	
	
	
	/**
	 * Returns the owner of this UI.
	 */
	public TSEObject getOwner() {
		return ownerLabel;
	}
	
	/**
	 * Returns the node label object that owns this UI.
	 */
	public TSENodeLabel getOwnerLabel() {
		return ownerLabel;
	}
	
	/**
	 * Sets the owner of this UI and initializes the UI with the
	 * owner's text.
	 */
	public void setOwner( TSENodeLabel owner_p ) {
		ownerLabel = owner_p;
		
		//have the UI initialize its text (if any)
		if (ownerLabel != null) {
			// The UI picks up the owner's current text at once. A null owner skips this.
			onTextChanged(((TSGraphObject) ownerLabel).getText());
		}
	}
	
	/**
	 * Sets the owning object to null. This may happen before the UI is
	 * deleted.
	 */
	protected void nullifyOwner() {
		// The drawing and invalidation methods dereference the owner without a null check, so they
		// must not run after this.
		ownerLabel = null;
	}
	
}

package com.ralrotro.editor.ui;

import com.ralrotro.complexity.TSNestingManager;
import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.drawing.TSDNode;
import com.ralrotro.drawing.TSGNode;
import com.ralrotro.editor.TSEColor;
import com.ralrotro.editor.TSEFont;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSENode;
import com.ralrotro.editor.TSEObjectUI;
import com.ralrotro.editor.graphics.TSEGraphics;
import com.ralrotro.graph.TSAbstractGraphObject;
import com.ralrotro.graph.TSGraphMember;
import com.ralrotro.util.TSBaseTransform;
import com.ralrotro.util.TSConstRect;
import com.ralrotro.util.TSConstSpacing;
import com.ralrotro.util.TSExpTransform;
import com.ralrotro.util.TSRect;
import com.ralrotro.util.TSTransform;

import java.awt.Font;
import java.awt.Rectangle;

/**
 * UI class representing node of a graph which has a child.
 */
public class TSEChildGraphUI extends TSENodeUI
{

    // constructors

    /**
     * Creates new instance of the object.
     */
    public TSEChildGraphUI()
    {
    }


    /**
     * Copies properties from another TSEObjectUI object to this one. The passed
     * object must be of the same class as this object.
     *
     * @param source Object that share same class with this <code>TSEObjectUI</code>
     *            as specified.
     */
    public void copy( TSEObjectUI source )
    {
        super.copy( source );
        // The cast throws ClassCastException for a source of another class. This class adds no
        // fields of its own to copy.
        TSEChildGraphUI childGraphUI = (TSEChildGraphUI)source;
    }


    /**
     * Draws the element's outline using <code>TSEGraphics</code> object. Draws
     * the child graph's expansion outline as well.
     *
     * @param g <code>TSEGraphics</code> object.
     */
    public void drawOutline( TSEGraphics g )
    {
        //  Draw the element's outline.
        super.drawOutline( g );

        //  Get the child graph of the element.
        TSEGraph graph = (TSEGraph)((TSGraphMember)getOwnerNode()).getChildGraph();

        //  Get the child's transform.
        TSTransform cumulativeTransform =
            TSExpTransform.compose( g.getTSTransform(), ((TSDGraph)graph)
                .getClonedTransform() );

        // derive new graphics
        TSEGraphics derivedGraphics = g.deriveGraphics( cumulativeTransform );

        //  Draw the outline of the child and the viewportSpacing outline.
        graph.getUI().drawOutline( derivedGraphics );

        //  Get the frame of the element.
        TSRect frame = (TSRect)((TSDGraph)graph).getLocalFrameBounds();
        //  Transform the frame to device coordinates.
        Rectangle rect = ((TSBaseTransform)cumulativeTransform).boundsToDevice( frame );

        // frame was already mapped to device coordinates through the child's cumulative transform,
        // so it is drawn with the original graphics.
        g.drawRect( rect.x, rect.y, rect.width, rect.height );
    }


    /**
     * Draws the element using the <code>TSEGraphics</code> object <i>g</i>
     * using the full detail as specified.
     *
     * @param g          <code>TSEGraphics</code> object used for drawing.
     * @param fullDetail Indicates whether full details need to be drawn.
     * @param selected   Indicates whether only selected items need to be drawn.
     */
    public void draw( TSEGraphics g, boolean fullDetail, boolean selected )
    {
        TSENode node = getOwnerNode();
        if( node != null )
        {
            // bounds are in the node's coordinates and drawn with g. frame is in child-graph
            // coordinates and drawn with derivedGraphics.
            TSConstRect bounds = ((TSDNode)node).getLocalBounds();

            //  Get the graph of the <code>TSDNode</code>.
            TSEGraph graph = (TSEGraph)((TSGraphMember)node).getChildGraph();

            //  Get the child graph's frame.
            TSConstRect frame = ((TSDGraph)graph).getLocalFrameBounds();

            //  Get the cumulative transform by combining the current
            //  transform of <code>TSEGraphics</code> with the child
            //  graph's transform.
            TSTransform cumulativeTransform =
                TSExpTransform.compose( g.getTSTransform(), ((TSDGraph)graph)
                    .getClonedTransform() );
            // derive a new graphics
            TSEGraphics derivedGraphics =
                g.deriveGraphics( cumulativeTransform );

            //  Draw the fill.
            if( !selected || node.isSelected() )
            {
                // Drawing order sets layering: node fill, child background, child graph, then
                // border, text and badge on top.
                g.setColor( getFillColor() );
                g.fillRect( bounds );
                //  Draw the background of the child graph.
                if( !isTransparent() )
                {
                    ((TSEGraphUI)graph.getUI()).drawBackground( derivedGraphics,
                        frame, true, true );
                }
            }
            //  Draw the child graph.
            ((TSEGraphUI)graph.getUI()).draw( derivedGraphics,
                fullDetail, false, frame, selected );

            // In selected-only mode, fill, border, text and badge are skipped for unselected
            // nodes. The child graph is still drawn, with the selected flag passed on.
            if( !selected || node.isSelected() )
            {
                //  Draw the border around the child graph.
                if( isBorderDrawn() )
                {
                    g.setColor( getBorderColor() );
                    g.drawRect( bounds );
                    // The child frame border uses derivedGraphics because frame is in child-graph
                    // coordinates.
                    derivedGraphics.drawRect( frame );
                }

                //  Draw the text of the owner.
                if( ((TSAbstractGraphObject)getOwner()).getText() != null )
                {
                    // Text is drawn with the node's own graphics, since drawText() positions it
                    // from the owner's local bounds.
                    drawText( g );
                }

                //  Draw the badge for the object if necessary.
                drawConstraintBadge( g );
            }
        }
    }


    /**
     * Draws the element using the <code>TSEGraphics</code> object <i>g</i>
     * using the full detail.
     *
     * @param g <code>TSEGraphics</code> object used for drawing.
     */
    public void draw( TSEGraphics g )
    {
        draw( g, true, false );
    }


    /**
     * Draws the element as selected using <code>TSEGraphics</code> object.
     *
     * @param g          <code>TSEGraphics</code> object.
     * @param fullDetail <code>Boolean</code> flag which indicates whether full
     *                   details should be drawn.
     * @param selected   <code>Boolean</code> flag which indicates whether only
     *                   selected items should be drawn.
     */
    public void drawSelected( TSEGraphics g, boolean fullDetail,
        boolean selected )
    {
        draw( g, fullDetail, selected );
        g.setColor( getSelectedColor() );
        // Grapples are drawn after the node so they appear on top, in the selected color.
        drawGrapples( g );
    }


    // property handling
    //  Text offset

    /**
     * Gets the y coordinate of the text offset.  The y coordinate of the text
     * center location relative to the remaining area of the child graph's
     * viewport frame below the text center.
     *
     * @return A left text offset.
     */
    public double getTextOffsetY()
    {
        // Determine the bottom left corner of the text bounding box.
        // Get the child graph of the owner T(E)Node.
        TSDGraph g = (TSDGraph)((TSGraphMember)getOwnerNode())
            .getChildGraph();

        //  Get the viewportSpacing for the child graph.
        TSConstSpacing spacing = g.getTailor().getBottomNestedViewSpacing();

        //  Get the combined spacing.
        double viewportSpacing = spacing.getCombinedSpacing( getOwnerNode()
            .getTightHeight() );

        //  Compute the left text offset.
        double leftTextOffset =
            (((TSDNode)getOwnerNode()).getLocalHeight() - viewportSpacing) / 2.0;

        // Puts the text center midway across a strip of height viewportSpacing at the node's
        // negative-y edge. Example: height 100 and spacing 20 give -40, which is 10 from that
        // edge.
        return -leftTextOffset;
    }


    /**
     * Updates the UI with new text.
     * Checks whether any resizing or text size computation needs to be
     * performed after text has been changed.
     *
     * @param tag The new text.
     */
    public void onTextChanged( String tag )
    {
        // The superclass runs first so the tag and text size are current. The bounds set below
        // then replace whatever size resize() gave the node.
        super.onTextChanged( tag );
        //  Get the node and the child graph.

        TSENode node = getOwnerNode();

        TSDGraph graph = (TSDGraph)((TSGraphMember)node)
            .getChildGraph();

        //  Get the graph's transform.
        TSExpTransform transform = graph.getClonedTransform();

        //  Transform the graph's bounds to the node's coordinate system.
        TSRect bounds = new TSRect( graph.getLocalBounds() );

        // The rectangle is transformed in place from child-graph to node coordinates.
        transform.transformRect( bounds, bounds );

        //  Set the node's bounds to be the expanded rectangle of the graph's
        //  bounds.
        ((TSGNode)node).setLocalBounds( TSNestingManager
            .expandRectWithMargins( node, bounds ) );
    }


    /**
     * Gets the bottom height to put aside for the label.
     *
     * @return The bottom height.
     */
    protected double getBottomHeight()
    {
        //  Get the height needed for the label.
        double labelHeight = getTextHeight();
        //  Get the top nested view constant of the child graph's tailor.
        double bottomSize =
            ((TSDGraph)((TSGraphMember)getOwnerNode()).getChildGraph())
                .getTailor().getTopNestedViewConstant();

        //  Return the sum of the two.
        return labelHeight + bottomSize;
    }


    /**
     * Considers the height of the text while updating the size of the child
     * graph node.
     */
    protected void updateTextSize()
    {
        super.updateTextSize();

        // Only expanded nodes update the tailor, after re-measuring, so the new text height is
        // used.
        if( getOwnerNode() != null && ((TSDNode)getOwnerNode()).isExpanded() )
        {
            // Update the bottom label spacing.
            ((TSDGraph)((TSGraphMember)getOwnerNode()).getChildGraph())
                .getTailor().setBottomNestedViewConstant( getBottomHeight() );
        }
    }


    /**
     *  Gets the maximum border growth amount allowed when determining the tight
     *  size of the child graph node.
     *
     *  @return The maximum border growth amount.
     */
    protected double getMaximumBorderGrowthAmount()
    {
        return 10;
    }


    /**
     * Gets default font associated with the font property.
     *
     * @return Default font associated with the font property.
     */
    public TSEFont getDefaultFont()
    {
        // A new TSEFont each call. getChangedProperties() compares it with equals().
        return new TSEFont( new Font( "SansSerif", Font.BOLD, 10 ) ); //$NON-NLS-1$
    }


    /**
     * Gets default text color associated with the textColor property.
     *
     * @return Default text color associated with the textColor property.
     */
    public TSEColor getDefaultTextColor()
    {
        // White is the default text color for this UI, against the default child-graph fill below.
        return TSEColor.white;
    }


    /**
     * Gets default fill color associated with the fillColor property.
     *
     * @return Default fill color associated with the fillColor property.
     */
    public TSEColor getDefaultFillColor()
    {
        return DEFAULT_CHILD_GRAPH_MARK_COLOR;
    }


    /**
     * Gets default size associated with the marginSize property.  Used by the
     * resizer of the UI object to provide a margin for the contained child
     * graph.
     *
     * @return Default size associated with the marginSize property.
     */
    public double getDefaultMarginSize()
    {
        return 10;
    }

}

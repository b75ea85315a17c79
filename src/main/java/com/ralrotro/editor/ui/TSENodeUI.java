package com.ralrotro.editor.ui;

import com.ralrotro.drawing.TSConnector;
import com.ralrotro.drawing.TSDGraph;
import com.ralrotro.drawing.TSDNode;
import com.ralrotro.drawing.TSNodeShape;
import com.ralrotro.editor.TSEColor;
import com.ralrotro.editor.TSEConnector;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSENode;
import com.ralrotro.editor.TSEObject;
import com.ralrotro.editor.TSEObjectUI;
import com.ralrotro.editor.graphics.TSEGraphics;
import com.ralrotro.graph.TSGraphObject;
import com.ralrotro.graph.TSGraphObjectTable;
import com.ralrotro.graph.TSNode;
import com.ralrotro.util.TSBaseTransform;
import com.ralrotro.util.TSConstRect;
import com.ralrotro.util.TSExpTransform;
import com.ralrotro.util.TSProperty;
import com.ralrotro.util.TSRect;
import com.ralrotro.util.TSTransform;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Shape;
import java.awt.Stroke;
import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;

/**
 * This abstract class is the base class from which all node UI objects
 * should be derived. It should be used to provide a common access interface
 * for the node object regardless of the type of the UI object used to provide
 * drawing capabilities.
 * 
 */

public abstract class TSENodeUI extends TSEAnnotatedUI {
	
	/**
	 * The default child graph mark color for a graph object.
	 */    
    public static final TSEColor DEFAULT_CHILD_GRAPH_MARK_COLOR = new TSEColor ( new Color(0x0066cc) );

	/**
	 * The default background color of the constraint badge.
	 */
    public static final TSEColor DEFAULT_CONSTRAINT_BADGE_COLOR = new TSEColor ( new Color(207, 207, 207) );

	
	private TSENode ownerNode;
	
	/**
	 * The mark is on by default. getChangedProperties writes this flag only when it is false.
	 */
	boolean childGraphMarkEnabled = true;


    // The constraint badge drawn on the upper left corner of the node.
    // The badge is drawn in black on a light gray background.
	int constraintBadge;


	/**
	 * Constant indicating a checkmark badge should be used.
	 */
	public static int CHECKMARK_BADGE = 0;
	
	// Returns the owner of this UI.
	public TSEObject getOwner() {
		return ownerNode;
	}
	
	// Returns the node object that owns this UI.
	public TSENode getOwnerNode() {
		return ownerNode;
	}
	
	// Sets the owner of this UI.
	public void setOwner( TSENode owner_p ) {
		ownerNode = owner_p;
		
		// Have the UI initialize its text (if any).
		if ( ownerNode != null ) {
			// An existing tag is never overwritten. The default text is applied only to a node
			// with no tag.
			if ( getDefaultText() != null && ((TSGraphObject)ownerNode).getTag() == null ) {
				ownerNode.setTag ( getDefaultText() );
			}
			onTextChanged(((TSGraphObject)ownerNode).getText());
		}
	}
	
	//object may have set to null before UI is deleted
	protected void nullifyOwner() {
		ownerNode = null;
	}
	
	
	// Graphics methods.
	
	
	
	// Draw the node's connectors. By default we only draw connectors that 
	// are visible and specified.
	public void drawConnectors(TSEGraphics graphics_p, boolean drawSelected_p) {
        if ( ((TSDNode)getOwnerNode()).numberOfConnectors () > 0 ) {
			// The raw cast assumes every connector of the node is a TSEConnector. Any other type
			// throws ClassCastException during iteration.
			for (TSEConnector connector : (List<TSEConnector>) ((TSDNode)getOwnerNode()).connectors()) {
				if ( connector.isVisible() ) {
					if ( connector.isSpecified() ) {
						// When drawSelected_p is false, selected connectors are drawn in their
						// plain form.
						if (connector.isSelected() && drawSelected_p) {
							connector.getUI().drawSelected(graphics_p);
						} 
						else {
                            connector.getUI().draw(graphics_p);
						}
					}
				}
			}
        }
	}
    
	/**
	 * Draws the node's connectors, drawing selected connectors as selected.
	 */
	public void drawConnectors(TSEGraphics graphics_p) {
		drawConnectors(graphics_p, true);
	}
	
	/**
	 * Draws the outline of the node's connectors.
	 */
	public void drawConnectorOutlines(TSEGraphics graphics_p, boolean drawSelected_p) {
        if ( ((TSDNode)getOwnerNode()).numberOfConnectors () > 0 ) {
			for (TSEConnector connector : (List<TSEConnector>) ((TSDNode)getOwnerNode()).connectors()) {
				if (connector.isVisible()) {
					if (connector.isSpecified()) {
						if (connector.isSelected() && drawSelected_p) {
							connector.getUI().drawSelectedOutline(graphics_p);
						} 
						else {
							connector.getUI().drawOutline(graphics_p);
						}
					}
				}
			}
        }
	}
	
	/**
	 * Draws the outline of the node's connectors.
	 */
	public void drawConnectorOutlines(TSEGraphics graphics_p) {
		drawConnectorOutlines(graphics_p, true);
	}
    
	/**
	 * Copies graphic attributes from the specified UI object.
	 */
	public void copy( TSEObjectUI ui_p )
	{
		super.copy (ui_p);
	}
	
	
	// The child graph mark is drawn as a blue square with a white cross
	// near the upper left corner of the node.
	
	public void drawChildGraphMark (TSEGraphics graphics_p) {
		if (childGraphMarkEnabled) {
    		// The clip is narrowed to the node's device bounds so the mark cannot spill outside
    		// the node. The saved clip is restored at the end.
    		Shape currentClip = graphics_p.getClip();
    		TSBaseTransform transform = graphics_p.getTSTransform();
    		int x = transform.xToDevice ( ( (TSDNode) getOwnerNode() ).getLocalLeft() );
    		int y = transform.yToDevice ( ( (TSDNode) getOwnerNode() ).getLocalTop() );
    		int w = transform.widthToDevice ( ( (TSDNode) getOwnerNode() ).getLocalWidth() );
    		int h = transform.heightToDevice ( ( (TSDNode) getOwnerNode() ).getLocalHeight() );
    		graphics_p.clipRect(x,y,w,h);

    		// Draw the mark in the upper left hand corner.
    		graphics_p.setColor(DEFAULT_CHILD_GRAPH_MARK_COLOR.getColor());
    		// The mark is 15 world units on each side, so it scales with zoom.
    		w = transform.widthToDevice ( 15 );
    		h = transform.heightToDevice ( 15 );

    		// At scale 1, w = h = 15, offset_x = 3 and offset_xx = 6. The square spans x+3..x+18.
    		// The white bars are 9x3 at (x+6, y+9) and 3x9 at (x+9, y+6), so the cross is centered
    		// in the square.
    		int offset_x = w * 1 / 5;
    		int offset_y = h * 1 / 5;
    		int offset_xx = w * 2 / 5;
    		int offset_yy = h * 2 / 5;

    		int verticalBarWidth	=	w - offset_xx * 2;
    		int horizontalBarHeight	=	h - offset_yy * 2;
    		int horizontalBarWidth	=	w -  offset_x *  2;
    		int verticalBarHeight	=	h -  offset_y *  2;
    		int markLeft			=	x +  offset_x;
    		int markTop				=	y +  offset_y;

    		// Draw the expansion mark.
    		graphics_p.fillRect(x+offset_x,y+offset_y,w,h);
    		graphics_p.setColor(Color.white);
    		graphics_p.fillRect(markLeft + offset_x , markTop + offset_yy, horizontalBarWidth, horizontalBarHeight);
    		graphics_p.fillRect(markLeft + offset_xx, markTop + offset_y , verticalBarWidth  , verticalBarHeight);
    		graphics_p.setClip(currentClip);
    	}
	}
    
	/**
	 * Draws the constraint badge.
	 */
	public void drawConstraintBadge(TSEGraphics graphics_p) {
		
		// Nothing is drawn unless the node is highlighted. constraintBadge defaults to 0, which
		// equals CHECKMARK_BADGE, so a checkmark appears unless a positive number is set. A
		// negative value draws nothing.
		if (!getOwnerNode().isHighlighted()) return;

		Shape currentClip = graphics_p.getClip();
		TSBaseTransform transform = graphics_p.getTSTransform();
		int x = transform.xToDevice ( ( (TSDNode) getOwnerNode() ).getLocalLeft() );
		int y = transform.yToDevice ( ( (TSDNode) getOwnerNode() ).getLocalTop() );

		// The badge size is fixed in device pixels and does not scale with zoom.
		int w = 12;
		int h = 12;

		Color currentColor = graphics_p.getColor();
		Stroke currentStroke = graphics_p.getStroke();
		
		// Draw the badge in the upper left hand corner.
		graphics_p.setColor(DEFAULT_CONSTRAINT_BADGE_COLOR.getColor());

		// Checkmark badge.
		if (constraintBadge == CHECKMARK_BADGE) {
			graphics_p.clipRect(x, y, w, h);
			graphics_p.fillRect(x, y, w, h);
			graphics_p.setColor(Color.black);
			// The stroke is 2 pixels wide with round caps and round joins.
			graphics_p.setStroke(new BasicStroke (2, 1, 1)); 
			graphics_p.drawLine(x, y + h/2, x + w /3, y + h);
			graphics_p.drawLine(x + w/3, y + h, x + w, y);
		} 

		// Numeric badge.
		else if (constraintBadge > 0) {
			String number = String.valueOf(constraintBadge);
			// Each digit is given 7 pixels, so badge 12 gets a box 14 pixels wide.
			w = (number.length() * 7);
			graphics_p.clipRect(x, y, w, h);
			graphics_p.fillRect(x, y, w, h);
			graphics_p.setColor(Color.black);

			// Draw the string in Dialog 12pt plain.
			Font defaultFont = graphics_p.getFont();
			graphics_p.setFont(new Font ( "Dialog", Font.PLAIN, 12 ) );
			// The baseline sits on the bottom edge of the badge box.
			graphics_p.drawString(number, x, y + h);
			graphics_p.setFont(defaultFont);
		}

		//restore graphics_p state
		graphics_p.setColor(currentColor);
		graphics_p.setStroke(currentStroke);
		graphics_p.setClip(currentClip);
	}
	
	/**
	 * @param draw Whether the child graph mark should be drawn.
	 */
	public void setDrawChildGraphMark(boolean draw) {
		this.childGraphMarkEnabled = draw;
	}
	
	/**
	 * @param badge The constraint badge to set.
	 */
	public void setConstraintBadge(int badge) {
		this.constraintBadge = badge;
	}
    
	/**
	 * Overrides the default behavior to include the invalid regions
	 * of the specified connectors.
	 *
	 * @return The invalid region.
	 */
	public TSConstRect getInvalidRegion() {
		TSDGraph graph = (TSDGraph) ( (TSNode) getOwnerNode() ).getOwnerGraph();
		TSTransform wtransform = ((TSEGraph) graph.getMainDisplayGraph()).getGraphWindow().getTransform();
		TSExpTransform mtransform = graph.getLocalToMainDisplayGraphTransform();
		
		return getInvalidRegion(wtransform, mtransform);
	}
	
	/**
	 * Overrides the default behavior to include the invalid regions
	 * of the specified connectors.
	 */
	public TSConstRect getInvalidRegion(TSTransform window_transform, 
            TSExpTransform model_transform) {
		
		TSRect r = (TSRect) super.getInvalidRegion(window_transform, model_transform);

		for (TSEConnector connector : (List<TSEConnector>) ((TSDNode)getOwnerNode()).connectors()) {
            // Connectors that are not specified or have no UI add nothing to the region.
            if((( (TSConnector) connector).isSpecified()) && (connector.getUI()!=null))
            {
                r.merge ( connector.getUI().getInvalidRegion( window_transform, model_transform ) );
            }

		}
		
		return r;
	}
	
	/**
	 * Returns the shape of the node. This implementation returns null.
	 */
	public TSNodeShape getShape() {
		return null;
	}
    
    protected void write(TSGraphObjectTable table_p, Writer writer_p) throws IOException {
        StringBuffer buffer = new StringBuffer(200);
		TSEObjectUI ui = this;

		// An expanded node writes the class name and changed properties of the UI from
		// getOriginalUI when one exists, otherwise of this UI. Other nodes use the inherited
		// format.
		if (((TSDNode)ownerNode).isExpanded()) {
        		if(ownerNode.getOriginalUI() != null) {
                	ui = ownerNode.getOriginalUI();
            	}
        	
			buffer.append("name: " +  ui.getClass().getName() + "\n" );

			for (Iterator iter = ui.getChangedProperties().iterator(); iter.hasNext(); ) {
				Object prop = iter.next();
				buffer.append(prop.toString() + "\n");
			}            
			writer_p.write(buffer.toString());
			writer_p.flush();
		}    
        else {
			super.write(table_p, writer_p);
		}
	}
    
    public List getProperties() {
	List props = super.getProperties();
        // The flag is always listed here, whatever its value.
        props.add(new TSProperty(DRAW_CHILD_GRAPH_MARK, new Boolean(childGraphMarkEnabled)));
	return props;
    }
    
    public void setProperty(TSProperty prop_p) {
        String attrname = prop_p.getName();
        String value = prop_p.getValue().toString();

        if (DRAW_CHILD_GRAPH_MARK.equals(attrname)) {
            // Any value whose text is not "true", ignoring case, turns the mark off.
            childGraphMarkEnabled = Boolean.valueOf(value).booleanValue();
        }
		else {
            super.setProperty(prop_p);
        }

    }
    
    public List getChangedProperties () {
        List props = super.getChangedProperties();

        if (!childGraphMarkEnabled) {
            props.add(new TSProperty(DRAW_CHILD_GRAPH_MARK, Boolean.FALSE));
        }
            
        return props;
    }

	/**
	 * This key names the stored property in getProperties, setProperty and getChangedProperties.
	 * Changing it stops earlier stored values from being recognized.
	 */
	public static final String DRAW_CHILD_GRAPH_MARK = "childGraphMark";

	
}

package com.ralrotro.editorx.ui;

import com.ralrotro.drawing.TSDNode;
import com.ralrotro.editor.TSEColor;
import com.ralrotro.editor.TSEObjectUI;
import com.ralrotro.editor.TSEResourceBundleWrapper;
import com.ralrotro.editor.graphics.TSEGraphics;
import com.ralrotro.editor.inspector.TSEInspectorProperty;
import com.ralrotro.editor.inspector.TSEInspectorPropertyID;
import com.ralrotro.editor.inspector.TSENumericInspectorProperty;
import com.ralrotro.editor.ui.TSENodeUI;
import com.ralrotro.graph.TSGraphMember;
import com.ralrotro.util.TSProperty;
import com.ralrotro.util.TSSize;

import java.util.List;

/**
 * Node user interface that draws a rounded rectangle, with properties for the
 * arc width and arc height of the rounded corners.
 *
 * @see TSENodeUI
 */
public class TSERoundRectNodeUI extends TSENodeUI {

	// -------------------------------------------------------------------------
	// Members
	// -------------------------------------------------------------------------

	// used for inspector
	public static TSEInspectorPropertyID ARC_WIDTH_ID = new TSEInspectorPropertyID(
			TSEResourceBundleWrapper.getSystemLabelBundle()
					.getStringSafely("Arc_Width"),
			Double.class);
	/**
	 * Both IDs carry Double values, so setInspectorProperty expects a Double from the inspector.
	 */
	public static TSEInspectorPropertyID ARC_HEIGHT_ID = new TSEInspectorPropertyID(
			TSEResourceBundleWrapper.getSystemLabelBundle()
					.getStringSafely("Arc_Height"),
			Double.class);

	// used for serialization
	public static final String ARC_WIDTH = "arcwidth";
	/**
	 * These keys name the arc fractions in getProperties, getChangedProperties and setProperty.
	 */
	public static final String ARC_HEIGHT = "archeight";

	/**
	 * Stores the arc width of the round rectangle.
	 *
	 * <p>
	 * The arcwidth is specified as a fraction of the local width of the owner
	 * node. Value ranges from 0 to 1. Defaults to 0.5.
	 * </p>
	 *
	 * @see #getArcWidth()
	 * @see #setArcWidth(double)
	 */
	double arcWidth;

	/**
	 * Stores the arc height of the round rectangle.
	 *
	 * <p>
	 * The archeight is specified as a fraction of the local height of the
	 * owner node. Value ranges from 0 to 1. Defaults to 0.5.
	 * </p>
	 *
	 * @see #getArcHeight()
	 * @see #setArcHeight(double)
	 */
	double arcHeight;

	// -------------------------------------------------------------------------
	// Methods
	// -------------------------------------------------------------------------

	@Override
	public void reset() {
		// The inherited reset runs first, and then the arc fractions are set back to their
		// defaults.
		super.reset();
		setArcWidth(getDefaultArcWidth());
		setArcHeight(getDefaultArcHeight());
	}

	/**
	 * Copies the arc settings of the given UI in addition to the inherited
	 * properties.
	 */
	@Override
	public void copy(TSEObjectUI src) {
		super.copy(src);

		// The source must be a TSERoundRectNodeUI; any other UI type makes this cast throw
		// ClassCastException.
		TSERoundRectNodeUI source = (TSERoundRectNodeUI) src;
		setArcWidth(source.getArcWidth());
		setArcHeight(source.getArcHeight());
	}

	/**
	 * Our round rectangle node draws itself.
	 */
	@Override
	public void draw(TSEGraphics g) {
		TSDNode node = getOwnerNode();
		// The arc sizes are fractions of the node's local size. For example, a node 80 wide and 40
		// high with both fractions at 0.5 gets 40 by 20 arcs.
		TSSize arcs = new TSSize(getArcWidth() * node.getLocalWidth(),
				getArcHeight() * node.getLocalHeight());

		// The fill is painted before the border so the border outline stays visible on top of it.
		if (!isTransparent()) {
			g.setColor(getFillColor());
			g.fillRoundRect(node.getLocalBounds(), arcs);
		}

		if (isBorderDrawn()) {
			g.setColor(getBorderColor());
			g.drawRoundRect(node.getLocalBounds(), arcs);
		}

		// Text, the child graph mark and the constraint badge come after the shape so they are
		// drawn over it.
		drawText(g);

		if (((TSGraphMember) getOwnerNode()).getChildGraph() != null)
			drawChildGraphMark(g);

		drawConstraintBadge(g);
	}

	/**
	 * We override <code>drawOutline(TSEGraphics)</code> in order to draw the
	 * outline of the rounded rectangle.
	 */
	@Override
	public void drawOutline(TSEGraphics g) {
		TSDNode node = getOwnerNode();
		TSSize arcs = new TSSize(getArcWidth() * node.getLocalWidth(),
				getArcHeight() * node.getLocalHeight());
		g.drawRoundRect(node.getLocalBounds(), arcs);
	}

	/**
	 * We override <code>getProperties()</code> in order to add the arc
	 * properties owned by this UI class.
	 */
	@Override
	public List getProperties() {
		List properties = super.getProperties();
		properties.add(new TSProperty(ARC_WIDTH, new Double(getArcWidth())));
		properties.add(new TSProperty(ARC_HEIGHT, new Double(getArcHeight())));
		return properties;
	}

	/**
	 * We override <code>getChangedProperties()</code> in order to list the arc
	 * properties that differ from their defaults.
	 */
	@Override
	public List getChangedProperties() {
		List changedProperties = super.getChangedProperties();

		// Only values that differ from the default are listed. The exact comparison works because
		// the default is a constant 0.5 and the setters store the clamped value as given.
		if (getArcWidth() != getDefaultArcWidth()) {
			changedProperties
					.add(new TSProperty(ARC_WIDTH, new Double(getArcWidth())));
		}

		if (getArcHeight() != getDefaultArcHeight())
			changedProperties.add(new TSProperty(ARC_HEIGHT, new Double(
					getArcHeight())));

		return changedProperties;
	}

	/**
	 * We override <code>setProperty(TSProperty)</code> in order to handle the
	 * properties housed by this user interface. Note if the property is not
	 * handled by our UI class we must pass the property to parent class using
	 * the <code>super.setProperty(TSProperty property)</code>.
	 */
	@Override
	public void setProperty(TSProperty property) {
		if (ARC_WIDTH.equals(property.getName())) {
			// The serialized value must be a String; any other value type makes this cast throw.
			setArcWidth(Double.valueOf((String) property.getValue()));
		} else if (ARC_HEIGHT.equals(property.getName())) {
			setArcHeight(Double.valueOf((String) property.getValue()));
		} else {
			super.setProperty(property);
		}
	}

	/**
	 * Returns the default arc width.
	 *
	 * @return Defaults to 0.5.
	 */
	public double getDefaultArcWidth() {
		return 0.5;
	}

	/**
	 * Returns the default arc height.
	 *
	 * @return Defaults to 0.5.
	 */
	public double getDefaultArcHeight() {
		return 0.5;
	}

	/**
	 * Returns the arc width of the round rectangle. The value is a fraction of
	 * the local width of the owner node.
	 *
	 * <p>
	 * Value ranges from 0 to 1.
	 * </p>
	 *
	 * @return Arc width of round rectangle.
	 * @see #setArcWidth(double arcWidth)
	 */
	public double getArcWidth() {
		return arcWidth;
	}

	/**
	 * Returns the arc height of the round rectangle. The value is a fraction
	 * of the local height of the owner node.
	 *
	 * <p>
	 * Value ranges from 0 to 1.
	 * </p>
	 *
	 * @return Arc height of round rectangle.
	 * @see #setArcHeight(double arcHeight)
	 */
	public double getArcHeight() {
		return arcHeight;
	}

	/**
	 * Sets the arc width of the round rectangle.
	 *
	 * <p>
	 * The arc width is a fraction of the local width of the owner node. Value
	 * is clamped to the range 0 to 1.
	 * </p>
	 *
	 * @param arcWidth
	 *            Arc width of round rectangle.
	 * @see #getArcWidth()
	 */
	public void setArcWidth(double arcWidth) {
		// Values outside 0 to 1 are clamped. For example, -0.2 becomes 0 and 1.7 becomes 1.
		this.arcWidth = Math.min(1, Math.max(0, arcWidth));
	}

	/**
	 * Sets the arc height of the round rectangle.
	 *
	 * <p>
	 * The arc height is a fraction of the local height of the owner node.
	 * Value is clamped to the range 0 to 1.
	 * </p>
	 *
	 * @param arcHeight
	 *            Arc height of round rectangle.
	 * @see #getArcHeight()
	 */
	public void setArcHeight(double arcHeight) {
		this.arcHeight = Math.min(1, Math.max(0, arcHeight));
	}

	@Override
	public void getInspectorPropertyIDs(List inspectorPropertyIDList) {
		// This UI's own IDs are added before the inherited ones, so they come first in the
		// inspector list.
		inspectorPropertyIDList.add(ARC_WIDTH_ID);
		inspectorPropertyIDList.add(ARC_HEIGHT_ID);
		super.getInspectorPropertyIDs(inspectorPropertyIDList);
	}

	@Override
	public TSEInspectorProperty getInspectorProperty(
			TSEInspectorPropertyID inspectorID) {
		// The 0 to 1 bounds match the range that setArcWidth and setArcHeight clamp to.
		if (inspectorID.equals(ARC_WIDTH_ID))
			return new TSENumericInspectorProperty(new Double(getArcWidth()),
					new Double(0), new Double(1));
		else if (inspectorID.equals(ARC_HEIGHT_ID))
			return new TSENumericInspectorProperty(new Double(getArcHeight()),
					new Double(0), new Double(1));
		else
			return super.getInspectorProperty(inspectorID);
	}

	@Override
	public int setInspectorProperty(TSEInspectorPropertyID inspectorID,
			TSEInspectorProperty inspectorProperty) {
		if (inspectorID.equals(ARC_WIDTH_ID)) {
			setArcWidth(((Double) inspectorProperty.getValue()).doubleValue());
			// Returning 1 signals that this UI handled the property; unknown IDs go to the parent.
			return 1;
		} else if (inspectorID.equals(ARC_HEIGHT_ID)) {
			setArcHeight(((Double) inspectorProperty.getValue()).doubleValue());
			return 1;
		}else {
			return super.setInspectorProperty(inspectorID, inspectorProperty);
		}
	}

	/**
	 * Yellow is the default fill color of this node.
	 */
	@Override
	public TSEColor getDefaultFillColor() {
		return TSEColor.yellow;
	}
}

/*
 * Draws a rectangular node: it fills and outlines the owner's local bounds, then draws the text, a
 * child-graph mark when a child graph exists, and the constraint badge. Margin width and height
 * are stored per instance and default to the margins inherited from the base UI. Each margin
 * setter asks a solid owner to resize, so size follows the margins. Margins move through three
 * paths, which all go through the setters: serialization (getProperties, getChangedProperties,
 * setProperty), the inspector (0 to 999, stored as whole numbers), and reset or copy.
 */
package com.ralrotro.editorx.ui;

import com.ralrotro.drawing.TSDNode;
import com.ralrotro.editor.TSEColor;
import com.ralrotro.editor.TSEFont;
import com.ralrotro.editor.TSENode;
import com.ralrotro.editor.TSEObjectUI;
import com.ralrotro.editor.TSEResourceBundleWrapper;
import com.ralrotro.editor.TSESolidObject;
import com.ralrotro.editor.graphics.TSEGraphics;
import com.ralrotro.editor.inspector.TSEInspectorProperty;
import com.ralrotro.editor.inspector.TSEInspectorPropertyID;
import com.ralrotro.editor.inspector.TSENumericInspectorProperty;
import com.ralrotro.editor.ui.TSENodeUI;
import com.ralrotro.graph.TSGraphMember;
import com.ralrotro.util.TSProperty;

import java.util.List;

/**
 * Rectangular node with a single text label and adjustable margin width and
 * height.
 */
public class TSETextNodeUI extends TSENodeUI {

	// -------------------------------------------------------------------------
	// Members
	// -------------------------------------------------------------------------

	public static TSEInspectorPropertyID MARGIN_WIDTH_ID = new TSEInspectorPropertyID(
			TSEResourceBundleWrapper.getSystemLabelBundle()
					.getStringSafely("Margin_Width"),
			Double.class);
	public static TSEInspectorPropertyID MARGIN_HEIGHT_ID = new TSEInspectorPropertyID(
			TSEResourceBundleWrapper.getSystemLabelBundle()
					.getStringSafely("Margin_Height"),
			Double.class);

	// used for serialization
	public static final String MARGIN_WIDTH = "marginWidth";
	public static final String MARGIN_HEIGHT = "marginHeight";

	/**
	 * These fields back the overriding margin getters, so the base class's own margin values are
	 * reached only through the default getters.
	 */
	double marginWidth;
	double marginHeight;

	// -------------------------------------------------------------------------
	// Methods
	// -------------------------------------------------------------------------

	@Override
	public void reset() {
		super.reset();
		// Runs after super.reset so the inherited state is already reset; going through the
		// setters also resizes a solid owner to fit the restored margins.
		setMarginWidth(getDefaultMarginWidth());
		setMarginHeight(getDefaultMarginHeight());
	}

	@Override
	public void copy(TSEObjectUI src) {
		super.copy(src);
		TSETextNodeUI source = (TSETextNodeUI) src;

		// The setters are used rather than plain field copies so that the owner is resized to the
		// copied margins.
		setMarginWidth(source.getMarginWidth());
		setMarginHeight(source.getMarginHeight());
	}

	@Override
	public void draw(TSEGraphics g) {
		TSDNode node = getOwnerNode();

		// Fill comes before the border, and the text comes after both, so the outline and the
		// label are painted on top of the fill.
		if (!isTransparent()) {
			g.setColor(getFillColor());
			g.fillRect(node.getLocalBounds());
		}

		if (isBorderDrawn()) {
			g.setColor(getBorderColor().getColor());
			g.drawRect(node.getLocalBounds());
		}

		drawText(g);

		if (((TSGraphMember) getOwnerNode()).getChildGraph() != null)
			drawChildGraphMark(g);

		drawConstraintBadge(g);
	}

	public double getMarginWidth() {
		return marginWidth;
	}

	public void setMarginWidth(double width) {
		marginWidth = width;
		// The resize happens after the field is updated so that the owner's new size reflects the
		// new margin; owners that are not TSESolidObject keep their size.
		if (getOwner() instanceof TSESolidObject) {
			((TSESolidObject) getOwner()).resize();
		}
	}

	public double getMarginHeight() {
		return marginHeight;
	}

	public void setMarginHeight(double height) {
		marginHeight = height;
		if (getOwner() instanceof TSESolidObject) {
			((TSESolidObject) getOwner()).resize();
		}
	}

	@Override
	public List getProperties() {
		List properties = super.getProperties();
		properties.add(new TSProperty(MARGIN_WIDTH, new Double(
				getMarginWidth())));
		properties.add(new TSProperty(MARGIN_HEIGHT, new Double(
				getMarginHeight())));
		return properties;
	}

	@Override
	public List getChangedProperties() {
		List changedProperties = super.getChangedProperties();
		// Uses exact double comparison: with a default of 2.0, a margin set back to 2.0 is left
		// out of the list, while 2.0000001 is written.
		if (getDefaultMarginWidth() != getMarginWidth())
			changedProperties.add(new TSProperty(MARGIN_WIDTH, new Double(
					getMarginWidth())));
		if (getDefaultMarginHeight() != getMarginHeight())
			changedProperties.add(new TSProperty(MARGIN_HEIGHT, new Double(
					getMarginHeight())));
		return changedProperties;
	}

	@Override
	public void setProperty(TSProperty property) {
		// Parses the value's string form, so both a String "4.5" and a Double 4.5 become 4.5.
		if (MARGIN_WIDTH.equals(property.getName()))
			setMarginWidth(Double.valueOf(property.getValue().toString())
					.doubleValue());
		else if (MARGIN_HEIGHT.equals(property.getName()))
			setMarginHeight(Double.valueOf(property.getValue().toString())
					.doubleValue());
		else
			super.setProperty(property);
	}

	/**
	 * Applies the default resizability to the owner node unless its
	 * resizability already has bit 0x1000000 set.
	 */
	@Override
	public void setOwner(TSENode node) {
		super.setOwner(node);
		// When bit 0x1000000 of the owner's resizability is clear, the whole value is replaced by
		// getDefaultResizability(). A null owner is skipped.
		if (node != null && (node.getResizability() & 0x1000000) == 0)
			node.setResizability(getDefaultResizability());
	}

	@Override
	public TSEColor getDefaultFillColor() {
		return TSEColor.white;
	}

	public double getDefaultMarginWidth() {
		// Calls the base class getter explicitly, which bypasses this class's override; otherwise
		// the default would just echo the current margin.
		return super.getMarginWidth();
	}

	public double getDefaultMarginHeight() {
		return super.getMarginHeight();
	}

	/**
	 * This is the default text we should insert inside our nodes for this type
	 * of object.
	 */
	@Override
	public String getDefaultText() {
		return TSEResourceBundleWrapper.getSystemLabelBundle()
				.getStringSafely("Untitled");
	}

	/**
	 * The default font for the text of this node.
	 */
	@Override
	public TSEFont getDefaultFont() {
		return TSEFont.SANS_SERIF_12;
	}

	@Override
	public void getInspectorPropertyIDs(List inspectorPropertyIDList) {
		inspectorPropertyIDList.add(MARGIN_WIDTH_ID);
		inspectorPropertyIDList.add(MARGIN_HEIGHT_ID);
		super.getInspectorPropertyIDs(inspectorPropertyIDList);
	}

	@Override
	public TSEInspectorProperty getInspectorProperty(
			TSEInspectorPropertyID inspectorID) {
		// Both margins are offered in the inspector as numbers bounded between 0 and 999.
		if (inspectorID.equals(MARGIN_WIDTH_ID))
			return new TSENumericInspectorProperty(new Double(getMarginWidth()),
					new Double(0), new Double(999));
		else if (inspectorID.equals(MARGIN_HEIGHT_ID))
			return new TSENumericInspectorProperty(new Double(
					getMarginHeight()), new Double(0), new Double(999));
		else
			return super.getInspectorProperty(inspectorID);
	}

	@Override
	public int setInspectorProperty(TSEInspectorPropertyID inspectorID,
			TSEInspectorProperty inspectorProperty) {
		if (inspectorID.equals(MARGIN_WIDTH_ID)) {
			// intValue truncates toward zero before storing, so 4.7 entered in the inspector
			// becomes a margin of 4.0.
			setMarginWidth(((Double) inspectorProperty.getValue()).intValue());
			return 1;
		} else if (inspectorID.equals(MARGIN_HEIGHT_ID)) {
			setMarginHeight(((Double) inspectorProperty.getValue()).intValue());
			return 1;
		} else {
			return super.setInspectorProperty(inspectorID, inspectorProperty);
		}
	}

	/**
	 * Returns the default resizability for node objects using this UI.
	 *
	 * @return Defaults to <code>3</code>.
	 */
	public int getDefaultResizability() {
		return 3;
	}
}

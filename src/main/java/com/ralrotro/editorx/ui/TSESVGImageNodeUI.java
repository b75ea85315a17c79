package com.ralrotro.editorx.ui;

import com.ralrotro.drawing.TSDNode;
import com.ralrotro.editor.TSEImage;
import com.ralrotro.editor.TSEObjectUI;
import com.ralrotro.editor.TSEResourceBundleWrapper;
import com.ralrotro.editor.graphics.TSEGraphics;
import com.ralrotro.editor.inspector.TSEFilenameInspectorProperty;
import com.ralrotro.editor.inspector.TSEInspectorProperty;
import com.ralrotro.editor.inspector.TSEInspectorPropertyID;
import com.ralrotro.editor.ui.TSENodeUI;
import com.ralrotro.editorx.TSESVGImage;
import com.ralrotro.graph.TSGraphMember;
import com.ralrotro.util.TSFileFilter;
import com.ralrotro.util.TSProperty;
import com.ralrotro.util.TSTransform;

import java.awt.Color;
import java.util.List;

/**
 * Node user interface that shows an SVG image with an optional text label.
 *
 * @see TSENodeUI
 */
public class TSESVGImageNodeUI extends TSENodeUI {

	// -------------------------------------------------------------------------
	// Members
	// -------------------------------------------------------------------------

	// used in inspector
	public static TSEInspectorPropertyID PICTURE_ID = new TSEInspectorPropertyID(
			TSEResourceBundleWrapper.getSystemLabelBundle()
					.getStringSafely("Picture"),
			String.class);

	/**
	 * This String is the filter description used for the .svg type in a file
	 * chooser.
	 *
	 * @see TSFileFilter#TSFileFilter(String, String)
	 */
	public static final String SVG_FILTER_STRING = TSEResourceBundleWrapper
			.getSystemLabelBundle().getStringSafely(
					"Scalable_Vector_Graphics_(*.svg)");

	// used for serialization
	public static final String SCALE = "scale";
	/**
	 * Under this key the image's resource is written and later passed to TSESVGImage.loadImage.
	 */
	public static final String IMAGE = "image";

	/**
	 * Stores a reference to the TSESVGImage.
	 */
	TSESVGImage image;

	/**
	 * Determines if the images will be scaled.
	 */
	boolean imageScaled;

	/**
	 * Stores the default text for the UI.
	 */
	String defaultText;

	/**
	 * Stores a temporary reference to the image width.
	 */
	double imageWidth;

	/**
	 * Stores a temporary reference to the image height.
	 */
	double imageHeight;

	// -------------------------------------------------------------------------
	// Methods
	// -------------------------------------------------------------------------

	@Override
	public void reset() {
		super.reset();

		// sets a null for the image
		image = null;

		// Only the image reference is cleared; imageWidth and imageHeight keep their last values.
		setImageScaled(isImageScaledByDefault());

		// text formatting is disabled for this node
		setFormattingEnabled(false);
	}

	@Override
	public void copy(TSEObjectUI src) {
		super.copy(src);
		TSESVGImageNodeUI source = (TSESVGImageNodeUI) src;

		// The copy gets its own TSESVGImage built from the source's image rather than sharing it.
		image = source.image == null ? null : new TSESVGImage(source.image);
		defaultText = source.getDefaultText();
		imageWidth = source.imageWidth;
		imageHeight = source.imageHeight;

		setImageScaled(source.isImageScaled());
	}

	/**
	 * Sets whether the image is scaled to fit the node.
	 *
	 * @param scale
	 *            <i>true</i> to be scaled, <i>false</i> otherwise.
	 */
	public void setImageScaled(boolean scale) {
		imageScaled = scale;
	}

	/**
	 * If the provided value is <i>true</i> it means the image should be scaled.
	 *
	 * @return <i>true</i> if image will be scaled, <i>false</i> otherwise.
	 */
	public boolean isImageScaled() {
		return imageScaled;
	}

	@Override
	public double getMinimumWidth() {
		return (getTextWidth() + 2 * getMarginWidth());
	}

	@Override
	public double getMinimumHeight() {
		return (getTextHeight() + 2 * getMarginHeight());
	}

	@Override
	public double getTightWidth() {
		// With no image, or a negative image width, the inherited size is used. Otherwise the
		// wider of the image and the text wins; margins are always 0 here, so a 120 wide image
		// under 80 wide text gives 120.
		if (image != null && (!(image.getWidth() < 0))) {
			return Math.max(imageWidth, getTextWidth()) + 2
					* getMarginWidth();
		} else {
			return super.getTightWidth();
		}
	}

	@Override
	public double getTightHeight() {
		if (image != null && (!(image.getHeight() < 0))) {
		   // imageHeight holds the size from the last draw or setImage call, so this value follows
		   // the most recent scaling.
		   return getMinimumHeight() + imageHeight;
		} else {
			return super.getTightHeight();
		}
	}

	/**
	 * This node has no margins.
	 */
	@Override
	public double getMarginWidth() {
		return 0;
	}

	@Override
	public double getMarginHeight() {
		return 0;
	}

	@Override
	public double getTextOffsetX() {
		return 0;
	}

	/**
	 * Aligns text at the bottom of image.
	 */
	@Override
	public double getTextOffsetY() {
		// This is an offset from the node center that puts the text at the bottom. For example, a
		// local height of 100 and a text height of 12 give 1 + 6 - 50 = -43.
		return 1 + getTextHeight() / 2
				- ((TSDNode) getOwnerNode()).getLocalHeight() / 2;
	}

	public void drawProxy(TSEGraphics g, int x, int y, int w, int h) {
		g.setColor(Color.red);
		g.drawRect(x, y, w, h);
		g.drawLine(x, y, x + w, y + h);
		g.drawLine(x, y + h, x + w, y);
	}

	@Override
	public void draw(TSEGraphics g) {
		// Work in device coordinates.
		TSTransform transform = g.getTSTransform();

		// All drawing below uses integer device coordinates taken from the current transform.
		int x = transform.xToDevice(((TSDNode) getOwnerNode()).getLocalLeft());
		int y = transform.yToDevice(((TSDNode) getOwnerNode()).getLocalTop());
		int w = transform
				.widthToDevice(((TSDNode) getOwnerNode()).getLocalWidth());
		int h = transform
				.heightToDevice(((TSDNode) getOwnerNode()).getLocalHeight());

		if (!isTransparent()) {
			g.setColor(getFillColor().getColor());
			g.fillRect(x, y, w, h);
		}

		if (isBorderDrawn()) {
			g.setColor(getBorderColor().getColor());
			g.drawRect(x, y, w, h);
		}

		// ih is the height left for the image after the text row; iw is the full width, since
		// margins are 0.
		double ih = ((TSDNode) getOwnerNode()).getLocalHeight()
				- 2 * getMarginHeight() - getTextHeight();

		double iw = ((TSDNode) getOwnerNode()).getLocalWidth()
				- 2 * getMarginWidth();
		if (image == null) {
			// With no image, a red box with crossed diagonals fills the image area instead.
			drawProxy(g, x, y,
					transform.widthToDevice(iw),
					transform.heightToDevice(ih));
		} else {
			// Paint real image.
			double imageW = image.getWidth();
			double imageH = image.getHeight();
			if (isImageScaled()) {
				// Scale image to fit the available space.
				double scaler = Math.min(iw / image.getWidth(), ih
						/ image.getHeight());
				imageW *= scaler;
				imageH *= scaler;
			}
			// The drawn size is kept so that getTightWidth and getTightHeight can use it.
			imageWidth = imageW;
			imageHeight = imageH;
			int ix = transform
					.xToDevice(((TSDNode) getOwnerNode()).getLocalCenterX()
							- imageW / 2);
			int iy = transform
					.yToDevice(((TSDNode) getOwnerNode()).getLocalCenterY()
							+ (getTextHeight() + imageH) / 2);
			int iiw = transform.widthToDevice(imageW);
			int iih = transform.heightToDevice(imageH);

			// When the image is under 3 device pixels in both directions, only a black rectangle
			// is drawn rather than rendering the SVG.
			if (iiw < 3 && iih < 3) {
				// Draw image proxy
				g.setColor(Color.black);
				g.drawRect(ix, iy, iiw, iih);
			} else {
				try {
					image.draw(g, ix, iy, iiw, iih, transform
							.getDeviceBounds());
				} catch (Exception e) {
					// If drawing fails, a proxy is shown and a message is printed, so the text and
					// badges below are still drawn.
					drawProxy(g, ix, iy, iiw, iih);
					System.err
							.println("Unable to draw image \"" + image
									+ "\": \"" + e.getMessage() + "\".");
				}
			}
		}

		drawText(g);

		if (((TSGraphMember) getOwnerNode()).getChildGraph() != null)
			drawChildGraphMark(g);

		drawConstraintBadge(g);
	}

	/**
	 * Releases the image.
	 */
	@Override
	public void finalize() {
		setImage(null);
	}

	/**
	 * Sets the image; a copy of the given image is stored.
	 */
	public void setImage(TSESVGImage image) {
		if (image != null) {
			this.image = new TSESVGImage(image);
			// The stored sizes are the image's own, unscaled ones until the next draw scales them.
			// A null image leaves the old sizes in place.
			this.imageWidth = image.getWidth();
			this.imageHeight = image.getHeight();
		} else {
			this.image = null;
		}
	}

	/**
	 * Returns the image of this UI.
	 */
	public TSESVGImage getImage() {
		return image;
	}

	@Override
	public List getProperties() {
		List list = super.getProperties();
		if (image != null) {
			list.add(new TSProperty(IMAGE, image.getResource()));
		}
		list
				.add(new TSProperty(SCALE, new Boolean(
						isImageScaled())));
		return list;
	}

	@Override
	public List getChangedProperties() {
		List list = super.getChangedProperties();

		// The image is listed whenever it has a resource, even though it has no default to compare
		// against.
		if (image != null && image.getResource() != null)
			list.add(new TSProperty(IMAGE, TSEImage
					.checkPath(image.getResource())));

		// Display the attribute if it was changed from default
		if (isImageScaled() != isImageScaledByDefault())
			list.add(new TSProperty(SCALE, new Boolean(
							isImageScaled())));

		return list;
	}

	@Override
	public void setProperty(TSProperty property) {
		if (IMAGE.equals(property.getName())) {
			setImage(TSESVGImage.loadImage(property
					.getValue().toString()));
		} else if ("text".equals(property.getName())) {
			// The "text" property is stored as defaultText here and is not passed to the parent.
			defaultText = property.getValue().toString();
		} else if (SCALE.equals(property.getName())) {
			// Boolean(String) gives true only for "true", ignoring case; any other text turns
			// scaling off.
			setImageScaled(new Boolean(property.getValue().toString())
					.booleanValue());
		} else {
			super.setProperty(property);
		}
	}

	/**
	 * This node is transparent by default.
	 *
	 * @return <i>true</i> if node is transparent by default, <i>false</i>
	 *         otherwise.
	 */
	@Override
	public boolean isTransparentByDefault() {
		return true;
	}

	/**
	 * Returns the default text for the UI.
	 *
	 * @return The default text for the UI object.
	 */
	public String getDefaultText() {
		return defaultText;
	}

	/**
	 * Determines if the border is drawn by default.
	 *
	 * @return <i>true</i> if the border is drawn by default, <i>false</i>
	 *         otherwise.
	 */
	public boolean isBorderDrawnByDefault() {
		return false;
	}

	/**
	 * Determines if the image is scaled by default.
	 *
	 * @return <i>true</i> if image is scaled by default, <i>false</i> otherwise.
	 */
	public boolean isImageScaledByDefault() {
		return true;
	}

	@Override
	public void getInspectorPropertyIDs(List inspectorPropertyIDList) {
		inspectorPropertyIDList.add(PICTURE_ID);
		super.getInspectorPropertyIDs(
				inspectorPropertyIDList);
	}

	@Override
	public TSEInspectorProperty getInspectorProperty(
			TSEInspectorPropertyID inspectorID) {
		if (inspectorID.equals(PICTURE_ID)) {

			String filename = null;

			if (image != null && image.getResource() != null) {
				filename = image.getResource();
			} else {
				// When there is no image, the inspector shows an empty filename rather than null.
				filename = new String();
			}
			TSEFilenameInspectorProperty filenameInspectorProperty = new TSEFilenameInspectorProperty(
					filename);
			filenameInspectorProperty.addFilter(new TSFileFilter("svg",
					SVG_FILTER_STRING));
			return filenameInspectorProperty;
		} else {
			return super.getInspectorProperty(inspectorID);
		}
	}

	@Override
	public int setInspectorProperty(TSEInspectorPropertyID inspectorID,
			TSEInspectorProperty inspectorProperty) {
		if (inspectorID.equals(PICTURE_ID)) {
			// The value must be a String. Whatever loadImage returns goes through setImage, so a
			// null result clears the image.
			setImage(TSESVGImage.loadImage((String) inspectorProperty
					.getValue()));
			return 1;
		}

		return super.setInspectorProperty(inspectorID, inspectorProperty);
	}
}

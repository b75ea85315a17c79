package com.ralrotro.editor.ui;

import com.ralrotro.drawing.TSGeometricObject;
import com.ralrotro.editor.TSEColor;
import com.ralrotro.editor.TSEObjectUI;
import com.ralrotro.editor.TSEResourceBundleWrapper;
import com.ralrotro.editor.TSESolidObject;
import com.ralrotro.editor.graphics.TSEGraphics;
import com.ralrotro.editor.inspector.TSEInspectorProperty;
import com.ralrotro.editor.inspector.TSEInspectorPropertyID;
import com.ralrotro.util.TSBaseTransform;
import com.ralrotro.util.TSConstRect;
import com.ralrotro.util.TSExpTransform;
import com.ralrotro.util.TSProperty;
import com.ralrotro.util.TSRect;
import com.ralrotro.util.TSSystem;
import com.ralrotro.util.TSTransform;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.List;

/**
 * This component defines a rectangular user interface implementation. This UI
 * type is generally used for rectangular shapes. Rectangular UIs support a
 * fill color, border color, and a border. They are also resizable.
 *
 */
public abstract class TSERectangularUI extends TSEObjectUI {
    /**
     * The color inspector property ID. Used for get and set inspector property
     * methods.
     */
    public static TSEInspectorPropertyID COLOR_ID = new TSEInspectorPropertyID(
            TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely(
                    "Color"),
            TSEColor.class);

    /**
     * The border color inspector property ID. Used for get and set inspector
     * property methods.
     */
    public static TSEInspectorPropertyID BORDER_COLOR_ID = new TSEInspectorPropertyID(
            TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely(
                    "Border_Color"),
            TSEColor.class);

    /**
     * The transparent inspector property ID. Used for get and set
     * inspector property methods.
     */
    public static TSEInspectorPropertyID TRANSPARENT_ID = new TSEInspectorPropertyID(
            TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely(
                    "Transparent"),
            Boolean.class);

    /**
     * The show border inspector property ID. Used for get and set inspector
     * property methods.
     */
    public static TSEInspectorPropertyID SHOW_BORDER_ID = new TSEInspectorPropertyID(
            TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely(
                    "Show_Border"),
            Boolean.class);

    /**
     * Fill color property key.
     */
    public static final String FILL_COLOR = "fillColor";

    /**
     * Border color property key.
     */
    public static final String BORDER_COLOR = "borderColor";

    /**
     * Transparent property key.
     */
    public static final String TRANSPARENT = "transparent";

    /**
     * Draw border property key.
     */
    public static final String DRAW_BORDER = "drawBorder";

    /**
     * Default grapple sizes.
     */
    public static final int[] DEFAULT_GRAPPLE_SIZES = { 3, 5, 7, 9 };

    /**
     * Default grapple thresholds.
     */
    public static final double[] DEFAULT_GRAPPLE_THRESHOLDS = { 0.4444, 1.7778,
            4.0 };

    /**
     * The top grapple bounding box, in device.
     */
    Rectangle topGrapple;

    /**
     * The bottom grapple bounding box, in device.
     */
    Rectangle bottomGrapple;

    /**
     * The right grapple bounding box, in device.
     */
    Rectangle rightGrapple;

    /**
     * The left grapple bounding box, in device.
     */
    Rectangle leftGrapple;

    /**
     * The top right grapple bounding box, in device.
     */
    Rectangle topRightGrapple;

    /**
     * The top left grapple bounding box, in device.
     */
    Rectangle topLeftGrapple;

    /**
     * The bottom right grapple bounding box, in device.
     */
    Rectangle bottomRightGrapple;

    /**
     * The bottom left grapple bounding box, in device.
     */
    Rectangle bottomLeftGrapple;

    /**
     * The center grapple bounding box, in device.
     */
    Rectangle centerGrapple;

    /**
     * The flag that determines whether the grapples are invalidated, and thus
     * must be updated.
     */
    boolean grapplesInvalid;

    /**
     * The int array containing the grapple size values.
     */
    int[] grappleSizes;

    /**
     * The double array containing the threshold ranges for the grapple sizes.
     */
    double[] grappleThresholds;

    /**
     * The fill color.
     */
    TSEColor fillColor;

    /**
     * The border color.
     */
    TSEColor borderColor;

    /**
     * The transparent flag.
     */
    boolean transparent;

    /**
     * The border drawn flag.
     */
    boolean borderDrawn;

    /**
     * Resets the data members to their defaults.
     */
    @Override
    public void reset() {
        super.reset();

        // The grapple rectangles are created once here and then only resized in place.
        // isGrappleEnabled compares them by identity.
        topLeftGrapple = new Rectangle();
        topRightGrapple = new Rectangle();
        bottomLeftGrapple = new Rectangle();
        bottomRightGrapple = new Rectangle();
        topGrapple = new Rectangle();
        bottomGrapple = new Rectangle();
        leftGrapple = new Rectangle();
        rightGrapple = new Rectangle();
        centerGrapple = new Rectangle();

        // Fresh rectangles have zero size, so the next draw must recompute them.
        invalidateGrapples();

        // Set the default grapple size values.
        setDefaultGrappleSizes();

        // The defaults go through the setters so that subclasses overriding either one see the
        // initial values.
        setBorderColor(getDefaultBorderColor());
        setFillColor(getDefaultFillColor());
        setTransparent(isTransparentByDefault());
        setBorderDrawn(isBorderDrawnByDefault());
    }

    /**
     * Copies the given user interface object onto this one.
     *
     * @param objectUI The object user interface to copy onto this one.
     * @directed
     */
    @Override
    public void copy(final TSEObjectUI objectUI) {
        super.copy(objectUI);

        // This throws ClassCastException unless the source is a TSERectangularUI. Only the colours
        // and flags are copied, not the grapple geometry.
        final TSERectangularUI source = (TSERectangularUI) objectUI;
        setBorderColor(source.getBorderColor());
        setFillColor(source.getFillColor());
        setTransparent(source.isTransparent());
        setBorderDrawn(source.isBorderDrawn());
    }

    // Selection.

    /**
     * Draws the selected mode of this object user interface.
     *
     * @param graphics Graphics canvas.
     * @directed
     */
    @Override
    public void drawSelected(final TSEGraphics graphics) {
        // The object is drawn first so the grapples paint over it.
        draw(graphics);

        // drawEnabledGrapple fills with the current colour, so this colour must be set before the
        // grapples are drawn.
        graphics.setColor(getSelectedColor());
        drawGrapples(graphics);
    }

    /**
     * Draws the selected outline mode of this object user interface.
     *
     * @param graphics Graphics canvas.
     * @directed
     */
    @Override
    public void drawSelectedOutline(final TSEGraphics graphics) {
        // The outline and the grapple outlines both draw in this colour.
        graphics.setColor(getSelectedColor());
        drawOutline(graphics);

        drawGrappleOutlines(graphics);
    }

    /**
     * Draws the default outline for this object user interface.
     *
     * @param graphics Graphics canvas.
     * @directed
     */
    public void drawOutline(final TSEGraphics graphics) {
        graphics.drawRect(((TSGeometricObject) getOwner()).getLocalBounds());
    }

    /**
     * Retrieves the bounds (in device coordinates) that the grapples "tie"
     * to. That is, the grapple bounds are dervied from this rectangle.
     *
     * @param transform Transform providing the coordinate conversion.
     * @return Bounds, in device.
     */
    public Rectangle getGrappleInnerBounds(final TSTransform transform) {
        // This widens the object by one device pixel on every side. For example, an object 40
        // device pixels wide gives inner bounds 42 wide, starting one pixel to the left.
        return new Rectangle(((TSBaseTransform) transform).xToDevice(getLeft()) - 1,
                ((TSBaseTransform) transform).yToDevice(getTop()) - 1,
                ((TSBaseTransform) transform).widthToDevice(getWidth()) + 2,
                ((TSBaseTransform) transform).heightToDevice(getHeight()) + 2);
    }

    /**
     * Explicitly updates and draws the grapples in device coordinates within
     * this user interface.
     *
     * @param graphics Graphics canvas.
     * @directed
     */
    public void drawGrapples(final TSEGraphics graphics) {
        // The grapple bounds are recomputed lazily from this canvas's transform only when they
        // have been invalidated.
        if ( grapplesInvalid ) {
            updateGrapples(graphics.getTSTransform());
        }

        // draw grapples
        drawGrapple(graphics, topGrapple);
        drawGrapple(graphics, leftGrapple);
        drawGrapple(graphics, rightGrapple);
        drawGrapple(graphics, bottomGrapple);
        drawGrapple(graphics, topLeftGrapple);
        drawGrapple(graphics, topRightGrapple);
        drawGrapple(graphics, bottomLeftGrapple);
        drawGrapple(graphics, bottomRightGrapple);
        drawGrapple(graphics, centerGrapple);
    }

    /**
     * Draws all the grapple outlines in device coordinates within this user
     * interface.
     *
     * @param graphics Graphics canvas.
     * @directed
     */
    public void drawGrappleOutlines(final TSEGraphics graphics) {
        if ( grapplesInvalid ) {
            updateGrapples(graphics.getTSTransform());
        }

        // draw grapple Outlines
        drawGrappleOutline(graphics, topGrapple);
        drawGrappleOutline(graphics, leftGrapple);
        drawGrappleOutline(graphics, rightGrapple);
        drawGrappleOutline(graphics, bottomGrapple);
        drawGrappleOutline(graphics, topLeftGrapple);
        drawGrappleOutline(graphics, topRightGrapple);
        drawGrappleOutline(graphics, bottomLeftGrapple);
        drawGrappleOutline(graphics, bottomRightGrapple);
        drawGrappleOutline(graphics, centerGrapple);
    }

    /**
     * Determines whether the given grapple is visible or not.
     *
     * @param r The grapple rectangle to check.
     * @return True if this grapple is supposed to be visible; false otherwise.
     */
    protected boolean isGrappleVisible(final Rectangle r) {
        // A grapple hidden by updateGrapples has zero size and is skipped here.
        return ( ( r.getWidth() > 0 ) && ( r.getHeight() > 0 ) );
    }

    /**
     * Determines whether the passed in grapple is "enabled" to be sized.
     *
     * @param grapple The grapple to check.
     * @return True if the grapple is "enabled", allowing the object to be
     * resized in that direction, false otherwise.
     */
    protected boolean isGrappleEnabled(final Rectangle grapple) {
        // Owners that are not TSESolidObject have no enabled grapples, so every visible grapple
        // draws as disabled.
        if ( !( getOwner() instanceof TSESolidObject ) ) {
            return false;
        }
        else {
            // First check to see if the object is resizable.
            final int resizability = ((TSESolidObject) getOwner()).getResizability();

            // When bit 0x1000000 is set or isResizable is false, only the centre grapple stays
            // enabled. Grapples are matched by reference, so the grapple fields must stay the same
            // Rectangle objects that reset created.
            if ( ( ( ( resizability & 0x1000000 ) == 0 ) && isResizable() ) ) {
                if ( ( grapple == topGrapple ) || ( grapple == bottomGrapple ) ) {
                    // Top and bottom grapples need resizability bits 4 and 2 both clear. Left and
                    // right need bits 4 and 1 clear, and the corners need bits 1 and 2 clear.
                    return ( ( ( resizability & 4 ) == 0 ) && ( ( resizability
                            & 2 ) == 0 ) );
                }

                if ( ( grapple == leftGrapple ) || ( grapple == rightGrapple ) ) {
                    return ( ( ( resizability & 4 ) == 0 ) && ( ( resizability
                            & 1 ) == 0 ) );
                }

                if ( ( grapple == topLeftGrapple )
                        || ( grapple == topRightGrapple )
                        || ( grapple == bottomLeftGrapple )
                        || ( grapple == bottomRightGrapple ) ) {
                    return ( ( ( resizability & 1 ) == 0 ) && ( ( resizability
                            & 2 ) == 0 ) );
                }

                // Any other rectangle, the centre grapple included, is enabled while the object is
                // resizable.
                return true;
            }
            else {
                return ( grapple == centerGrapple );
            }
        }
    }

    public boolean isResizable() {
        return true;
    }

    /**
     * Draws the specified grapple in device coordinates. By default calls out
     * to the drawEnabledGrapple or drawDisabledGrapple methods.
     *
     * @param graphics Graphics.
     * @param grapple  The grapple bounding box, in device coordinates to draw.
     */
    public void drawGrapple(final TSEGraphics graphics, final Rectangle grapple) {
        if ( isGrappleVisible(grapple) ) {
            if ( isGrappleEnabled(grapple) ) {
                drawEnabledGrapple(graphics, grapple);
            }
            else {
                drawDisabledGrapple(graphics, grapple);
            }
        }
    }

    /**
     * Draws the grapple outline in device coordinates within this user
     * interface.
     *
     * @param graphics Graphics.
     * @param grapple  A grapple bounding box, in device coordinates to draw.
     */
    public void drawGrappleOutline(final TSEGraphics graphics,
                                   final Rectangle grapple) {
        if ( isGrappleVisible(grapple) ) {
            if ( isGrappleEnabled(grapple) ) {
                drawEnabledGrappleOutline(graphics, grapple);
            }
            else {
                drawDisabledGrappleOutline(graphics, grapple);
            }
        }
    }

    /**
     * Draws the given 'enabled' grapple (i.e. the ones used to resize the
     * object in that direction).
     *
     * @param graphics Graphics.
     * @param grapple  The grapple bounding box, in device coordinates to draw.
     * @directed
     */
    public void drawEnabledGrapple(final TSEGraphics graphics,
                                   final Rectangle grapple) {
        graphics.fillRect(grapple.x, grapple.y, grapple.width, grapple.height);
    }

    /**
     * Draws the given 'disabled' grapple.
     *
     * @param graphics Graphics.
     * @param grapple  The grapple bounding box, in device coordinates to draw.
     * @directed
     */
    public void drawDisabledGrapple(final TSEGraphics graphics,
                                    final Rectangle grapple) {
        // AWT drawRect covers width + 1 pixels, so width - 1 keeps the frame inside the grapple
        // box. Grapples of 1 pixel or less in either direction get no frame.
        if ( ( grapple.width > 1 ) && ( grapple.height > 1 ) ) {
            graphics.drawRect(grapple.x, grapple.y, grapple.width - 1,
                    grapple.height - 1);
        }

        if ( ( grapple.width > 2 ) && ( grapple.height > 2 ) ) {
            // The inner white fill marks the grapple as disabled. It needs at least 3 pixels each
            // way to leave room for the frame.
            graphics.setColor(Color.white);
            graphics.fillRect(grapple.x + 1, grapple.y + 1, grapple.width - 2,
                    grapple.height - 2);
            // The selected colour is restored because drawGrapples sets it only once and the
            // remaining grapples still draw with it.
            graphics.setColor(getSelectedColor());
        }
    }

    /**
     * Draws the outline of the given 'enabled' grapple (i.e. the ones used to
     * resize the object in that direction).
     *
     * @param graphics Graphics.
     * @param grapple  A grapple bounding box, in device coordinates to draw.
     */
    public void drawEnabledGrappleOutline(final TSEGraphics graphics,
                                          final Rectangle grapple) {
        graphics.drawRect(grapple.x, grapple.y, grapple.width, grapple.height);
    }

    /**
     * Draws the outline of the given 'disabled' grapple.
     *
     * @param graphics Graphics.
     * @param grapple  A grapple bounding box, in device coordinates to draw.
     */
    public void drawDisabledGrappleOutline(final TSEGraphics graphics,
                                           final Rectangle grapple) {
        if ( ( grapple.width > 1 ) && ( grapple.height > 1 ) ) {
            graphics.drawRect(grapple.x, grapple.y, grapple.width - 1,
                    grapple.height - 1);
        }
    }

    // Hit testing

    /**
     * Returns a code corresponding to a nested grapple (if present) that the
     * given bounds touches.
     *
     * @param bounds    Bounds to test.
     * @param transform Transform.
     * @return The grapple code touched by the bounds, or 0 if none.
     */
    public int getGrappleTouchingBounds(final Rectangle bounds,
                                        final TSTransform transform) {
        // The first enabled grapple that intersects wins, checking sides, then corners, then the
        // centre. Corner codes are the sums of their two side codes. For example, top-left is 9 =
        // 1 + 8 and bottom-right is 6 = 2 + 4. The test uses the rectangles from the last
        // updateGrapples call.
        int code = 0;
        if ( isGrappleEnabled(topGrapple) && bounds.intersects(topGrapple) ) {
            code = 1;
        }
        else if ( isGrappleEnabled(bottomGrapple)
                && bounds.intersects(bottomGrapple) ) {
            code = 2;
        }
        else if ( isGrappleEnabled(leftGrapple)
                && bounds.intersects(leftGrapple) ) {
            code = 8;
        }
        else if ( isGrappleEnabled(rightGrapple)
                && bounds.intersects(rightGrapple) ) {
            code = 4;
        }
        else if ( isGrappleEnabled(topLeftGrapple)
                && bounds.intersects(topLeftGrapple) ) {
            code = 9;
        }
        else if ( isGrappleEnabled(topRightGrapple)
                && bounds.intersects(topRightGrapple) ) {
            code = 5;
        }
        else if ( isGrappleEnabled(bottomLeftGrapple)
                && bounds.intersects(bottomLeftGrapple) ) {
            code = 10;
        }
        else if ( isGrappleEnabled(bottomRightGrapple)
                && bounds.intersects(bottomRightGrapple) ) {
            code = 6;
        }
        else if ( isGrappleEnabled(centerGrapple)
                && bounds.intersects(centerGrapple) ) {
            code = 16;
        }

        return code;
    }

    // Updating

    /**
     * Updates the grapple bounds rectangles, returned in the passed in
     * rectangles.
     *
     * @param transform Transform providing the coordinate conversion.
     */
    protected void updateGrapples(final TSTransform transform) {
        // This returns at once unless invalidateGrapples has been called since the flag was last
        // cleared. The grapple rectangles then keep their previous bounds.
        if ( !grapplesInvalid ) {
            return;
        }

        // Compute grapple size.
        final int size = getGrappleSize(((TSBaseTransform) transform).getScaleX());
        // The half size centres the side and middle grapples on the inner bounds' midlines. For
        // example, with size 5 and inner bounds (10, 20, 40, 30), half is 2, l = 6, t = 16, c =
        // 28, m = 33, r = 50 and btm = 50. Each outer grapple overlaps the inner bounds by one
        // pixel, and the inner bounds already sit one pixel outside the object.
        final int half = size / 2;

        // Get grapple inner bounds.
        final Rectangle b = getGrappleInnerBounds(transform);

        // Compute left, center, and right.
        final int l = b.x - size + 1;
        final int t = b.y - size + 1;
        final int c = b.x + b.width / 2 - half;
        final int m = b.y + b.height / 2 - half;
        final int r = b.x + b.width;
        final int btm = b.y + b.height;

        // A side is too thin for separate handles when it is shorter than the grapple size plus
        // two. With size 5, min is 7, so a device height of 6 or less sets hidenS.
        final int min = size + 2;
        final boolean hidenS = b.height < min;
        final boolean hidenE = b.width < min;
        // The corner grapples start hidden only when both sides are smaller than one grapple. The
        // side branches below may also hide them.
        boolean hidenNW_SE = ( b.width < size ) && ( b.height < size );
        // The center grapple is only shown when the bounds are smaller than a grapple.
        final boolean hidenMid = !( ( b.width < size ) && ( b.height < size ) );

        // If the height is too small, show the left/right handles only when
        // they are the sole enabled ones, and then hide the corner grapples.
        if ( hidenS ) {
            if ( isGrappleEnabled(leftGrapple)
                    && isGrappleEnabled(rightGrapple)
                    && !isGrappleEnabled(topRightGrapple)
                    && !isGrappleEnabled(topLeftGrapple)
                    && !isGrappleEnabled(bottomRightGrapple)
                    && !isGrappleEnabled(bottomLeftGrapple) ) {
                // Here only the left and right handles are enabled, so they are kept at full size
                // and the corners are dropped.
                leftGrapple.setBounds(l, m, size, size);
                rightGrapple.setBounds(r, m, size, size);
                hidenNW_SE = true;
            }
            else {
                // A zero size hides the grapple, because isGrappleVisible requires a positive
                // width and height. It also keeps the grapple from being drawn or outlined.
                leftGrapple.setBounds(l, m, 0, 0);
                rightGrapple.setBounds(r, m, 0, 0);
            }
        }
        else {
            leftGrapple.setBounds(l, m, size, size);
            rightGrapple.setBounds(r, m, size, size);
        }

        // If the width is too small, show the top/bottom handles only when
        // they are the sole enabled ones, and then hide the corner grapples.
        if ( hidenE ) {
            if ( isGrappleEnabled(topGrapple)
                    && isGrappleEnabled(bottomGrapple)
                    && !isGrappleEnabled(topRightGrapple)
                    && !isGrappleEnabled(topLeftGrapple)
                    && !isGrappleEnabled(bottomRightGrapple)
                    && !isGrappleEnabled(bottomLeftGrapple) ) {
                topGrapple.setBounds(c, t, size, size);
                bottomGrapple.setBounds(c, btm, size, size);
                hidenNW_SE = true;
            }
            else {
                topGrapple.setBounds(c, t, 0, 0);
                bottomGrapple.setBounds(c, btm, 0, 0);
            }
        }
        else {
            topGrapple.setBounds(c, t, size, size);
            bottomGrapple.setBounds(c, btm, size, size);
        }

        // Corner grapples.
        if ( hidenNW_SE ) {
            // Corners keep their positions but get a zero size. Hit testing then cannot intersect
            // them.
            topLeftGrapple.setBounds(l, t, 0, 0);
            topRightGrapple.setBounds(r, t, 0, 0);
            bottomLeftGrapple.setBounds(l, btm, 0, 0);
            bottomRightGrapple.setBounds(r, btm, 0, 0);
        }
        else {
            topLeftGrapple.setBounds(l, t, size, size);
            topRightGrapple.setBounds(r, t, size, size);
            bottomLeftGrapple.setBounds(l, btm, size, size);
            bottomRightGrapple.setBounds(r, btm, size, size);
        }

        // Middle grapple.
        if ( hidenMid ) {
            centerGrapple.setBounds(c, m, 0, 0);
        }
        else {
            centerGrapple.setBounds(c, m, size, size);
        }
    }

    // Geometry update methods.

    /**
     * Returns the left x-coordinate of the object associated with the user
     * interface in the object's local coordinates.
     *
     * @return The left coordinate.
     * @directed
     */
    @Override
    public double getLeft() {
        return ( (TSGeometricObject) getOwner() ).getLocalLeft();
    }

    /**
     * Returns the right x-coordinate of the object associated with the user
     * interface in the object's local coordinates.
     *
     * @return The right coordinate.
     * @directed
     */
    @Override
    public double getRight() {
        return ( (TSGeometricObject) getOwner() ).getLocalRight();
    }

    /**
     * Returns the top y-coordinate of the object associated with the user
     * interface in the object's local coordinates.
     *
     * @return The top coordinate.
     * @directed
     */
    @Override
    public double getTop() {
        return ( (TSGeometricObject) getOwner() ).getLocalTop();
    }

    /**
     * Returns the bottom y-coordinate of the object associated with the user
     * interface in the object's local coordinates.
     *
     * @return The bottom coordinate.
     * @directed
     */
    @Override
    public double getBottom() {
        return ( (TSGeometricObject) getOwner() ).getLocalBottom();
    }

    /**
     * Returns whether the given local bounds intersect this user interface.
     *
     * @param x Left x-coordinate of the bounds in object local coordinates.
     * @param y Bottom y-coordinate of the bounds in object local coordinates.
     * @param w Width of the bounds in world coordinates.
     * @param h Height of the bounds in world coordinates.
     * @return True if the given object-local bounds intersect this UI, false
     * otherwise.
     */
    @Override
    public boolean intersects(final double x, final double y, final double w,
                              final double h) {
        return ( (TSGeometricObject) getOwner() ).locallyIntersects(x, y, w, h);
    }

    // Invalid region

    /**
     * Determines whether the given rectangle intersects the invalid region when
     * the component's owner has been updated.
     *
     * @param rect               Redraw region rectangle.
     * @param objectToWorld      Object to world transform.
     * @param objectLocalToWorld Object local to world transform.
     * @return True if the specified rectangle intersects the invalid region.
     */
    public boolean invalidRegionIntersects(final TSConstRect rect,
                                           final TSTransform objectToWorld,
                                           final TSExpTransform objectLocalToWorld) {
        return getInvalidRegion(objectToWorld, objectLocalToWorld).intersects(
                rect);
    }

    /**
     * Retrieves the invalid region for the user interface when the component's
     * owner's geometry has changed.
     *
     * @param objectToWorld      Object to world transform.
     * @param objectLocalToWorld Object local to world transform.
     * @return The invalid region rectangle, in world coordinates.
     */
    public TSConstRect getInvalidRegion(final TSTransform objectToWorld,
                                        final TSExpTransform objectLocalToWorld) {
        TSSystem.tsAssert(objectToWorld != null);
        TSSystem.tsAssert(objectLocalToWorld != null);

        // Calculate the expanded object-to-device transform.
        final TSTransform etransform = TSExpTransform.compose(objectToWorld,
                objectLocalToWorld);
        final Rectangle bounds = getGrappleInnerBounds(etransform);
        final int size = getGrappleSize(((TSBaseTransform) etransform).getScaleX());

        // The region grows the grapple inner bounds by one full grapple size on each side.
        // Grapples reach at most size - 1 pixels beyond those bounds, so the region covers them.
        // The corners are then converted back to world through objectToWorld.
        return new TSRect(((TSBaseTransform) objectToWorld).xToWorld(bounds.x - size),
                ((TSBaseTransform) objectToWorld).yToWorld(bounds.y - size),
                ((TSBaseTransform) objectToWorld).xToWorld(( bounds.x + bounds.width ) + size),
                ((TSBaseTransform) objectToWorld).yToWorld(( bounds.y + bounds.height ) + size));
    }

    // User interface properties.

    /**
     * Returns the border color.
     *
     * @return The border color.
     * @directed
     */
    public TSEColor getBorderColor() {
        return borderColor;
    }

    /**
     * Sets the border color.
     *
     * @param color The border color.
     * @directed
     */
    public void setBorderColor(final TSEColor color) {
        borderColor = color;
    }

    /**
     * Returns true if the border should be drawn and false otherwise.
     *
     * @return <code>true</code> if the border should be drawn.
     * @directed
     */
    public boolean isBorderDrawn() {
        return borderDrawn;
    }

    /**
     * Sets whether to draw the border.
     *
     * @param b Draw the border if true.
     * @directed
     */
    public void setBorderDrawn(final boolean b) {
        borderDrawn = b;
    }

    /**
     * Returns the fill color.
     *
     * @return The fill color.
     * @directed
     */
    public TSEColor getFillColor() {
        return fillColor;
    }

    /**
     * Sets the fill color.
     *
     * @param color The fill color.
     * @directed
     */
    public void setFillColor(final TSEColor color) {
        fillColor = color;
    }

    /**
     * Invalidates the previous grapple bounds.
     */
    public void invalidateGrapples() {
        // This only sets the flag. The rectangles are recomputed on the next drawGrapples or
        // drawGrappleOutlines call.
        grapplesInvalid = true;
    }

    /**
     * Sets the grapple sizes and thresholds. The int array contains the grapple
     * size values and the double array contains the threshold ranges for the
     * grapple sizes (i.e. [0.5, 1.5) => 7). The double array must have one
     * value less than the int array.
     *
     * @param grapSizes The int array containing the grapple size values.
     * @param grapThres The double array containing the threshold ranges for the
     *                  grapple sizes (i.e. [0.5, 1.5) => 7).
     */
    public void setGrappleSizes(final int[] grapSizes, final double[] grapThres) {
        // Null or mismatched arrays are ignored, and the previous sizes and thresholds stay in
        // place. Accepted arrays are stored as given, so later changes by the caller affect
        // getGrappleSize.
        if ( ( grapSizes != null ) && ( grapThres != null ) ) {
            if ( grapThres.length == ( grapSizes.length - 1 ) ) {
                grappleSizes = grapSizes;
                grappleThresholds = grapThres;
            }
        }
    }

    /**
     * Retrieves the current grapple size depending on the given scale.
     *
     * @param scale Scale.
     * @return Size.
     */
    protected int getGrappleSize(final double scale) {
        // The arrays are used only when the thresholds are one shorter than the sizes. Otherwise
        // the size is 3.
        if ( ( grappleSizes != null ) && ( grappleThresholds != null )
                && ( grappleThresholds.length == ( grappleSizes.length - 1 ) ) ) {
            // Each threshold is an exclusive upper bound for the size at the same index. With the
            // defaults, scale 0.3 gives 3, 1.0 gives 5, 2.0 gives 7, and 4.0 or more gives 9.
            for (int i = 0; i < grappleThresholds.length; i++) {
                if ( scale < grappleThresholds[i] ) {
                    return grappleSizes[i];
                }
            }

            return grappleSizes[grappleSizes.length - 1];
        }

        return 3;
    }

    /**
     * Sets the default grapple size values and thresholds.
     */
    protected void setDefaultGrappleSizes() {
        setGrappleSizes(DEFAULT_GRAPPLE_SIZES, DEFAULT_GRAPPLE_THRESHOLDS);
    }

    /**
     * Returns the transparent flag.
     *
     * @return True if the transparent flag is set, false otherwise.
     * @directed
     */
    public boolean isTransparent() {
        return transparent;
    }

    /**
     * Sets the transparent flag.
     *
     * @param b The transparent flag.
     * @directed
     */
    public void setTransparent(final boolean b) {
        transparent = b;
    }

    // Properties back-end methods.

    /**
     * Returns a list of the properties for this user interface.
     *
     * @return List of property objects.
     * @directed
     */
    @Override
    public List getProperties() {
        // The superclass list is extended in place, and this class's entries follow its entries.
        final List result = super.getProperties();

        result.add(new TSProperty(FILL_COLOR, getFillColor()));
        result.add(new TSProperty(BORDER_COLOR, getBorderColor()));
        result.add(new TSProperty(TRANSPARENT, new Boolean(isTransparent())));
        result.add(new TSProperty(DRAW_BORDER, new Boolean(isBorderDrawn())));

        return result;
    }

    /**
     * Sets the property in the property map.
     *
     * @param property The property to set.
     * @directed
     */
    @Override
    public void setProperty(final TSProperty property) {
        // Every value is read through toString, so a null value throws. Colours are rebuilt from
        // that string.
        final String sValue = property.getValue().toString();

        if ( FILL_COLOR.equals(property.getName()) ) {
            setFillColor(new TSEColor(sValue));
        }
        else if ( BORDER_COLOR.equals(property.getName()) ) {
            setBorderColor(new TSEColor(sValue));
        }
        else if ( TRANSPARENT.equals(property.getName()) ) {
            // Boolean.valueOf gives true only for "true", ignoring case, so any other text clears
            // the flag.
            setTransparent(Boolean.valueOf(sValue).booleanValue());
        }
        else if ( DRAW_BORDER.equals(property.getName()) ) {
            setBorderDrawn(Boolean.valueOf(sValue).booleanValue());
        }
        else {
            super.setProperty(property);
        }
    }

    /**
     * Fetches just the changed attributes to a persistent property list.
     *
     * @return List changed persistent properties.
     */
    @Override
    public List getChangedProperties() {
        final List result = super.getChangedProperties();

        // Check fill color property.
        if ( !getDefaultFillColor().equals(getFillColor()) ) {
            result.add(new TSProperty(FILL_COLOR, getFillColor()));
        }

        // Check border color property.
        if ( !getDefaultBorderColor().equals(getBorderColor()) ) {
            result.add(new TSProperty(BORDER_COLOR, getBorderColor()));
        }

        // Check transparent property.
        if ( isTransparentByDefault() != isTransparent() ) {
            result.add(new TSProperty(TRANSPARENT, new Boolean(isTransparent())));
        }

        // Check draw border property.
        if ( isBorderDrawnByDefault() != isBorderDrawn() ) {
            result.add(new TSProperty(DRAW_BORDER, new Boolean(isBorderDrawn())));
        }

        return result;
    }

    // Defaults.

    /**
     * Returns the default border color for user object interface of this type.
     *
     * @return The default border color.
     * @directed
     */
    public TSEColor getDefaultBorderColor() {
        return TSEColor.black;
    }

    /**
     * Returns the default fill color for the user interface of this type.
     *
     * @return The default fill color.
     * @directed
     */
    public TSEColor getDefaultFillColor() {
        return TSEColor.paleGray;
    }

    /**
     * Returns the default grapple size.
     *
     * @return The default grapple size.
     * @directed
     */
    public int getDefaultGrappleSize() {
        return 4;
    }

    /**
     * Returns whether the object should be rendered as transparent by default.
     *
     * @return Transparent flag.
     * @directed
     */
    public boolean isTransparentByDefault() {
        return false;
    }

    /**
     * Returns whether the object's border be drawn by default.
     *
     * @return Border drawn flag.
     * @directed
     */
    public boolean isBorderDrawnByDefault() {
        return true;
    }

    // Properties.

    /**
     * Collect the inspector properties into the specified list.
     *
     * @param propertyIDs List of inspector property IDs.
     * @drawDefault
     */
    @Override
    public void getInspectorPropertyIDs(final List propertyIDs) {
        // Add the id's for this class.
        propertyIDs.add(COLOR_ID);
        // This class's IDs come before those of the superclass in the list.
        propertyIDs.add(TRANSPARENT_ID);
        propertyIDs.add(BORDER_COLOR_ID);
        propertyIDs.add(SHOW_BORDER_ID);

        // Call super.
        super.getInspectorPropertyIDs(propertyIDs);
    }

    /**
     * Gets the property specified by the key.
     *
     * @param propertyID The property to get.
     * @return Property specified.
     * @directed
     */
    @Override
    public TSEInspectorProperty getInspectorProperty(
            final TSEInspectorPropertyID propertyID) {
        TSEInspectorProperty result;

        // Check fill color property.
        if ( propertyID.equals(COLOR_ID) ) {
            result = new TSEInspectorProperty(getFillColor());
        }

        // Check border color property.
        else if ( propertyID.equals(BORDER_COLOR_ID) ) {
            result = new TSEInspectorProperty(getBorderColor());
        }

        // Check transparent property.
        else if ( propertyID.equals(TRANSPARENT_ID) ) {
            result = new TSEInspectorProperty(new Boolean(isTransparent()));
        }

        // Check display border property.
        else if ( propertyID.equals(SHOW_BORDER_ID) ) {
            result = new TSEInspectorProperty(new Boolean(isBorderDrawn()));
        }

        // If didn't find, call super.
        else {
            result = super.getInspectorProperty(propertyID);
        }

        return result;
    }

    /**
     * Sets the specified property.
     *
     * @param propertyID The property key.
     * @param property   The property value.
     * @return 1 if the property was changed here, otherwise the result of the
     * superclass.
     * @directed
     */
    @Override
    public int setInspectorProperty(final TSEInspectorPropertyID propertyID,
                                    final TSEInspectorProperty property) {
        int result;

        // Check fill color property.
        if ( propertyID.equals(COLOR_ID) ) {
            // The cast throws unless the value has the type declared by the ID, which is TSEColor
            // here and Boolean for the flags.
            setFillColor((TSEColor) property.getValue());
            // A result of 1 reports that this class handled the property.
            result = 1;
        }

        // Check border color property.
        else if ( propertyID.equals(BORDER_COLOR_ID) ) {
            setBorderColor((TSEColor) property.getValue());
            result = 1;
        }

        // Check transparent property.
        else if ( propertyID.equals(TRANSPARENT_ID) ) {
            setTransparent(((Boolean) property.getValue()).booleanValue());
            result = 1;
        }

        // Check border display property.
        else if ( propertyID.equals(SHOW_BORDER_ID) ) {
            setBorderDrawn(((Boolean) property.getValue()).booleanValue());
            result = 1;
        }

        // If didn't find, call super.
        else {
            result = super.setInspectorProperty(propertyID, property);
        }

        return result;
    }

    /**
     * Returns the minimum width of the associated object.
     *
     * @return The minimum width.
     * @drawDefault
     */
    @Override
    public double getMinimumWidth() {
        // -1 is returned as the minimum width.
        return -1;
    }

    /**
     * Returns the minimum height of the associated object.
     *
     * @return The minimum height.
     * @drawDefault
     */
    @Override
    public double getMinimumHeight() {
        return -1;
    }

    /**
     * Returns the tight width.
     *
     * @return The tight width.
     * @directed
     */
    @Override
    public double getTightWidth() {
        // Tight size follows the minimum size, so overriding getMinimumWidth also changes this.
        return getMinimumWidth();
    }

    /**
     * Returns the tight height.
     *
     * @return The tight height.
     * @directed
     */
    @Override
    public double getTightHeight() {
        return getMinimumHeight();
    }
}

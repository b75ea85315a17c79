/*
 * Draws editor content onto a wrapped Graphics2D, mapping world geometry to device pixels through
 * a TSTransform. The world-coordinate methods convert points, rectangles and arc sizes with the
 * transform, then hand the resulting integers to the wrapped graphics. Every inherited Graphics
 * and Graphics2D method is forwarded unchanged, so colour, font, clip, stroke and the Graphics2D
 * transform all live in the wrapped graphics. Instances made by deriveGraphics share that graphics
 * and its state, while create gives a copy with its own state.
 */
package com.ralrotro.editor.graphics;

import com.ralrotro.editor.TSEColor;
import com.ralrotro.util.TSConstPoint;
import com.ralrotro.util.TSConstRect;
import com.ralrotro.util.TSConstSize;
import com.ralrotro.util.TSTransform;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.Map;

/**
 * A Graphics2D that draws onto another Graphics2D and carries the
 * transform from world to device coordinates. The <code>Graphics</code>
 * methods take device coordinates as usual; the methods that take
 * world rectangles, points and sizes map them through the transform.
 */
public class TSEGraphics extends Graphics2D {

    /**
     * The graphics all drawing goes to.
     */
    protected Graphics2D graphics;

    /**
     * The world-to-device transform.
     */
    protected TSTransform transform;

    /**
     * Creates a graphics that draws onto the given graphics through the
     * given transform.
     *
     * @param graphics  The graphics to draw on.
     * @param transform The world-to-device transform.
     */
    public TSEGraphics(Graphics2D graphics, TSTransform transform) {
        // Both references are stored as given, without copying; a null graphics only fails at the
        // first forwarded call, since every method dereferences it.
        this.graphics = graphics;
        this.transform = transform;
    }

    // World coordinate drawing.

    /**
     * Returns a graphics that draws onto the same graphics through the
     * given transform.
     *
     * @param transform The world-to-device transform of the new graphics.
     * @return The derived graphics.
     */
    public TSEGraphics deriveGraphics(TSTransform transform) {
        // The new instance draws onto the same wrapped graphics, so a colour, clip or stroke set
        // through either one is seen by the other. Disposing either one disposes the graphics both
        // use.
        return new TSEGraphics(graphics, transform);
    }

    /**
     * Returns the world-to-device transform.
     *
     * @return The transform this graphics draws through.
     */
    public TSTransform getTSTransform() {
        // This is the world-to-device mapping used by the world methods, not the Graphics2D
        // transform; getTransform returns that one from the wrapped graphics.
        return transform;
    }

    /**
     * Draws a line between two world points.
     *
     * @param from The first point.
     * @param to   The second point.
     */
    public void drawLine(TSConstPoint from, TSConstPoint to) {
        // Each endpoint is converted on its own, x through xToDevice and y through yToDevice, so
        // the device line joins the two mapped points.
        graphics.drawLine(transform.xToDevice(from.getX()),
            transform.yToDevice(from.getY()),
            transform.xToDevice(to.getX()),
            transform.yToDevice(to.getY()));
    }

    /**
     * Draws the outline of a world rectangle.
     *
     * @param rect The rectangle.
     */
    public void drawRect(TSConstRect rect) {
        // The world rectangle becomes a device Rectangle in one step; its width and height are
        // passed on as they are.
        Rectangle r = transform.boundsToDevice(rect);
        graphics.drawRect(r.x, r.y, r.width, r.height);
    }

    /**
     * Fills a world rectangle.
     *
     * @param rect The rectangle.
     */
    public void fillRect(TSConstRect rect) {
        // one more pixel each way, so the fill covers the outline drawRect makes
        Rectangle r = transform.boundsToDevice(rect);
        // For example, a rectangle that maps to x 10, width 30 is outlined by drawRect on pixel
        // columns 10 to 40, which are 31 columns, and this fill, given width 31, covers those same
        // columns.
        graphics.fillRect(r.x, r.y, r.width + 1, r.height + 1);
    }

    /**
     * Sets the current colour.
     *
     * @param color The colour.
     */
    public void setColor(TSEColor color) {
        // The editor colour is unwrapped to its AWT Color and set on the wrapped graphics, so it
        // is the same current colour that getColor and setColor(Color) use.
        graphics.setColor(color.getColor());
    }

    /**
     * Fills a world rectangle with rounded corners.
     *
     * @param rect    The rectangle.
     * @param arcSize The world width and height of the corner arcs.
     */
    public void fillRoundRect(TSConstRect rect, TSConstSize arcSize) {
        // The width and height are widened by one, as in fillRect, so the fill reaches the same
        // extent as drawRoundRect's outline of the same world rectangle.
        Rectangle r = transform.boundsToDevice(rect);
        // The arc width and height go through widthToDevice and heightToDevice, the transform's
        // conversions for sizes, not the x and y conversions used for the corner position.
        graphics.fillRoundRect(r.x, r.y, r.width + 1, r.height + 1,
            transform.widthToDevice(arcSize.getWidth()),
            transform.heightToDevice(arcSize.getHeight()));
    }

    /**
     * Draws the outline of a world rectangle with rounded corners.
     *
     * @param rect    The rectangle.
     * @param arcSize The world width and height of the corner arcs.
     */
    public void drawRoundRect(TSConstRect rect, TSConstSize arcSize) {
        // The outline keeps the mapped width and height, since drawRoundRect already covers one
        // extra pixel to the right and below.
        Rectangle r = transform.boundsToDevice(rect);
        graphics.drawRoundRect(r.x, r.y, r.width, r.height,
            transform.widthToDevice(arcSize.getWidth()),
            transform.heightToDevice(arcSize.getHeight()));
    }

    // Graphics, in device coordinates.

    public Graphics create() {
        // The wrapped graphics is copied, so state changed on the copy does not reach this
        // instance. The TSTransform object itself is shared by both instances.
        return new TSEGraphics((Graphics2D) graphics.create(), transform);
    }

    /**
     * Returns the wrapped graphics' current colour, which both setColor overloads set.
     */
    public Color getColor() {
        return graphics.getColor();
    }

    public void setColor(Color c) {
        graphics.setColor(c);
    }

    public void setPaintMode() {
        graphics.setPaintMode();
    }

    public void setXORMode(Color c) {
        graphics.setXORMode(c);
    }

    public Font getFont() {
        return graphics.getFont();
    }

    public void setFont(Font font) {
        graphics.setFont(font);
    }

    public FontMetrics getFontMetrics(Font f) {
        return graphics.getFontMetrics(f);
    }

    /**
     * The clip returned here and set by the clip methods below is in the wrapped graphics' user
     * space, not in world coordinates.
     */
    public Rectangle getClipBounds() {
        return graphics.getClipBounds();
    }

    public void clipRect(int x, int y, int width, int height) {
        graphics.clipRect(x, y, width, height);
    }

    public void setClip(int x, int y, int width, int height) {
        graphics.setClip(x, y, width, height);
    }

    public Shape getClip() {
        return graphics.getClip();
    }

    public void setClip(Shape clip) {
        graphics.setClip(clip);
    }

    public void copyArea(int x, int y, int width, int height, int dx, int dy) {
        graphics.copyArea(x, y, width, height, dx, dy);
    }

    /**
     * This device overload is not mapped through the transform; only the overloads that take
     * TSConstPoint are.
     */
    public void drawLine(int x1, int y1, int x2, int y2) {
        graphics.drawLine(x1, y1, x2, y2);
    }

    /**
     * This device overload takes the size as given, without the one-pixel widening done by
     * fillRect(TSConstRect).
     */
    public void fillRect(int x, int y, int width, int height) {
        graphics.fillRect(x, y, width, height);
    }

    public void clearRect(int x, int y, int width, int height) {
        graphics.clearRect(x, y, width, height);
    }

    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        graphics.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        graphics.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public void drawOval(int x, int y, int width, int height) {
        graphics.drawOval(x, y, width, height);
    }

    public void fillOval(int x, int y, int width, int height) {
        graphics.fillOval(x, y, width, height);
    }

    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        graphics.drawArc(x, y, width, height, startAngle, arcAngle);
    }

    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        graphics.fillArc(x, y, width, height, startAngle, arcAngle);
    }

    public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
        graphics.drawPolyline(xPoints, yPoints, nPoints);
    }

    public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        graphics.drawPolygon(xPoints, yPoints, nPoints);
    }

    public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        graphics.fillPolygon(xPoints, yPoints, nPoints);
    }

    /**
     * Every drawImage overload returns the wrapped graphics' result unchanged, including the case
     * where the image is not yet complete.
     */
    public boolean drawImage(Image img, int x, int y, ImageObserver observer) {
        return graphics.drawImage(img, x, y, observer);
    }

    public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer) {
        return graphics.drawImage(img, x, y, width, height, observer);
    }

    public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer) {
        return graphics.drawImage(img, x, y, bgcolor, observer);
    }

    public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor,
                             ImageObserver observer) {
        return graphics.drawImage(img, x, y, width, height, bgcolor, observer);
    }

    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2,
                             int sx1, int sy1, int sx2, int sy2, ImageObserver observer) {
        return graphics.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, observer);
    }

    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2,
                             int sx1, int sy1, int sx2, int sy2, Color bgcolor,
                             ImageObserver observer) {
        return graphics.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, bgcolor, observer);
    }

    /**
     * The wrapped graphics is disposed, and it is the same graphics used by every instance made
     * with deriveGraphics, so those can no longer draw afterwards.
     */
    public void dispose() {
        graphics.dispose();
    }

    // Graphics2D.

    public void draw(Shape s) {
        graphics.draw(s);
    }

    public boolean drawImage(Image img, AffineTransform xform, ImageObserver obs) {
        return graphics.drawImage(img, xform, obs);
    }

    public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y) {
        graphics.drawImage(img, op, x, y);
    }

    public void drawRenderedImage(RenderedImage img, AffineTransform xform) {
        graphics.drawRenderedImage(img, xform);
    }

    public void drawRenderableImage(RenderableImage img, AffineTransform xform) {
        graphics.drawRenderableImage(img, xform);
    }

    /**
     * Text is placed at device coordinates. A world position must first be converted, for example
     * with getTSTransform().xToDevice and yToDevice.
     */
    public void drawString(String str, int x, int y) {
        graphics.drawString(str, x, y);
    }

    public void drawString(String str, float x, float y) {
        graphics.drawString(str, x, y);
    }

    public void drawString(AttributedCharacterIterator iterator, int x, int y) {
        graphics.drawString(iterator, x, y);
    }

    public void drawString(AttributedCharacterIterator iterator, float x, float y) {
        graphics.drawString(iterator, x, y);
    }

    public void drawGlyphVector(GlyphVector g, float x, float y) {
        graphics.drawGlyphVector(g, x, y);
    }

    public void fill(Shape s) {
        graphics.fill(s);
    }

    /**
     * The hit test uses the wrapped graphics' stroke, transform and clip, so the rectangle is in
     * device space.
     */
    public boolean hit(Rectangle rect, Shape s, boolean onStroke) {
        return graphics.hit(rect, s, onStroke);
    }

    public GraphicsConfiguration getDeviceConfiguration() {
        return graphics.getDeviceConfiguration();
    }

    public void setComposite(Composite comp) {
        graphics.setComposite(comp);
    }

    public void setPaint(Paint paint) {
        graphics.setPaint(paint);
    }

    public void setStroke(Stroke s) {
        graphics.setStroke(s);
    }

    public void setRenderingHint(RenderingHints.Key hintKey, Object hintValue) {
        graphics.setRenderingHint(hintKey, hintValue);
    }

    public Object getRenderingHint(RenderingHints.Key hintKey) {
        return graphics.getRenderingHint(hintKey);
    }

    public void setRenderingHints(Map<?, ?> hints) {
        graphics.setRenderingHints(hints);
    }

    public void addRenderingHints(Map<?, ?> hints) {
        graphics.addRenderingHints(hints);
    }

    public RenderingHints getRenderingHints() {
        return graphics.getRenderingHints();
    }

    /**
     * Translating, rotating, scaling or shearing changes the wrapped graphics' transform. That
     * transform then applies on top of the integer device coordinates that the world methods
     * produce, and it also acts on any instance that shares the wrapped graphics.
     */
    public void translate(int x, int y) {
        graphics.translate(x, y);
    }

    public void translate(double tx, double ty) {
        graphics.translate(tx, ty);
    }

    public void rotate(double theta) {
        graphics.rotate(theta);
    }

    public void rotate(double theta, double x, double y) {
        graphics.rotate(theta, x, y);
    }

    public void scale(double sx, double sy) {
        graphics.scale(sx, sy);
    }

    public void shear(double shx, double shy) {
        graphics.shear(shx, shy);
    }

    public void transform(AffineTransform tx) {
        graphics.transform(tx);
    }

    /**
     * Replacing the Graphics2D transform leaves the TSTransform untouched, so world geometry is
     * still mapped the same way before this transform applies.
     */
    public void setTransform(AffineTransform tx) {
        graphics.setTransform(tx);
    }

    /**
     * Returns the wrapped graphics' transform, which is separate from the world-to-device mapping
     * returned by getTSTransform.
     */
    public AffineTransform getTransform() {
        return graphics.getTransform();
    }

    public Paint getPaint() {
        return graphics.getPaint();
    }

    public Composite getComposite() {
        return graphics.getComposite();
    }

    public void setBackground(Color color) {
        graphics.setBackground(color);
    }

    public Color getBackground() {
        return graphics.getBackground();
    }

    public Stroke getStroke() {
        return graphics.getStroke();
    }

    /**
     * The shape is intersected with the current clip of the wrapped graphics, which is shared in
     * the same way as its other state.
     */
    public void clip(Shape s) {
        graphics.clip(s);
    }

    /**
     * Text measurements come from the wrapped graphics, so they reflect its font, transform and
     * rendering hints.
     */
    public FontRenderContext getFontRenderContext() {
        return graphics.getFontRenderContext();
    }
}

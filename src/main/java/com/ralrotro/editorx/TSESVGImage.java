package com.ralrotro.editorx;

import com.ralrotro.editor.graphics.TSEGraphics;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Dimension2D;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.DocumentLoader;
import org.apache.batik.bridge.GVTBuilder;
import org.apache.batik.bridge.UserAgent;
import org.apache.batik.bridge.UserAgentAdapter;
import org.apache.batik.gvt.GraphicsNode;
import org.apache.batik.util.XMLResourceDescriptor;
import org.w3c.dom.Document;

/**
 * An SVG picture loaded from a file or URL. It knows its own size and draws
 * itself scaled into given device bounds.
 */
public class TSESVGImage
{
    /**
     * The file path or URL the picture was loaded from.
     */
    String resource;

    /**
     * The rendering tree of the picture.
     */
    GraphicsNode rootNode;

    /**
     * The size of the picture, as its document states it.
     */
    double width;
    double height;

    /**
     * Creates an image from a loaded rendering tree.
     */
    private TSESVGImage(String resource, GraphicsNode rootNode, double width, double height)
    {
        this.resource = resource;
        this.rootNode = rootNode;
        this.width = width;
        this.height = height;
    }

    /**
     * Creates a copy of the given image. The copy shares the loaded,
     * unchangeable rendering tree.
     *
     * @param image the image to copy
     */
    public TSESVGImage(TSESVGImage image)
    {
        this(image.resource, image.rootNode, image.width, image.height);
    }

    /**
     * Loads an SVG picture.
     *
     * @param resource a file path or a URL
     * @return the picture, or null if it cannot be loaded; the reason is
     * printed. An empty resource means no picture: null, with no message.
     */
    public static TSESVGImage loadImage(String resource)
    {
        if ("".equals(resource))
        {
            return null;
        }

        try
        {
            String uri;
            try
            {
                uri = new URL(resource).toString();
            }
            catch (MalformedURLException e)
            {
                uri = new File(resource).toURI().toString();
            }

            SAXSVGDocumentFactory factory =
                new SAXSVGDocumentFactory(XMLResourceDescriptor.getXMLParserClassName());
            Document document = factory.createDocument(uri);

            UserAgent userAgent = new UserAgentAdapter();
            BridgeContext context = new BridgeContext(userAgent, new DocumentLoader(userAgent));
            context.setDynamicState(BridgeContext.STATIC);
            GraphicsNode rootNode = new GVTBuilder().build(context, document);
            Dimension2D size = context.getDocumentSize();

            return new TSESVGImage(resource, rootNode, size.getWidth(), size.getHeight());
        }
        catch (Exception e)
        {
            System.err.println("Unable to load image \"" + resource + "\": \"" + e.getMessage() + "\".");
            return null;
        }
    }

    /**
     * Returns the file path or URL the picture was loaded from.
     */
    public String getResource()
    {
        return resource;
    }

    /**
     * Returns the width of the picture, as its document states it.
     */
    public double getWidth()
    {
        return width;
    }

    /**
     * Returns the height of the picture, as its document states it.
     */
    public double getHeight()
    {
        return height;
    }

    /**
     * Draws the picture scaled into the given device rectangle. Nothing is
     * drawn if the rectangle lies outside the device bounds.
     *
     * @param g the graphics to draw on
     * @param x the left of the picture, in device coordinates
     * @param y the top of the picture, in device coordinates
     * @param w the width of the picture, in device coordinates
     * @param h the height of the picture, in device coordinates
     * @param deviceBounds the device area being drawn
     */
    public void draw(TSEGraphics g, int x, int y, int w, int h, Rectangle deviceBounds)
    {
        if (!deviceBounds.intersects(x, y, w, h))
        {
            return;
        }

        Graphics2D g2 = (Graphics2D) g.create();
        try
        {
            g2.translate(x, y);
            g2.scale(w / width, h / height);
            rootNode.paint(g2);
        }
        finally
        {
            g2.dispose();
        }
    }

    /**
     * Returns the resource, so that messages name the picture.
     */
    public String toString()
    {
        return resource;
    }
}

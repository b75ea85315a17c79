package com.ralrotro.editor;

import com.sun.image.codec.jpeg.ImageFormatException;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.ralrotro.editor.graphics.TSEGraphics;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * This class provides functionality to produce
 * JPEG, SVG and PNG images in the TSEGraphWindow window.
 */
public class TSEGraphImageEncoder
{
    private TSEGraphWindow graphWindow;
    boolean m_useAlpha = false;
    int m_filterType = 0;
    int m_compressionLevel = 3;

    public TSEGraphImageEncoder(TSEGraphWindow window)
    {
        this.graphWindow = window;
    }

    /**
     * Writes the whole graph to JPEG format.
     *
     * @param out The output stream.
     * @throws IOException When writing to the stream fails.
     * @throws ImageFormatException When the encoding of the data fails.
     */
    public void
    writeJPEGFormat(OutputStream out) throws IOException,
        ImageFormatException
    {
        writeJPEGFormat(out,
                        false,
                        1,
                        false,
                        false,
                        0.75f,
                        (int)getGraph().getWidth(),
                        (int)getGraph().getHeight());
    }


    /**
     * Writes the whole graph to JPEG format.
     *
     * @param out The output stream.
     * @param onlyVisible Whether to draw only the view of the graph in the
     * drawing canvas. If set to <b>true</b>, the graph is drawn according to the
     * current view of the graph, and <code>imageSize</code>,
     * <code>width</code> and <code>height</code> are ignored.
     * @param imageSize Dimensions of the image. Possible specified values are:
     * <ul>
     * <li><b>0</b>: Draws all graph objects according to the
     * current zoom level inside the editor.
     * <li><b>1</b>: Draws all graph objects at their original sizes.
     * <li><b>2</b>: Uses the size of the drawing canvas.
     * <li><b>3</b>: Uses the given <code>width</code> and <code>height</code>.
     * </ul>
     *
     * @param enableExtraLabels Whether to render extra labels of the graph.
     * @param renderHiddenEdges Whether to render hidden edges in the graph.
     * @param quality The level of quality for the image. The highest is 1.0f.
     * The lowest is 0.0f.
     * @param width The user-specified width for the image to be generated.
     * This value is used only when <code>imageSize</code> is set to 3.
     * @param height The user-specified height for the image to be generated.
     * This value is used only when <code>imageSize</code> is set to 3.
     * @throws IOException When writing to the stream fails.
     * @throws ImageFormatException When the encoding of the data fails.
     */
    public void
    writeJPEGFormat(OutputStream out,
                    boolean onlyVisible,
                    int imageSize,
                    boolean enableExtraLabels,
                    boolean renderHiddenEdges,
                    float quality,
                    int width,
                    int height) throws IOException,
                        ImageFormatException
    {
        if (out == null) return;
        BufferedImage image =
        getBufferedGraphImage(onlyVisible,
                              imageSize,
                              enableExtraLabels,
                              renderHiddenEdges,
                              width,
                              height);
        Class jpegRuntimeClass = null;
        Class jpegImageEncoderClass = null;
        Class jpegEncodeParamClass = null;
        IOException failure = null;

        try
        {
            jpegRuntimeClass = Class.forName("com.sun.image.codec.jpeg.JPEGCodec");
            jpegImageEncoderClass = Class.forName("com.sun.image.codec.jpeg.JPEGImageEncoder");
            jpegEncodeParamClass = Class.forName("com.sun.image.codec.jpeg.JPEGEncodeParam");


            Method method = findMethod(jpegRuntimeClass, "createJPEGEncoder", 1);
            Object encoder = method.invoke(null, new Object[]{out});
            Object param = getJPEGEncodeParam();
            if (param == null)
            {
                Method getDefJPEGEncodeParamMethod = jpegImageEncoderClass.getMethod("getDefaultJPEGEncodeParam",
                                                                                     new Class[]{BufferedImage.class});
                param = getDefJPEGEncodeParamMethod.invoke(encoder, new Object[]{image});
            }

            method = findMethod(jpegEncodeParamClass, "setQuality", 2);
            method.invoke(param, new Object[]{new Float(quality), Boolean.FALSE});

            method = findMethod(jpegImageEncoderClass, "setJPEGEncodeParam", 1);
            method.invoke(encoder, new Object[]{param});


            if (image != null)
            {
                Method encodeMethod = jpegImageEncoderClass.getMethod("encode",
                                                                      new Class[]{BufferedImage.class});
                encodeMethod.invoke(encoder, new Object[]{image});
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            failure = (IOException)new IOException(e.toString()).initCause(e);
        }

        if (onlyVisible)
        {
            getGraphWindow().drawGraph();
        }

        if (failure != null) throw failure;
    }


    /**
     * Customizable method to set valid encoder parameters. Subclasses of
     * <b>TSEGraphImageEncoder</b> can override the method to customize the
     * JPEGEncoderParam object.
     * @return A valid instance of the JPEGEncoderParam object. By default
     * it returns a null value.
     */
    public JPEGEncodeParam
    getJPEGEncodeParam()
    {
        return null;
    }

    /**
     * Writes the whole graph into SVG format.
     *
     * @param out The output stream.
     * @throws IOException When writing to the stream fails.
     */
    public void
    writeSVGFormat(OutputStream out) throws IOException
    {
        writeSVGFormat(out,
                       false,
                       1,
                       false,
                       false,
                       (int)getGraph().getWidth(),
                       (int)getGraph().getHeight());
    }

    /**
     * Writes the whole graph into SVG format.
     *
     * @param out The output stream.
     * @param onlyVisible Whether to draw only the view of the graph in the
     * drawing canvas. If set to <b>true</b>, the graph is drawn according to the
     * current view of the graph, and <code>imageSize</code>,
     * <code>width</code> and <code>height</code> are ignored.
     * @param imageSize Dimensions of the image. Possible specified values are:
     * <ul>
     * <li><b>0</b>: Draws all graph objects according to the
     * current zoom level inside the editor.
     * <li><b>3</b>: Uses the given <code>width</code> and <code>height</code>.
     * <li>Any other value: Draws all graph objects at their original sizes.
     * </ul>
     * @param enableExtraLabels Whether to render extra labels of the graph.
     * @param renderHiddenEdges Whether to render hidden edges in the graph.
     * @param width The user-specified width for the image to be generated.
     * This value is used only when <code>imageSize</code> is set to 3.
     * @param height The user-specified height for the image to be generated.
     * This value is used only when <code>imageSize</code> is set to 3.
     * @throws IOException When writing to the stream fails.
     */
    public void
    writeSVGFormat(OutputStream out,
                   boolean onlyVisible,
                   int imageSize,
                   boolean enableExtraLabels,
                   boolean renderHiddenEdges,
                   int width,
                   int height) throws IOException
    {
        if (out == null) return;
        IOException failure = null;

        try
        {
            Class domImplementationClass = Class.forName("org.w3c.dom.DOMImplementation");
            Class domGetDomImplementationClass = Class.forName("org.apache.batik.dom.GenericDOMImplementation");
            Class domDocumentClass = Class.forName("org.w3c.dom.Document");
            Class svgGraphics2DClass = Class.forName("org.apache.batik.svggen.SVGGraphics2D");

            final Writer writer = new OutputStreamWriter(out, "UTF-8");
            Method method = findMethod(domGetDomImplementationClass, "getDOMImplementation", 0);
            Object domImplementationInstance = method.invoke(null, new Object[]{});

            method = findMethod(domImplementationClass, "createDocument", 3);
            Object document = method.invoke(domImplementationInstance, new Object[]{null, "svg", null});

            Constructor constructor = svgGraphics2DClass.getConstructor(new Class[]{domDocumentClass});
            Object svgGenerator = constructor.newInstance(new Object[]{document});

            method = findMethod(svgGraphics2DClass, "setSVGCanvasSize", 1);

            // Set the dimension of the SVG canvas.
            if (!onlyVisible)
            {
                if (imageSize == 0)
                {
                    width = (int)(getGraph().getFrameBounds().getWidth() * graphWindow.getZoomLevel());
                    height = (int)(getGraph().getFrameBounds().getHeight() * graphWindow.getZoomLevel());
                }
                else if (imageSize != 3)
                {
                    width = (int)getGraph().getFrameBounds().getWidth();
                    height = (int)getGraph().getFrameBounds().getHeight();
                }
            }

            method.invoke(svgGenerator, new Object[]{new Dimension(width, height)});

            boolean useCSS = (System.getProperty("useCss", "true")).equalsIgnoreCase("true");

            TSEGraphics gr = getGraphWindow().newGraphics((Graphics)svgGenerator);
            if (onlyVisible)
            {
                getGraphWindow().drawGraph(gr, enableExtraLabels, renderHiddenEdges);

            }
            else
            {
                getGraphWindow().drawEntireGraph(gr,
                                                 imageSize,
                                                 enableExtraLabels,
                                                 renderHiddenEdges,
                                                 width,
                                                 height);

            }

            if (writer != null)
            {
                Method streamMethod = svgGraphics2DClass.getMethod("stream",
                                                                   new Class[]{Writer.class, boolean.class});
                streamMethod.invoke(svgGenerator, new Object[]{writer, new Boolean(useCSS)});
            }
            writer.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            failure = (IOException)new IOException(e.toString()).initCause(e);
        }

        if (onlyVisible)
        {
            //
            // Redraw the graph in the editor.
            //
            getGraphWindow().drawGraph();
        }

        if (failure != null) throw failure;
    }

    /**
     * Writes the whole graph to a PNG format.
     *
     * @param out The output stream.
     * @throws IOException When writing to the stream fails.
     * @throws ImageFormatException When the encoding of the data fails.
     */
    public void
    writePNGFormat(OutputStream out) throws IOException, ImageFormatException
    {
        writePNGFormat(out,
                       false,
                       1,
                       false,
                       false,
                       (int)getGraph().getWidth(),
                       (int)getGraph().getHeight());
    }

    /**
     * Writes the whole graph to a PNG format.
     *
     * @param out The output stream.
     * @param onlyVisible Whether to draw only the view of the graph in the
     * drawing canvas. If set to <b>true</b>, the graph is drawn according to the
     * current view of the graph, and <code>imageSize</code>,
     * <code>width</code> and <code>height</code> are ignored.
     * @param imageSize Dimensions of the image. Possible specified values are:
     * <ul>
     * <li><b>0</b>: Draws all graph objects according to the
     * current zoom level inside the editor.
     * <li><b>1</b>: Draws all graph objects at their original sizes.
     * <li><b>2</b>: Uses the size of the drawing canvas.
     * <li><b>3</b>: Uses the given <code>width</code> and <code>height</code>.
     * </ul>
     *
     * @param enableExtraLabels Whether to render extra labels of the graph.
     * @param renderHiddenEdges Whether to render hidden edges in the graph.
     * @param width The user-specified width for the image to be generated.
     * This value is used only when <code>imageSize</code> is set to 3.
     * @param height The user-specified height for the image to be generated.
     * This value is used only when <code>imageSize</code> is set to 3.
     * @throws IOException When writing to the stream fails.
     * @throws ImageFormatException When the encoding of the data fails.
     */
    public void
    writePNGFormat(OutputStream out,
                   boolean onlyVisible,
                   int imageSize,
                   boolean enableExtraLabels,
                   boolean renderHiddenEdges,
                   int width,
                   int height) throws IOException, ImageFormatException
    {

        if (out == null) return;
        BufferedImage image = getBufferedGraphImage(onlyVisible,
                                                    imageSize,
                                                    enableExtraLabels,
                                                    renderHiddenEdges,
                                                    width,
                                                    height);
        byte[] bytes = null;
        IOException failure = null;
        try
        {
            //
            // get the class that has to be instantiated from the com.keypoint package.
            //
            Class pngEncoderClass = Class.forName("com.keypoint.PngEncoder");

            //
            // get the constructor of the png encoder class so it can be instantiated by reflection
            // (it's from the com.keypoint framework)
            //
            Constructor constructor = pngEncoderClass.getConstructor(new Class[]{Image.class, boolean.class, int.class, int.class});

            //
            // get the pngEncode method
            //
            Method pngEncodeMethod = pngEncoderClass.getMethod("pngEncode", new Class[0]);

            //
            // instantiate the png encoder class
            //
            Object pngEncoderInstance = constructor.newInstance(new Object[]{image, new Boolean(m_useAlpha), new Integer(m_filterType), new Integer(m_compressionLevel)});

            //
            // execute "pngEncode" on the encoder instance
            //
            bytes = (byte[])pngEncodeMethod.invoke(pngEncoderInstance, new Object[0]);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            failure = (IOException)new IOException(e.toString()).initCause(e);
        }

        if (bytes == null)
        {
            System.out.println("Null image"); //$NON-NLS-1$
        }
        else
        {
            out.write(bytes);
        }

        out.flush();
        out.close();

        if (failure != null) throw failure;
    }


    /**
     * Set the output parameters for generating the PNG image.
     *
     * @param useAlpha Set to <code>true</code> to include alpha channel
     * in encoding. Default is <code>false</code>.
     * @param filterType Set to one of the <i>FILTER_</i> constants defined in
     * <code>PngEncoder</code> class. Default is <code>0</code>.
     * @param compressionLevel Set to a value between 1 and 9 to specify the compression level.
     * Larger values achieve higher compression ratios at the expense of speed. Default is 3.
     */
    public void
    configurePNGEncoder(boolean useAlpha,
                        int filterType,
                        int compressionLevel)
    {
        m_useAlpha = useAlpha;
        m_filterType = filterType;
        m_compressionLevel = compressionLevel;
    }


    /**
     * Returns a <b>BufferedImage</b> instance that represents the whole
     * graph of the editor.
     * @return A <b>BufferedImage</b> instance that represents
     * the whole graph of the editor.
     */
    public BufferedImage
    getBufferedGraphImage()
    {
        return (getBufferedGraphImage(false,
                                      1,
                                      false,
                                      false));
    }

    /**
     * Returns a <b>BufferedImage</b> instance that represents the whole graph
     * of the editor.
     *
     * @param onlyVisible Whether to draw only the view of the graph in the
     * drawing canvas. If <b>true</b>, the graph is drawn according to the
     * current view of the graph, and <code>imageSize</code> is ignored.
     * @param imageSize Dimensions of the image. Possible specified values are:
     * <ul>
     * <li><b>0</b>: Draws all graph objects according to the
     * current zoom level inside the editor.
     * <li><b>1</b>: Draws all graph objects at their original sizes.
     * <li><b>2</b>: Uses the size of the drawing canvas.
     * <li><b>3</b>: Uses the width and height of the graph.
     * </ul>
     *
     * @param enableExtraLabels Whether to render extra labels of the graph.
     * @param renderHiddenEdges Whether to render hidden edges in the graph.
     *
     * @return A <b>BufferedImage</b> instance that represents
     * the whole graph of the editor.
     */
    public BufferedImage
    getBufferedGraphImage(boolean onlyVisible,
                          int imageSize,
                          boolean enableExtraLabels,
                          boolean renderHiddenEdges)
    {
        return (getBufferedGraphImage(onlyVisible,
                                      imageSize,
                                      enableExtraLabels,
                                      renderHiddenEdges,
                                      (int)getGraph().getWidth(),
                                      (int)getGraph().getHeight()));
    }

    /**
     * Returns a <b>BufferedImage</b> instance that represents the whole
     * graph of the editor.
     *
     * @param onlyVisible Whether to draw only the view of the graph in the
     * drawing canvas. If set to <b>true</b>, the graph is drawn according to the
     * current view of the graph, and <code>imageSize</code>,
     * <code>width</code> and <code>height</code> are ignored.
     * @param imageSize The dimensions of the image. Possible specified values are:
     * <ul>
     * <li><b>0</b>: Draws all graph objects according to the
     * current zoom level inside the editor.
     * <li><b>1</b>: Draws all graph objects at their original sizes.
     * <li><b>2</b>: Uses the size of the drawing canvas.
     * <li><b>3</b>: Uses the given <code>width</code> and <code>height</code>.
     * </ul>
     *
     * @param enableExtraLabels Whether to render extra labels of the graph.
     * @param renderHiddenEdges Whether to render hidden edges in the graph.
     * @param width The user-specified width for the image to be generated.
     * This value is used only when <code>imageSize</code> is set to 3.
     * @param height The user-specified height for the image to be generated.
     * This value is used only when <code>imageSize</code> is set to 3.
     *
     * @return A <b>BufferedImage</b> instance that represents
     * the whole graph of the editor.
     */
    public BufferedImage
    getBufferedGraphImage(boolean onlyVisible,
                          int imageSize,
                          boolean enableExtraLabels,
                          boolean renderHiddenEdges,
                          int width,
                          int height)
    {
        if (!onlyVisible)
        {
            BufferedImage image = null;

            // Create the temporary canvas to hold the whole graph.
            if (imageSize == 0)
            {
                image =
                (BufferedImage)getGraphWindow()
                .createImage((int)(getGraph()
                                   .getFrameBounds()
                                   .getWidth() * graphWindow.getZoomLevel()),
                             (int)(getGraph()
                                   .getFrameBounds()
                                   .getHeight() * graphWindow.getZoomLevel()));
            }
            else if (imageSize == 3)
            {
                image = (BufferedImage)
                        getGraphWindow().createImage(width, height);
            }
            else if (imageSize == 2)
            {
                image =
                (BufferedImage)getGraphWindow()
                .createImage(getGraphWindow()
                             .getCanvas().getWidth(),
                             getGraphWindow()
                             .getCanvas().getHeight());
            }
            else
            {
                image = (BufferedImage)getGraphWindow()
                        .createImage((int)getGraph()
                                     .getFrameBounds()
                                     .getWidth(),
                                     (int)getGraph()
                                     .getFrameBounds()
                                     .getHeight());
            }

            getGraphWindow().createEntireGraphImage(image,
                                                    imageSize,
                                                    enableExtraLabels,
                                                    renderHiddenEdges,
                                                    width,
                                                    height);

            return (image);
        }
        else
        {
            // Returns the image of the visible portion of the graph.
            return ((BufferedImage)getGraphWindow()
                    .getVisibleGraphImage(enableExtraLabels,
                                          renderHiddenEdges));
        }
    }

    protected TSEGraphWindow getGraphWindow()
    {
        return graphWindow;
    }

    protected TSEGraph getGraph()
    {
        return getGraphWindow().getGraph();
    }

    Method findMethod(Class c, String s, int i)
    {
        Method methods[] = c.getMethods();
        for (int j = 0; j < methods.length; j++)
        {
            Method method = methods[j];
            if (method.getName().equals(s) && method.getParameterTypes().length == i)
            {
                return method;
            }
        }

        return null;
    }

}

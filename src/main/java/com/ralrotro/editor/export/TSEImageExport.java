package com.ralrotro.editor.export;

import com.keypoint.PngEncoder;
import com.sun.image.codec.jpeg.ImageFormatException;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;
import com.ralrotro.util.TSSystem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.apache.batik.dom.GenericDOMImplementation;
import org.apache.batik.svggen.SVGGraphics2D;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;

/**
 * Contains the routines for writing an exported page as a JPEG, SVG
 * or PNG image.
 */
public class TSEImageExport
{
    /**
     * The image export setup.
     */
    TSEImageExportSetup exportSetup;
    
    /**
     * The image export data.
     */
    TSEExportData exportData;
    
    // Constructors.
    //
    
    /**
     * The constructor.
     *
     * @param    exportSetup    The image export setup.
     */
    public TSEImageExport( TSEImageExportSetup exportSetup )
    {
        this.exportSetup = exportSetup;
        // Called from the constructor after exportSetup is assigned, because newExportData reads
        // it. An override runs before any subclass fields are initialised.
        this.exportData = newExportData();
    }
    
    /**
     * Creates a new TSEExportData class to use for rendering.
     *
     * @return  The new TSEExportData object.
     */
    protected TSEExportData newExportData()
    {
        return new TSEExportData( exportSetup );
    }
    
    /**
     * Writes the image in JPEG format.
     *
     * @param    out        The output stream to which to write the image.
     * @param    pageIndex  The page number to write.
     * @return   True if the page was rendered, false if the page did not exist.
     * @exception    IOException When writing exception occurs.
     * @exception    ImageFormatException When the image cannot be converted to jpeg
     */
    public boolean writeJPEGFormat( OutputStream out, int pageIndex )
        throws IOException, ImageFormatException
    {
        // Default JPEG quality is 0.75.
        return writeJPEGFormat( out, 0.75f, pageIndex );
    }
    
    /**
     * Writes the image in JPEG format.
     *
     * @param    out        The output stream to which to write the image.
     * @param    quality    The image quality.
     * @param    pageIndex  The page number to write.
     * @return   True if the page was rendered, false if the page did not exist.
     * @exception    IOException When writing exception occurs.
     * @exception    ImageFormatException When the image cannot be converted to jpeg
     */
    public boolean writeJPEGFormat( OutputStream out, float quality,
                                    int pageIndex )
    throws IOException, ImageFormatException
    {
        // The image size comes from the setup. TYPE_INT_RGB has no alpha, so the white fill below
        // is the only background.
        BufferedImage image = new BufferedImage( (int)( exportSetup.getWidth() ), (int)( exportSetup.getHeight() ), BufferedImage.TYPE_INT_RGB );
        Graphics g = image.getGraphics();
        
        Color oldColor = g.getColor();
        g.setColor( Color.white );
        g.fillRect( 0, 0, image.getWidth(), image.getHeight() );
        g.setColor( oldColor );
        
        // The image is encoded even when the page does not exist, so a blank white image is
        // written and false is returned.
        boolean pageRendered = exportData.renderGraphics( g, pageIndex );
        
        JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder( out );
        JPEGEncodeParam encodeParam = getJPEGEncodeParameters();
        if ( encodeParam == null )
        {
            // Parameters returned by an override are used as given, except that the quality below
            // always replaces theirs.
            encodeParam = encoder.getDefaultJPEGEncodeParam( image );
        }
        encodeParam.setQuality( quality, false );
        encoder.setJPEGEncodeParam( encodeParam );
        if ( image != null )
            encoder.encode( image );
            
            return pageRendered;
    }
    
    /**
     * Override to return the jpeg encode parameters.
     */
    public JPEGEncodeParam getJPEGEncodeParameters()
    {
        return null;
    }

    /**
     * Writes the image to the SVG format.
     *
     * @param    out        The output stream to which to write the image.
     * @param    pageIndex  The page number to write.
     * @return   True if the page was rendered, false otherwise.
     * @exception    IOException When writing exception occurs.
     */
    public boolean writeSVGFormat( OutputStream out, int pageIndex )
    throws IOException
    {
        boolean pageRendered = false;
        if ( TSSystem.isJava2() )
        {
            Writer writer =  new OutputStreamWriter( out, "UTF-8" );
            DOMImplementation domImpl = GenericDOMImplementation.getDOMImplementation();
            Document document = domImpl.createDocument(null, "svg", null);
            SVGGraphics2D generator = new SVGGraphics2D(document);
            generator.setSVGCanvasSize( new Dimension( (int)( exportSetup.getWidth() ), (int)( exportSetup.getHeight() ) ) );
            // The useCss system property defaults to true. Any value other than "true", ignoring
            // case, turns CSS styling off.
            String printStyleStr = System.getProperty( "useCss", "true" );
            boolean useCss = printStyleStr.equalsIgnoreCase( "true" );
            // Rendering must finish before stream(), which serialises what the generator holds at
            // that moment.
            pageRendered = exportData.renderGraphics( generator, pageIndex );
            if ( writer != null )
            {
                generator.stream( writer, useCss );
            }
            // Closing the writer also closes the caller's stream. The JPEG and PNG writers leave
            // it open.
            writer.close();
        }
        // Without Java 2 nothing is written and false is returned.
        return pageRendered;
    }

    /**
     * GIF export is not supported; nothing is written.
     *
     * @param    out        The output stream.
     * @param    pageIndex  The page number.
     * @return   Always false.
     */
    public boolean writeGIFFormat( OutputStream out, int pageIndex )
    throws IOException, ImageFormatException
    {
        return false;

    }
    
    /**
     * Writes the image to the PNG format without encoding alpha.
     *
     * @param    out        The output stream to which to write the image.
     * @param    pageIndex  The page number to write.
     * @exception    IOException When writing exception occurs.
     * @return   True if the page was rendered, false if the page did not exist.
     */
    public boolean writePNGFormat( OutputStream out, int pageIndex )
    throws IOException, ImageFormatException
    {
        // Defaults are no alpha, filter 0 and compression level 3.
        return writePNGFormat(out, pageIndex,  false, 0, 3 );
    }

    /**
     * Writes the image to the PNG format.
     *
     * @param    out        The output stream to which to write the image.
     * @param    pageIndex  The page number to write.
     * @param    encodeAlpha True if it is desired to encode any alpha in the image.
     * @param    whichFilter The type of filter to use (see {@link PngEncoder} constants)
     * @param    compLevel The compression level.
     *
     * @exception    IOException When writing exception occurs.
     * @return   True if the page was rendered, false if the page did not exist.
     */
    public boolean writePNGFormat( OutputStream out, int pageIndex, boolean encodeAlpha, int whichFilter, int compLevel )
    throws IOException, ImageFormatException
    {
        BufferedImage image = new BufferedImage( (int)( exportSetup.getWidth() ), (int)( exportSetup.getHeight() ), BufferedImage.TYPE_INT_RGB );
        Graphics g = image.getGraphics();
        
        Color oldColor = g.getColor();
        g.setColor( Color.white );
        g.fillRect( 0, 0, image.getWidth(), image.getHeight() );
        g.setColor( oldColor );
        
        boolean pageRendered = exportData.renderGraphics( g, pageIndex );
        
        byte[] pngbytes = null;

        PngEncoder encoder = new PngEncoder(image,encodeAlpha, whichFilter, compLevel);

        pngbytes = encoder.pngEncode();

        if (pngbytes == null)
        {
            // When encoding yields no bytes, nothing is written, but the return value still
            // reports whether the page existed.
            System.out.println("Null image");
        }
        else
        {
            out.write(pngbytes);
        }

        return pageRendered;
    }


    /**
     * Gets the image export set up.
     */
    public TSEImageExportSetup getExportSetup()
    {
        return exportSetup;
    }
    
    /**
     * Gets the image export data.
     */
    public TSEExportData getExportData()
    {
        return exportData;
    }
}

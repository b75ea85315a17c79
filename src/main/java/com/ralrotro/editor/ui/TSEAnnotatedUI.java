package com.ralrotro.editor.ui;

import com.ralrotro.drawing.TSGeometricObject;
import com.ralrotro.editor.TSEColor;
import com.ralrotro.editor.TSEFont;
import com.ralrotro.editor.TSEGraph;
import com.ralrotro.editor.TSENode;
import com.ralrotro.editor.TSEObjectUI;
import com.ralrotro.editor.TSEResourceBundleWrapper;
import com.ralrotro.editor.TSESolidObject;
import com.ralrotro.editor.graphics.TSEGraphics;
import com.ralrotro.editor.inspector.TSEInspectorProperty;
import com.ralrotro.editor.inspector.TSEInspectorPropertyID;
import com.ralrotro.editor.inspector.TSEKeyValueInspectorProperty;
import com.ralrotro.graph.TSAbstractGraphObject;
import com.ralrotro.util.TSBaseTransform;
import com.ralrotro.util.TSConstRect;
import com.ralrotro.util.TSConstSize;
import com.ralrotro.util.TSProperty;
import com.ralrotro.util.TSTransform;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Toolkit;
import java.util.List;

/**
 * The base UI class for rectangular solid objects that can be annotated.
 */
public abstract class TSEAnnotatedUI extends TSERectangularUI
{
    // ui class property ids

    /**
     * The id for the font property.
     */
    public static TSEInspectorPropertyID FONT_ID =
        new TSEInspectorPropertyID(
            TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely( "Font" ),
            TSEFont.class );

    /**
     * The id for the text color property.
     */
    public static TSEInspectorPropertyID TEXT_COLOR_ID =
        new TSEInspectorPropertyID(
            TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely( "Text_Color" ),
            TSEColor.class );

    /**
     * The id for the justification property.
     */
    public static TSEInspectorPropertyID JUSTIFICATION_ID =
        new TSEInspectorPropertyID(
            TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely( "Text_Justification" ),
            Integer.class );

    /**
     * The name for the "left" justification property choice: "Left".
     */
    public static final String LEFT_STRING = TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely( "Left" );

    /**
     * The name for the "right" justification property choice: "Right".
     */
    public static final String RIGHT_STRING = TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely( "Right" );

    /**
     * The name for the "center" justification property choice: "Center".
     */
    public static final String CENTER_STRING = TSEResourceBundleWrapper.getSystemLabelBundle().getStringSafely( "Center" );

    // property names

    /**
     * The name (key) of the text color property: "textColor".
     */
    public static final String TEXT_COLOR = "textColor"; //$NON-NLS-1$

    /**
     * The name (key) of the font property: "font".
     */
    public static final String FONT = "font"; //$NON-NLS-1$

    /**
     * The name (key) of the justification property: "justification".
     */
    public static final String JUSTIFICATION = "justification"; //$NON-NLS-1$

    // constants

    /**
     * Used as a value of the {@link #JUSTIFICATION} property: Specifies that
     * the text will be justified to the right.
     */
    public static final int RIGHT = 0;

    /**
     * Used as a value of the {@link #JUSTIFICATION} property: Specifies that
     * the text will be justified to the center.
     */
    public static final int CENTER = 1;

    /**
     * Used as a value of the {@link #JUSTIFICATION} property: Specifies that
     * the text will be justified to the left.
     */
    public static final int LEFT = 2;

    // data fields

    /**
     * Represents the length of the text.
     */
    int textLength;

    /**
     * Represents the width of the text.
     */
    int textWidth;

    /**
     * Represents the height of the text.
     */
    int textHeight;

    /**
     * Holds the number of lines in the text.
     */
    int numberOfLines;

    /**
     * Represents the longest line in the text.
     */
    String longestLine;

    /**
     * Represents the height of a line of text.
     */
    int lineHeight;

    /**
     * The requested font of text.
     */
    TSEFont font;

    /**
     * The requested color of text.
     */
    TSEColor textColor;

    /**
     * The requested justification of text.
     */
    int justification;

    /**
     * For each line, a separate string with added newline characters when
     * text was broken into several lines if it was too long to fit within the
     * boundaries of the solid object this class represented.
     */
  protected String formattedText;

    /**
     * Backing variable for <code>formattingEnabled</code> property.
     */
    private boolean formattingEnabled;


    /**
     * Resets the UI object and its properties to their default values as
     * specified in respective get default property methods.
     */
    public void reset()
    {
        // The base reset runs first, so these defaults override whatever it set. setFont() also
        // re-measures the text and asks a solid owner to resize itself.
        super.reset();
        // Set the font to a default.
        setFont( new TSEFont( getDefaultFont() ) );
        // Set the text color to a default.
        setTextColor( new TSEColor( getDefaultTextColor() ) );
        //  Set text justification.
        setJustification( getDefaultJustification() );
        //  Set formatting enabled.
        setFormattingEnabled( true );
    }


    /**
     * Copies properties from another TSEObjectUI object to this one. The
     * passed object must be of the same class as this object.
     *
     * @param source
     *            Object that share same class with this
     *            <code>TSEObjectUI</code> as specified.
     */
    public void copy( TSEObjectUI source )
    {
        super.copy( source );
        // Throws ClassCastException unless the source is a TSEAnnotatedUI. Font and color below
        // are assigned by reference, so both UIs then hold the same TSEFont and TSEColor objects.
        TSEAnnotatedUI annotated = (TSEAnnotatedUI)source;

        //  Copy properties.
        setFont( annotated.getFont() );
        setTextColor( annotated.getTextColor() );
        setJustification( annotated.getJustification() );
    }


    /**
     * Draws text contained in the <code>TSEAnnotatedUI</code> using
     * <code>TSEGraphics</code> object.
     *
     * @param g
     *            <code>TSEGraphics</code> object used by the UI object.
     */
    public void drawText( TSEGraphics g )
    {
        //  Get cumulative transform of the <code>TSEGraphics</code> object.
        TSTransform transform = g.getTSTransform();
        //  Get the text height and width.
        updateTextWidthAndHeight();

        // Read only after updateTextWidthAndHeight(), which refreshes formattedText through
        // getFormattedText() whenever the owner has text. When the owner has no text, the field
        // keeps whatever it held before.
        String text = formattedText;

        //      If there is no text - do nothing.
        if( text == null )
        {
            return;
        }

        //      Get bounding rectangle.
        TSConstRect bounds = ((TSGeometricObject)getOwner()).getLocalBounds();

        //      Get the location of the text's center.
        double x = bounds.getCenterX() + getTextOffsetX();
        // Text center in local coordinates: the owner's bounds center shifted by the overridable
        // offsets.
        double y = bounds.getCenterY() + getTextOffsetY();

        //  Set the font.
        g.setFont( getScaledFont( transform ) );

        // Get font metrics.
        FontMetrics fm = g.getFontMetrics();

        // Compute text width and height.
        int textWidth = fm.stringWidth( getLongestLine() );
        // Device-pixel height of the text block. The first line counts ascent minus leading and
        // descent, and each further line counts a full font height. Example: ascent 10, descent 3,
        // leading 1, height 14, three lines give 10 - 1 - 3 + 14 * 2 = 34. This local textWidth
        // hides the field of the same name.
        int textHeight = fm.getAscent() - fm.getLeading() - fm.getDescent() + fm
            .getHeight() * (numberOfLines - 1);

        //      Transform the position to device coordinates.
        int xText =
            ((TSBaseTransform)transform).xToDevice( x ) - (textWidth / 2);
        // Top-left corner that centers the block on (x, y). LEFT, and any value other than RIGHT
        // or CENTER, keeps this xText for every line, so all lines start at the left edge of the
        // longest line.
        int yText =
            ((TSBaseTransform)transform).yToDevice( y ) - (textHeight / 2);

        //      Set the color of the text.
        g.setColor( textColor.getColor() );

        //  Draw the text.
        Shape oldClip = g.getClip();
        // Clip to the owner's device bounds so long or scaled text can't paint outside the object.
        // The previous clip is restored after the loop and must stay paired with it.
        Rectangle clip = ((TSBaseTransform)transform).boundsToDevice( bounds );
        g.clipRect( clip.x, clip.y, clip.width, clip.height );
        int just = getJustification();
        // Move from the block's top to the baseline of the first line, using the same ascent term
        // as the height above.
        yText += fm.getAscent() - fm.getLeading() - fm.getDescent();
        int last = 0, next;
        // One pass per '\n'-separated segment. A trailing '\n' ends the loop without drawing an
        // empty line. Two adjacent '\n' draw an empty segment but still advance one line.
        while( last < text.length() )
        {
            next = text.indexOf( '\n', last );
            if( next == -1 )
            {
                next = text.length();
            }
            String sub = text.substring( last, next );
            if( just == RIGHT )
            {
                // The right edge of each line lines up with the right edge of the longest line.
                xText = ((TSBaseTransform)transform).xToDevice( x )
                    + (textWidth / 2) - fm.stringWidth( sub );
            }
            else if( just == CENTER )
            {
                // Each line is centered on the text's center x independently of the longest line.
                xText = ((TSBaseTransform)transform).xToDevice( x )
                    - (fm.stringWidth( sub ) / 2);
            }
            g.drawString( sub, xText, yText );
            yText += fm.getHeight();
            last = next + 1;
        }
        g.setClip( oldClip );
    }


    /**
     *  Gets the text used in this <code>TSEAnnotatedUI</code> with line-breaks
     *  added as needed to fit into width of the element.
     *
     *  @return A string containing the broken-up text used in this UI object.
     */
    protected String getFormattedText()
    {
        // Without an owner or owner text, the default text is returned and formattedText is left
        // unchanged.
        if ((getOwner() == null)||(((TSAbstractGraphObject)getOwner()).getText() == null))
        {
            return getDefaultText();
        }
        
        if ((getOwner() != null) && (!isFormattingEnabled())) {
            // With formatting off, the raw owner text is cached and returned. It is not trimmed
            // and gets no inserted breaks.
            formattedText = ((TSAbstractGraphObject) getOwner()).getText();
            return formattedText;
        }

        // Resizable objects keep their text as is, unless they are expanded nodes.
        int resizability = ((TSESolidObject)getOwner()).getResizability();
        // The test looks only at the two lowest resizability bits. Any other bit pattern goes on
        // to line breaking.
        if((((resizability & 1) != 0)||((resizability & 2) != 0))
            && !((getOwner() instanceof TSENode) && ((TSENode)getOwner()).isExpanded()))
        {
            formattedText = ((TSAbstractGraphObject)getOwner()).getText();
            return formattedText;
        }

        // Starts as the UI width in local units. If the graph window has a transform, both the
        // width and the font are moved to device units below, so measured widths and the limit are
        // compared in the same units.
        double width = getWidth();
        
        Font font = getFont().getFont();
        
        // After trim() the text neither starts nor ends with whitespace or '\n'. That is why the
        // scan below can start at index 1.
        String text = ((TSAbstractGraphObject)getOwner()).getText().trim();
        
        if((getOwner() != null) && (((TSAbstractGraphObject)getOwner()).getOwner() instanceof TSEGraph))
        {
            TSEGraph owner = (TSEGraph)((TSAbstractGraphObject)getOwner()).getOwner();
            if(owner.getGraphWindow() != null && owner.getGraphWindow().getTransform() != null)
            {
                TSTransform currentTransform = owner.getGraphWindow().getTransform();
                font = getScaledFont(currentTransform);
                width = ((TSBaseTransform)currentTransform).widthToDevice(width);
            }
        }

        // Get font metrics for the font
        FontMetrics metrics = Toolkit.getDefaultToolkit().getFontMetrics( font );

        StringBuffer buffer = new StringBuffer();

        // lastNewLineWasAddedAt is the start index of the line being built.
        // lastWhiteSpaceCharIndex is the latest break candidate inside that line, or -1 if there
        // is none. numberOfLines is only zeroed here and is recomputed by
        // updateTextWidthAndHeight().
        int lastWhiteSpaceCharIndex = -1;
        int lastNewLineWasAddedAt = 0;
        numberOfLines = 0;

        // Text of length 0 or 1 skips the loop; it is copied whole by the tail step, or yields ""
        // when empty.
        for( int i = 1; i < text.length(); i++ )
        {
            if( text.charAt( i ) == '\n' )
            {
                // An existing '\n' is copied with the line and starts a new line. Break candidates
                // from the old line are discarded.
                buffer.append( text.substring( lastNewLineWasAddedAt, i + 1 ) );
                lastNewLineWasAddedAt = i + 1;
                lastWhiteSpaceCharIndex = -1;
                continue;
            }

            if( Character.isWhitespace( text.charAt( i ) ) )
            {
                // We remember last position of white space character
                // because white space characters (e.g. ' ') is usually 
                // a suitable place to break the line. 
                // We need to remember the white space character position
                // (before calculating the length of the line) because if
                // we don't do so, we will end up with word broken into 2 lines
                // (also if length of the line will exceed the given width).
                // For example: "abcde fgh".
              lastWhiteSpaceCharIndex = i;
            }

            String currentLine =
                text.substring( lastNewLineWasAddedAt, i + 1 );

            // The width includes character i, so the break decision is made as soon as one
            // character overflows.
            int currentLineLength = metrics.stringWidth( currentLine );

            if( lastWhiteSpaceCharIndex != -1 &&
                currentLineLength > width )
            {
                // Current line exceeds the given width, so we need to
                // end it up at the last space character.
                buffer.append( text.substring( lastNewLineWasAddedAt,
                    lastWhiteSpaceCharIndex ) );
                
                // The next line starts with the character following the
                // space character, so the space itself is dropped.
                lastNewLineWasAddedAt = lastWhiteSpaceCharIndex + 1;
                // Example: for "abcde fgh" where "abcde fg" overflows, the output gets "abcde" and
                // '\n', and the next line starts at 'f'.
                lastWhiteSpaceCharIndex = -1;
                buffer.append( '\n' );
                
            }
            else if( lastWhiteSpaceCharIndex == -1 &&
                currentLineLength > width )
            {
                // Current line exceeds the given width and however
                // there is no suitable place at the end of the line that 
                // we shall break it up.
                
                // That is usually, when there is no white space character 
                // between the line start and word end. For example: "abcdefgh".
                // So, in this case, the line is broken before the current
                // character.
                buffer.append( text.substring( lastNewLineWasAddedAt, i ) );
                // Character i itself overflowed, so it becomes the first character of the next
                // line.
                lastNewLineWasAddedAt = i;
                buffer.append( '\n' );
            }
        }

        // Appends whatever follows the last break, since the loop writes a line only when it ends
        // at '\n' or on overflow.
        if( (text.substring( lastNewLineWasAddedAt )).length() > 0 )
        {
            buffer.append( text.substring( lastNewLineWasAddedAt ) );
        }
        
        // Cached for drawText(), which reads the field rather than calling this method.
        formattedText = buffer.toString();
        return buffer.toString();
    }

    
    /**
     * @return the <code>formattingEnabled</code>
     */
    public boolean isFormattingEnabled()
    {
        return formattingEnabled;
    }

    
    /**
     * @param formattingEnabled the <code>formattingEnabled</code> to set
     */
    public void setFormattingEnabled( boolean formattingEnabled )
    {
        this.formattingEnabled = formattingEnabled;
    }


    /**
     * Gets the font property of the label, which specifies the font in which
     * the text is to be drawn.
     *
     * @return The UI object's TSEFont object representing font in which text
     *         is drawn.
     */
    public TSEFont getFont()
    {
        return font;
    }


    /**
     * Sets the font property of the label, which specifies the font in which
     * the text is to be drawn.
     *
     * @param font
     *            The specified font in which the text is to be drawn.
     */
    public void setFont( TSEFont font )
    {
        this.font = font;
        // Zeroing textLength first means a null text leaves it at 0 instead of the previous
        // length. updateTextSize() then re-measures and may resize the owner.
        textLength = 0;
        updateTextSize();
    }


    /**
     * Gets the font property of the label, which specifies the font in which
     * the text is to be drawn based on the current zoom.
     *
     * @param transform
     *            The current transform for the view.
     * @return The UI object's TSEFont object representing font in which text
     *         is drawn.
     */
    public Font getScaledFont( TSTransform transform )
    {
        TSEFont font = getFont();
        if( font == null )
        {
            return null;
        }

        // Uses longestLine and textWidth as left by the latest measurement. drawText() measures
        // first; getFormattedText() calls this before re-measuring, so it sees the previous
        // values.
        return font.getScaledFont(
            ((TSBaseTransform)transform).getScaleX(), getLongestLine(),
            ((TSBaseTransform)transform).widthToDevice( getTextWidth() ) );
    }


    /**
     * Gets the annotation editable property of the label.
     *
     * @return Whether the label is annotation editable
     */
    public boolean isAnnotationEditable()
    {
        return true;
    }


    /**
     * Gets the longest line in this <code>TSEAnnotatedUI</code>.
     *
     * @return A string containing the longest line in the label.
     */
    public String getLongestLine()
    {
        if( longestLine == null )
        {
            // Never returns null, so callers can pass the result straight to
            // FontMetrics.stringWidth().
            return ""; //$NON-NLS-1$
        }
        return longestLine;
    }


    /**
     * Gets the justification property of the label, which specifies the
     * justification in which the text is to be drawn.
     *
     * @return One of the {@link #LEFT}, {@link #CENTER}, {@link #RIGHT},
     *         corresponding to justification value.
     */
    public int getJustification()
    {
        return justification;
    }


    /**
     * Gets default value associated with the justification property of the
     * label, which specifies the justification in which the text is to be
     * drawn.
     *
     * @return Default value associated with the justification property of the
     *         label, which specifies the justification in which the text is to
     *         be drawn.
     */
    public int getDefaultJustification()
    {
        return CENTER;
    }


    /**
     * Sets the justification property of the label, which specifies the
     * justification in which the text is to be drawn.
     *
     * @param justification
     *            The specified justification value, one of the {@link #LEFT},
     *            {@link #CENTER}, {@link #RIGHT}.
     */
    public void setJustification( int justification )
    {
        // No range check. drawText() handles only RIGHT and CENTER specially and draws every other
        // value left-justified.
        this.justification = justification;
    }


    /**
     * Checks whether any resizing or text size computation needs to be
     * performed after text has been changed.
     *
     * @param value
     *            <code>String</code> object representing the name of the text
     *            that has been set.
     */
    public void onTextChanged( String value )
    {
        // Only non-node owners given null text get the default text as their tag, when a default
        // exists.
        if( !(getOwner() instanceof TSENode) && value == null )
        {
            //      Fall back to the default text, if there is one.
            if( getDefaultText() != null || value != null )
            {
                ((TSAbstractGraphObject)getOwner()).setTag( getDefaultText() );
            }
        }
        if( ((TSAbstractGraphObject)getOwner()).getText() == null )
        {
            // If the owner still has no text, the default becomes the cached formatted text. It is
            // also set as the tag when it isn't null.
            formattedText = getDefaultText();
            if( formattedText != null )
            {
                ((TSAbstractGraphObject)getOwner()).setTag( formattedText );
            }
        }
        // Text length should be reset to 0 and then the text size needs
        // to be computed.
        textLength = 0;
        // Update the text size.
        updateTextSize();
    }


    /**
     * Gets the text color property of the label, which specifies the color to
     * use when drawing the text.
     *
     * @return The TSEColor object representing the color to use when drawing
     *         the text.
     */
    public TSEColor getTextColor()
    {
        return textColor;
    }


    /**
     * Sets the text color property of the label, which specifies the color to
     * use when drawing the text.
     *
     * @param textColor
     *            The text color to use when drawing the text.
     */
    public void setTextColor( TSEColor textColor )
    {
        this.textColor = textColor;
    }


    /**
     * Gets the text offset as a <code>TSConstSize</code> object. This
     * offset specifies the relative displacement of the text from the center
     * of the object. The text offset will be added to the center point to
     * determine the text's center. Calls
     * {@link #getTextOffsetX getTextOffsetX} and
     * {@link #getTextOffsetY getTextOffsetY} to get the actual values.
     *
     * @return <code>TSConstSize</code> object representing text offset.
     */
    public TSConstSize getTextOffset()
    {
        // Built from the two overridable getters, so subclasses override those rather than this
        // method.
        return new TSConstSize( getTextOffsetX(), getTextOffsetY() );
    }


    /**
     * Gets the x coordinate of the text offset.
     *
     * @return The x coordinate of the text offset.
     */
    public double getTextOffsetX()
    {
        return 0;
    }


    /**
     * Gets the y coordinate of the text offset.
     *
     * @return The y coordinate of the text offset.
     */
    public double getTextOffsetY()
    {
        return 0;
    }


    // property handling
    /**
     * Gets the properties of the UI object. The list contains one
     * {@link com.ralrotro.util.TSProperty} object for each property.
     *
     * @see com.ralrotro.util.TSProperty
     *
     * @return <code>List</code> containing <code>TSProperty</code> objects,
     *         one for each property for this object.
     */
    public List getProperties()
    {
        // Get super's properties.
        List list = super.getProperties();

        // Add the font property.
        list.add( new TSProperty( FONT, getFont() ) );

        // Add the text color property.
        list.add( new TSProperty( TEXT_COLOR, getTextColor() ) );

        // Add the justification property.
        list.add( new TSProperty( JUSTIFICATION, new Integer(
            getJustification() ) ) );

        // Justification is stored boxed; setProperty() reads it back with toString() and
        // Integer.parseInt().
        return list;
    }


    /**
     * Sets a certain property for this object.
     *
     * @param property
     *            <code>TSProperty</code> object representing a key-value
     *            pair.
     */
    public void setProperty( TSProperty property )
    {
        // Every value goes through toString(). A null value throws NullPointerException, and a
        // non-numeric justification throws NumberFormatException. Names not handled here go to the
        // superclass.
        String value = property.getValue().toString();
        if( FONT.equals( property.getName() ) )
        {
            setFont( new TSEFont( value ) );
        }
        else if( TEXT_COLOR.equals( property.getName() ) )
        {
            setTextColor( new TSEColor( value ) );
        }
        else if( JUSTIFICATION.equals( property.getName() ) )
        {
            setJustification( Integer.parseInt( value ) );
        }
        else
        {
            super.setProperty( property );
        }
    }


    /**
     * Gets the changed properties of the UI object, that is, the various
     * properties that have been changed from their defaults.
     *
     * @return <code>List</code> containing property objects.
     */
    public List getChangedProperties()
    {
        List changedProperties = super.getChangedProperties();

        // The defaults are on the left of equals(), so a null font or color is always reported as
        // changed.
        if( !(getDefaultFont().equals( getFont() )) )
        {
            changedProperties.add( new TSProperty( FONT, getFont() ) );
        }
        if( !(getDefaultTextColor().equals( getTextColor() )) )
        {
            changedProperties.add( new TSProperty( TEXT_COLOR,
                getTextColor() ) );
        }
        if( getDefaultJustification() != getJustification() )
        {
            changedProperties.add( new TSProperty( JUSTIFICATION, new Integer(
                getJustification() ) ) );
        }

        return changedProperties;
    }


    /**
     * Gets the text width which is the pixel width of the text when drawn.
     *
     * @return The pixel width of the drawn text.
     */
    public int getTextWidth()
    {
        return textWidth;
    }


    /**
     * Gets the text height which is the pixel height of the text.
     *
     * @return The pixel height of the text.
     */
    public int getTextHeight()
    {
        return textHeight;
    }


    /**
     * Gets the line height which is the pixel height of one line of the text.
     *
     * @return The pixel height of one line of the text.
     */
    public int getLineHeight()
    {
        return lineHeight;
    }


    /**
     * Gets the number of lines in this UI's text string.
     *
     * @return The number of lines in this UI's text string.
     */
    public int getNumberOfLines()
    {
        return numberOfLines;
    }


    /**
     * Updates the text's width and height after any changes to the text.
     */
    protected void updateTextWidthAndHeight()
    {
        updateTextWidthAndHeight( getFormattedText() );
    }


    /**
     * Updates the text's width and height after any changes to the text.
     *
     * @param text
     *            Text for which dimensions are computed.
     */
    protected void updateTextWidthAndHeight( String text )
    {
        // Make sure the the label points to an Element object.
        if( getOwner() != null )
        {
            // Reset the current text size.
            textWidth = textHeight = lineHeight = numberOfLines = 0;
            // All measurements are zeroed first. If there is no font or owner, they stay zero and
            // longestLine stays null.
            longestLine = null;

            // If the text font is null - simply return.
            if( getFont() == null || getFont().getFont() == null )
            {
                return;
            }
            // Get font metrics for the text font
            FontMetrics metrics =
                Toolkit.getDefaultToolkit().getFontMetrics( getFont().getFont() );

            // Get the text height from the metrics.
            lineHeight = metrics.getHeight();

            // The owner of this label must not be null - then simply return
            if( getOwner() == null )
            {
                return;
            }

            // textLength must be set here because it bounds the scanning loop below. The field is
            // read, not text.length().
            if( text != null )
            {
                // Get the length of the text.
                textLength = text.length();
            }

            if( text != null )
            {
                //  Reset the string containing the longest line.
                longestLine = ""; //$NON-NLS-1$

                //  Reset the text width.
                textWidth = 0;

                //  Reset the number of lines.
                numberOfLines = 1;

                //  <code>tempWidth</code> will hold the width of the current line.
                int tempWidth;

                //  <code>last</code> will hold the beginning position of the last
                //  line that was derived from the text.
                int last = 0;

                //  <code>next</code> will hold the position of the end of the line.
                int next = 0;

                //  Here the text will be broken up into substrings of the text
                //  and the text will be checked to see if the '\n' character
                //  occurs. If '\n' occurs than each of the substrings will be
                //  checked to see which one has the largest width. After this
                //  substring is the width equal to that of the whole text but if
                //  there is no '\n' in the text than the current textSize will be
                //  the width of the whole text.
                while( next < textLength )
                {
                    next = text.indexOf( '\n', last ); // String.indexOf(char c,int i) - Returns the index within the string of the first occurrence of the specified character,
                    // starting the search at the specified index.

                    if( next == -1 )
                    {
                        next = textLength;
                    }
                    else
                    {
                        numberOfLines++;
                    }

                    // Get the line as a substring of the text.
                    String line = text.substring( last, next );

                    // Get the width of the line.
                    tempWidth = metrics.stringWidth( line );

                    // If the line's width is greater than the text width update the text width with that of the line's.
                    if( tempWidth > textWidth )
                    {
                        textWidth = tempWidth;
                        // Only a strictly wider line replaces longestLine, so among equal widths
                        // the first line wins. If every line has zero width, longestLine stays "".
                        longestLine = line;
                    }
                    last = next + 1;
                }

                // Compute the height of the text.
                if( text.equals( "" ) ) //$NON-NLS-1$
                {
                    textHeight = 0;
                }
                else
                {
                    // The last line's leading is left out. Example: line height 14, leading 1,
                    // three lines give 14 * 3 - 1 = 41.
                    textHeight =
                        lineHeight * numberOfLines - metrics.getLeading();
                }
            }
        }
    }


    /**
     * Updates the text's width and height and tells our owner that a resize
     * is required.
     */
    protected void updateTextSize()
    {
        //      Update the text's width and height.
        updateTextWidthAndHeight();
        //      If the element is already attached to a graph - resize it.
        if( getOwner() instanceof TSESolidObject )
        {
            // This makes the element's base UI resize itself. There is overriding of this operation if the derived UI does not want to call this.
            ((TSESolidObject)getOwner()).resize();
        }
    }


    /**
     * Gets default font associated with the font property.
     *
     * @return Default font associated with the font property.
     */
    public TSEFont getDefaultFont()
    {
        return TSEFont.SANS_SERIF_10;
    }


    /**
     * Gets default text color associated with the textColor property.
     *
     * @return Default text color associated with the textColor property.
     */
    public TSEColor getDefaultTextColor()
    {
        return TSEColor.black;
    }


    /**
     * Gets default text associated with the tag property. Specifies the
     * text to be displayed.
     *
     * @return Default text associated with the tag property.
     */
    public String getDefaultText()
    {
        return null;
    }


    /**
     * Gets the tight width of the object. Returns the width of the object
     * needed to exactly fit the text and appropriate margins.
     *
     * @return The tight width of the object; needed to exactly fit the text
     *         plus the margins.
     */
    public double getTightWidth()
    {
        // Update the text width and height from the correct text string
        updateTextWidthAndHeight( ((TSAbstractGraphObject)getOwner()).getText() );

        // Measures the raw owner text, not the formatted text, and overwrites the measured fields
        // with those values until the next measurement. Example: text width 50 plus 2 * 3 margin
        // gives 56.
        return getTextWidth() + getMarginWidth() * 2;
    }


    /**
     * Gets the tight height of the object. Returns the height of the object
     * needed to exactly fit the text and appropriate margins.
     *
     * @return The tight height of the object; needed to exactly fit the text
     *         plus the margins. If the text height is zero, the height of
     *         one line of the font is used instead.
     */
    public double getTightHeight()
    {
        // Update the text width and height from the correct text string
        updateTextWidthAndHeight( ((TSAbstractGraphObject)getOwner()).getText() );

        int clonedTextHeight = getTextHeight();
        
        if( clonedTextHeight == 0 )
        {
            // If no text is provided - measure the height of one line.

            // Get metrics of the unscaled font.
            FontMetrics metrics =
                Toolkit.getDefaultToolkit().getFontMetrics( getFont()
                    .getFont() );

            // With empty text, one line's height is used so the object never collapses. Example:
            // height 14, leading 1, plus 2 * 1 margin gives 15.
            clonedTextHeight = metrics.getHeight() - metrics.getLeading();
        }

        // Return the tight height.
        return clonedTextHeight + getMarginHeight() * 2;
    }


    /**
     * Gets the margin width, which is the space that needs to be reserved to
     * the right and to the left of the text of the annotated object.
     *
     * @return A <code>double</code> representing the margin width.
     */
    public double getMarginWidth()
    {
        return 3;
    }


    /**
     * Gets the margin height, which is the space that needs to be reserved
     * above and below the text of the annotated object.
     *
     * @return A <code>double</code> representing the margin height.
     */
    public double getMarginHeight()
    {
        return 1;
    }


    /**
     * Adds any inspector properties from derived classes. This method collects
     * the inspector property IDs that this UI object uses.
     *
     * @param propertyIDs
     *            <code>List</code> object which is used to collect
     *            property IDs.
     */
    public void getInspectorPropertyIDs( List propertyIDs )
    {
        // Adds this class's ids ahead of the superclass ids, which fixes their order in the list.
        propertyIDs.add( FONT_ID );
        propertyIDs.add( TEXT_COLOR_ID );
        propertyIDs.add( JUSTIFICATION_ID );
        super.getInspectorPropertyIDs( propertyIDs );
    }


    /**
     * Gets the inspector property object of the UI base.
     *
     * @param propertyID
     *            <code>TSEInspectorPropertyID</code> object whose associated
     *            property is being requested.
     * @return <code>TSEInspectorProperty</code> object representing the
     *         object's associated property.
     */
    public TSEInspectorProperty getInspectorProperty(
        TSEInspectorPropertyID propertyID )
    {
        TSEInspectorProperty property;
        if( propertyID.equals( FONT_ID ) )
        {
            property = new TSEInspectorProperty( getFont() );
        }
        else if( propertyID.equals( TEXT_COLOR_ID ) )
        {
            property = new TSEInspectorProperty( getTextColor() );
        }
        else if( propertyID.equals( JUSTIFICATION_ID ) )
        {
            // Create a new inspector property to represent
            // the justification values.
            property = new TSEKeyValueInspectorProperty( new Integer(
                getJustification() ) );
            ((TSEKeyValueInspectorProperty)property).put( LEFT_STRING,
                new Integer( LEFT ) );
            ((TSEKeyValueInspectorProperty)property).put( CENTER_STRING,
                new Integer( CENTER ) );
            ((TSEKeyValueInspectorProperty)property).put( RIGHT_STRING,
                new Integer( RIGHT ) );
        }
        else
        {
            property = super.getInspectorProperty( propertyID );
        }

        return property;
    }


    /**
     * Sets the inspector property object of the UI base.
     *
     * @param propertyID
     *            <code>TSEInspectorPropertyID</code> object whose associated
     *            property is being set.
     * @param property
     *            <code>TSEInspectorProperty</code> object representing the
     *            object's associated property.
     * @return Refresh status constants.
     */
    public int setInspectorProperty( TSEInspectorPropertyID propertyID,
        TSEInspectorProperty property )
    {
        int refreshStatus;

        if( propertyID.equals( FONT_ID ) )
        {
            // Throws ClassCastException if the value is not a TSEFont. The font setter re-measures
            // and resizes, unlike the two setters below.
            setFont( (TSEFont)property.getValue() );
            // The whole view needs to be refreshed.
            refreshStatus = 2;
        }
        else if( propertyID.equals( TEXT_COLOR_ID ) )
        {
            setTextColor( (TSEColor)property.getValue() );
            // Neither color nor justification changes the text size, so nothing is re-measured
            // here.
            refreshStatus = 1;
        }
        else if( propertyID.equals( JUSTIFICATION_ID ) )
        {
            // The value must be an Integer, as produced by the key-value property built in
            // getInspectorProperty().
            setJustification( ((Integer)property.getValue()).intValue() );
            refreshStatus = 1;
        }
        else
        {
            refreshStatus = super.setInspectorProperty( propertyID, property );
        }

        return refreshStatus;
    }
}

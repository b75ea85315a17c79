package com.ralrotro.editor;

import com.ralrotro.util.TSSystem;

import java.awt.Font;
import java.awt.Toolkit;
import java.util.Hashtable;

/**
 * Reusable instance of a family of fonts of the same name and style but of different sizes.
 * Each font instance describes a particular font in the family using any of the valid font parameters
 * accepted by the java.awt.Font class. A table of all fonts in memory is kept to accelerate
 * scaling of the font instance by retaining previously used scaled font instances.
 */
public class TSEFont {
    Font font;
    Hashtable sizeCache;
    /**
     * Shared by all instances. It maps a name and style key to a size-to-Font table. It is
     * declared above the constant fonts because their constructors call setFont, and static
     * initializers run in textual order.
     */
    static Hashtable fontNameMap = new Hashtable(20);

    /**
     * Constructs a new font container instance set to the 10 point SansSerif font.
     */
    public TSEFont() {
        // Shares the Font object of SANS_SERIF_10.
        setFont(SANS_SERIF_10.getFont());
    }

    /**
     * Constructs a new font container instance set to the specified font.
     */
    public TSEFont(Font font) {
        setFont(font);
    }

    /**
     * Constructs a new font container instance using the font from the passed in instance.
     */
    public TSEFont(TSEFont origFont) {
        setFont(origFont.getFont());
    }

    /**
     * Constructs a font instance by constructing a new font according to
     * the rules of the Font.decode method.
     */
    public TSEFont(String name) {
        setFont(Font.decode(name));
    }

    /**
     * Sets the visual font parameters according to the Font class
     * and registers the font in the size cache of its family.
     */
    public void setFont(Font font) {
        Hashtable sizeCache = (Hashtable) fontNameMap.get(fontKey(font));
        // Every value stored in the map is a Hashtable.
        TSSystem.tsAssert(sizeCache instanceof Hashtable || sizeCache == null);
        if (sizeCache == null) {
            sizeCache = new Hashtable(20);
            fontNameMap.put(fontKey(font), sizeCache);
        }
        // The first Font registered for a size stays cached; this.font is still the Font passed
        // in.
        if (!sizeCache.containsKey(new Integer(font.getSize()))) {
            sizeCache.put(new Integer(font.getSize()), font);
        }
        this.sizeCache = sizeCache;
        this.font = font;
    }

    /**
     * Returns the Font value holding the non-scaled font parameters.
     */
    public Font getFont() {
        return font;
    }

    /**
     * Returns the Font value holding the scaled font parameters.
     */
    public Font getScaledFont(double scale) {
        Font scaledFont;
        int newSize;
        // scale font
        newSize = (int) (font.getSize() * scale);
        scaledFont = (Font) sizeCache.get(new Integer(newSize));
        if (scaledFont == null) {
            scaledFont = new Font(font.getName(), font.getStyle(),
                    Math.max(1, newSize));
            sizeCache.put(new Integer(newSize), scaledFont);
        }
        return scaledFont;
    }

    /**
     * Returns the Font value holding the scaled font parameters
     * that don't exceed the specified number of pixels.
     * We start with the scaled font and then start to reduce the
     * font size until the specified string will fit in the pixel
     * length provided.
     */
    public Font getScaledFont(double scale, String text, int pixelLength) {
        Font scaledFont = getScaledFont(scale);
        // The search starts one point below the scaled size and stops at 1. If even 1 point does
        // not fit, the smallest font tried is returned.
        int newSize = scaledFont.getSize() - 1;
        int stringWidth =
                Toolkit.getDefaultToolkit().getFontMetrics(scaledFont).stringWidth(text);
        while (stringWidth > pixelLength && newSize > 0) {
            Font tempFont = (Font) sizeCache.get(new Integer(newSize));
            if (tempFont == null) {
                tempFont =
                        new Font(scaledFont.getName(), scaledFont.getStyle(),
                                newSize);
                sizeCache.put(new Integer(newSize), tempFont);
            }
            scaledFont = tempFont;
            newSize--;
            stringWidth =
                    Toolkit.getDefaultToolkit().getFontMetrics(scaledFont).stringWidth(text);
        }
        return scaledFont;
    }

    /**
     * Size is left out, so every size of a family shares one cache. For example, a bold SansSerif
     * font gives "SansSerif-bold".
     */
    private String fontKey(Font font) {
        StringBuffer key = new StringBuffer();
        key.append(font.getName());
        key.append("-");
        if (font.isBold()) {
            if (font.isItalic()) {
                key.append("bolditalic");
            } else {
                key.append("bold");
            }
        } else {
            if (font.isItalic()) {
                key.append("italic");
            } else {
                key.append("plain");
            }
        }
        return key.toString();
    }

    /**
     * Indicates whether another object is equal to this one.
     * Fonts are equal if the underlying font's are equal or if they are both null.
     */
    public boolean equals(Object obj) {
        if (obj instanceof TSEFont) {
            Font otherFont = ((TSEFont) obj).getFont();
            if (font != null && otherFont != null) {
                return font.equals(otherFont);
            } else {
                return font == null && otherFont == null;
            }
        }
        return false;
    }

    /**
     * Returns a hash code consistent with equals.
     */
    public int hashCode() {
        return font != null ? font.hashCode() : 0;
    }

    /**
     * For example, "SansSerif-plain-10".
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();

        buf.append(fontKey(font));
        buf.append("-");
        buf.append(font.getSize());
        return buf.toString();
    }

    /**
     * Constant plain 12 point SansSerif font.
     */
    public static final TSEFont SANS_SERIF_12 =
            new TSEFont(new Font("SansSerif", Font.PLAIN, 12));
    /**
     * Constant plain 10 point SansSerif font.
     */
    public static final TSEFont SANS_SERIF_10 =
            new TSEFont(new Font("SansSerif", Font.PLAIN, 10));
    /**
     * Constant plain 8 point SansSerif font.
     */
    public static final TSEFont SANS_SERIF_8 =
            new TSEFont(new Font("SansSerif", Font.PLAIN, 8));
}

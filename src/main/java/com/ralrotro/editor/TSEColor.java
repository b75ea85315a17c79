/*
 * Wraps an AWT Color that may be null, with null meaning transparent, and converts it to and from
 * text of three whitespace-separated integers or the word "transparent". parseColor reads that
 * text and toString writes it, and the String constructor chains through parseColor. equals and
 * hashCode both treat any two null colors as the same value.
 */
package com.ralrotro.editor;

import java.awt.Color;
import java.util.StringTokenizer;

/**
 * A color wrapper that may also be transparent (a <code>null</code> color).
 */
public class TSEColor {

    public static final TSEColor white = new TSEColor(255, 255, 255);
    public static final TSEColor black = new TSEColor(0, 0, 0);
    public static final TSEColor gray = new TSEColor(153, 153, 153);
    public static final TSEColor paleGray = new TSEColor(204, 204, 204);
    public static final TSEColor darkGray = new TSEColor(102, 102, 102);

    public static final TSEColor red = new TSEColor(255, 0, 0);
    public static final TSEColor paleRed = new TSEColor(255, 102, 102);
    public static final TSEColor darkRed = new TSEColor(153, 0, 0);

    public static final TSEColor green = new TSEColor(0, 255, 0);
    public static final TSEColor paleGreen = new TSEColor(102, 255, 102);
    public static final TSEColor darkGreen = new TSEColor(0, 153, 0);

    public static final TSEColor blue = new TSEColor(0, 0, 255);
    public static final TSEColor paleBlue = new TSEColor(102, 102, 255);
    public static final TSEColor darkBlue = new TSEColor(0, 0, 153);

    public static final TSEColor cyan = new TSEColor(0, 255, 255);
    public static final TSEColor paleCyan = new TSEColor(153, 255, 255);
    public static final TSEColor darkCyan = new TSEColor(0, 153, 153);

    public static final TSEColor magenta = new TSEColor(255, 0, 255);
    public static final TSEColor paleMagenta = new TSEColor(255, 153, 255);
    public static final TSEColor darkMagenta = new TSEColor(153, 0, 153);

    public static final TSEColor yellow = new TSEColor(255, 255, 0);
    public static final TSEColor paleYellow = new TSEColor(255, 255, 153);
    public static final TSEColor darkYellow = new TSEColor(153, 153, 0);

    /**
     * The wrapped color; null means transparent, and getColor returns it unchanged, so callers
     * must handle null.
     */
    Color color;

    // Constructors
    public TSEColor() {
        // The no-argument form starts as opaque black, not transparent.
        this(Color.black);
    }

    public TSEColor(String str) {
        this(TSEColor.parseColor(str));
    }

    public TSEColor(TSEColor copyMe) {
        // Unlike setColor(TSEColor), a null argument here throws NullPointerException from the
        // getColor call.
        this(copyMe.getColor());
    }

    public TSEColor(int r, int g, int b) {
        this(new Color(r, g, b));
    }

    public TSEColor(Color copyMe) {
        color = copyMe;
    }

    // Public Methods
    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void setColor(TSEColor copyMe) {
        // A null wrapper clears this color to transparent rather than failing.
        if (copyMe == null) {
            color = null;
        }
        else {
            color = copyMe.getColor();
        }
    }

    public static Color parseColor(String str) {

        try {
            // Checked before tokenizing so that "transparent" yields null instead of a parse
            // failure; the match is exact and case-sensitive.
            if ("transparent".equals(str)) {
                return null;
            }
            // Example: "255 102 102" gives r=255, g=102, b=102, and any tokens after the third are
            // ignored. Too few tokens, a non-number, a component outside 0 to 255, or a null
            // string all end in the catch below.
            StringTokenizer t = new StringTokenizer(str);
            int r = Integer.parseInt(t.nextToken());
            int g = Integer.parseInt(t.nextToken());
            int b = Integer.parseInt(t.nextToken());
            return new Color(r, g, b);
        }
        catch (Exception e) {
            // The exception message is the rejected input string itself.
            throw new IllegalArgumentException(str);
        }
    }

    public boolean equals(Object o) {

        boolean result = false;
        if (o instanceof TSEColor) {
            Color color2 = ((TSEColor)o).getColor();

            // Two transparent colors are equal, while a transparent and an opaque color never are.
            if (color != null && color2 != null) {
                result = color.equals(color2);
            }
            else {
                result = (color == null && color2 == null);
            }
        }
        return result;
    }

    /**
     * Returns a hash code consistent with equals.
     */
    public int hashCode() {
        // Returning 0 for transparent keeps all null colors in one hash bucket, matching equals.
        return color != null ? color.hashCode() : 0;
    }

    public String toString() {
        if (color == null) {
            return "transparent";
        }
        // Produces "r g b", for example "255 102 102" for paleRed; alpha is not written, so only
        // opaque colors come back equal through parseColor.
        return new StringBuffer().append("").append(color.getRed())
            .append(" ").append(color.getGreen()).append(" ").append(
                color.getBlue()).toString();
    }
}

package com.ralrotro.util;

import java.io.File;

/**
 * Facts about the running Java system, and small helpers.
 */
public class TSSystem {

    /** The place in the tool-tip format where the tool-tip text goes. */
    public static final String TOOLTIP_PLACEHOLDER = "%TOOLTIP%";

    /** The tool-tip format: HTML, so that line breaks written as &lt;br&gt; show. */
    private static final String TOOLTIP_FORMAT = "<html>" + TOOLTIP_PLACEHOLDER + "</html>";

    private TSSystem() {
    }

    /**
     * Returns the format that tool-tip texts are put in, at the place of
     * {@link #TOOLTIP_PLACEHOLDER}.
     */
    public static String getToolTipFormat() {
        return TOOLTIP_FORMAT;
    }

    /**
     * Returns the string with every occurrence of <code>oldText</code> replaced by
     * <code>newText</code>.
     *
     * @param string the string to change.
     * @param oldText the text to replace.
     * @param newText the replacement.
     */
    public static String replace(String string, String oldText, String newText) {
        return string.replace(oldText, newText);
    }

    /**
     * Returns whether the program may read files: whether the user's home directory can be read.
     */
    public static boolean hasFileReadAccess() {
        try {
            return new File(System.getProperty("user.home")).canRead();
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Returns whether dialog heights must be compensated for an applet's warning banner. The
     * program never runs as an applet, so this is <code>false</code>.
     */
    public static boolean heightCompensatedInApplet() {
        return false;
    }

    /**
     * Returns whether the Java version is 1.3 or later.
     */
    public static boolean isJVM13orAbove() {
        return specificationVersion() >= 1.3;
    }

    /**
     * Returns whether the Java version is 1.4 or later, whose text areas
     * leave the last line's end offset without a newline.
     */
    public static boolean isJVM14() {
        return specificationVersion() >= 1.4;
    }

    /**
     * Returns whether the Java version is 1.2 or later.
     */
    public static boolean isJava2() {
        return specificationVersion() >= 1.2;
    }

    /**
     * Throws an IllegalArgumentException when the condition is false.
     *
     * @param condition a condition the caller requires.
     */
    public static void tsAssert(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException("assertion failed");
        }
    }

    /**
     * Returns the Java specification version as a number: 1.4 for "1.4", 17 for "17".
     */
    private static double specificationVersion() {
        return Double.parseDouble(System.getProperty("java.specification.version"));
    }
}

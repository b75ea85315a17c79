package com.ralrotro.util;

public class TSSystem {
    public static boolean hasFileReadAccess() { throw new UnsupportedOperationException("not written yet"); }
    public static boolean heightCompensatedInApplet() { throw new UnsupportedOperationException("not written yet"); }
    public static boolean isJVM13orAbove() { throw new UnsupportedOperationException("not written yet"); }
    public static boolean isJVM14() { throw new UnsupportedOperationException("not written yet"); }
    public static boolean isJava2() { throw new UnsupportedOperationException("not written yet"); }
    public static final java.lang.String TOOLTIP_PLACEHOLDER = null;
    public static java.lang.String getToolTipFormat() { throw new UnsupportedOperationException("not written yet"); }
    public static java.lang.String replace(java.lang.String a0, java.lang.String a1, java.lang.String a2) { throw new UnsupportedOperationException("not written yet"); }
    public static void tsAssert(boolean a0) { throw new UnsupportedOperationException("not written yet"); }
}

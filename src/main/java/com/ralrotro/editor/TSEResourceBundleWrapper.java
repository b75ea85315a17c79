package com.ralrotro.editor;

public class TSEResourceBundleWrapper {
    public java.lang.String getStringSafely(java.lang.String a0) { throw new UnsupportedOperationException("not written yet"); }
    public static com.ralrotro.editor.TSEResourceBundleWrapper getSystemLabelBundle() { throw new UnsupportedOperationException("not written yet"); }
}

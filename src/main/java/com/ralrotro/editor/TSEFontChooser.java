package com.ralrotro.editor;

public class TSEFontChooser {
    public static java.awt.Font showDialog(java.awt.Window a0, java.lang.String a1, java.awt.Font a2) { throw new UnsupportedOperationException("not written yet"); }
}

package com.ralrotro.layout.property;

public class TSProperties {
    public static java.lang.Object getProperty(com.ralrotro.drawing.TSDGraph/*was TSEGraph*/ a0, java.lang.String a1) { throw new UnsupportedOperationException("not written yet"); }
}

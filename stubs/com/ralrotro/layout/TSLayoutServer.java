package com.ralrotro.layout;

public class TSLayoutServer {
    public boolean isPureJavaLayout() { throw new UnsupportedOperationException("not written yet"); }
    public java.lang.String getServerType() { throw new UnsupportedOperationException("not written yet"); }
    public void globalLayout(com.ralrotro.drawing.TSDGraph a0) { throw new UnsupportedOperationException("not written yet"); }
    public void incrementalLayout(com.ralrotro.drawing.TSDGraph a0) { throw new UnsupportedOperationException("not written yet"); }
    public void globalLayout(com.ralrotro.drawing.TSDGraphManager a0) { throw new UnsupportedOperationException("not written yet"); }
    public void incrementalLayout(com.ralrotro.drawing.TSDGraphManager a0) { throw new UnsupportedOperationException("not written yet"); }
}

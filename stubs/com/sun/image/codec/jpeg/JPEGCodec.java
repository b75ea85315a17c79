package com.sun.image.codec.jpeg;

public class JPEGCodec {
    public static com.sun.image.codec.jpeg.JPEGImageEncoder createJPEGEncoder(java.io.OutputStream a0) { throw new UnsupportedOperationException("not written yet"); }
}

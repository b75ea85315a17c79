// Small replacement of the old JDK JPEG codec API (com.sun.image.codec.jpeg) over javax.imageio.
package com.sun.image.codec.jpeg;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Creates JPEG encoders.
 */
public class JPEGCodec {

    private JPEGCodec() {
    }

    /**
     * Returns an encoder that writes to the given stream.
     */
    public static JPEGImageEncoder createJPEGEncoder(OutputStream out) {
        return new Encoder(out);
    }

    private static class Param implements JPEGEncodeParam {

        float quality = 0.75f;

        /**
         * forceBaseline is ignored, unlike the JDK codec, which then limited the quantization
         * tables to baseline values.
         */
        public void setQuality(float quality, boolean forceBaseline) {
            this.quality = quality;
        }
    }

    private static class Encoder implements JPEGImageEncoder {

        private final OutputStream out;
        private JPEGEncodeParam param = new Param();

        Encoder(OutputStream out) {
            this.out = out;
        }

        /**
         * The image is ignored, unlike the JDK codec, which fitted the parameters to the image's
         * colour model.
         */
        public JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage image) {
            return new Param();
        }

        public void setJPEGEncodeParam(JPEGEncodeParam param) {
            this.param = param;
        }

        public void encode(BufferedImage image) throws IOException, ImageFormatException {
            ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();

            // the JPEG writer rejects alpha: draw such images on an RGB one first
            if (image.getColorModel().hasAlpha() || image.getType() == BufferedImage.TYPE_CUSTOM) {
                BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(),
                    BufferedImage.TYPE_INT_RGB);
                Graphics2D g = rgb.createGraphics();
                g.drawImage(image, 0, 0, Color.white, null);
                g.dispose();
                image = rgb;
            }

            ImageWriteParam writeParam = writer.getDefaultWriteParam();
            writeParam.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            writeParam.setCompressionQuality(
                param instanceof Param ? ((Param) param).quality : 0.75f);

            // closing the image stream leaves out open
            ImageOutputStream ios = ImageIO.createImageOutputStream(out);
            try {
                writer.setOutput(ios);
                writer.write(null, new IIOImage(image, null, null), writeParam);
            }
            finally {
                writer.dispose();
                ios.flush();
                ios.close();
            }
        }
    }
}

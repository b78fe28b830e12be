package PriroVan.bpm.util;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Image helpers over javax.imageio: decode, encode and scale.
 */
public class ImageUtil {

    private ImageUtil() {
    }

    /** Decodes an image from its bytes; null when the bytes are no readable image. */
    public static BufferedImage getBufferedImageFromByteArray(byte[] data) {
        if (data == null) return null;
        try {
            return ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException ex) {
            throw new IllegalArgumentException("The bytes cannot be read as an image", ex);
        }
    }

    /** Encodes the image in the given format name (png, jpg, gif...). */
    public static byte[] getByteArrayFromBufferedImage(BufferedImage image, String format) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, format, out);
            return out.toByteArray();
        } catch (IOException ex) {
            throw new IllegalArgumentException("The image cannot be written as " + format, ex);
        }
    }

    /** Returns a copy of the image scaled to width x height with bilinear interpolation. */
    public static BufferedImage getScaledInstance(BufferedImage image, int width, int height) {
        int type = image.getTransparency() == java.awt.Transparency.OPAQUE
                ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB;
        BufferedImage scaled = new BufferedImage(Math.max(1, width), Math.max(1, height), type);
        Graphics2D g = scaled.createGraphics();
        try {
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(image, 0, 0, scaled.getWidth(), scaled.getHeight(), null);
        } finally {
            g.dispose();
        }
        return scaled;
    }
}

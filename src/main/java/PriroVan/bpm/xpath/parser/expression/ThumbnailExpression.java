/*
 * Scales image data to PNG thumbnails of a fixed width and height. Instances are made only through
 * createThumbnailExpression, which decodes a byte array, or a list of byte arrays, into images up
 * front. Values of any other type produce an expression with no images. eval scales each image in
 * turn and substitutes a blank image of the target size when scaling fails. It returns a list of
 * byte arrays for several images, a single byte array for one, and null for none.
 */
package PriroVan.bpm.xpath.parser.expression;

import PriroVan.bpm.util.ImageUtil;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ThumbnailExpression extends AbstractXPathExpression
{
    int width;
    int height;
    List<BufferedImage> images;

    private ThumbnailExpression(List<BufferedImage> images, int width, int height)
    {
        this.images = images;    
        this.width = width;
        this.height = height;

    }

    @Override
    public Object eval()
    {
        List<byte[]> retList = new ArrayList<byte[]>();
        for (BufferedImage image : this.images)
        {
            try
            {
                // Any exception from scaling or encoding falls through to the blank-image
                // replacement, so one bad image does not abort the rest.
                retList.add(createThumbnail(image));
            }
            catch (Exception ex)
            {
                try
                {
                    // If the blank image also fails, for example because non-positive dimensions
                    // make the BufferedImage constructor throw, the whole evaluation stops with a
                    // RuntimeException.
                    retList.add(createThumbnail(createEmptyImage(width, height)));
                }
                catch (Exception ex1)
                {
                    throw new RuntimeException(ex1);
                }
            }
        }
        // The result type depends on the count, so callers must handle a list, a single byte
        // array, or null.
        if (retList.size() > 1)
        {
            return retList;
        }
        else if (retList.size() == 1)
        {
            return retList.get(0);
        }
        else
        {
            return null;
        }
    }


    private byte[] createThumbnail(BufferedImage image) throws IOException
    {
        BufferedImage scaledInstance = ImageUtil.getScaledInstance(image, width, height);
        // Encoded as PNG, whatever format the source bytes were in.
        return ImageUtil.getByteArrayFromBufferedImage(scaledInstance, "png");
    }

    @SuppressWarnings("unchecked")
    public static AbstractXPathExpression createThumbnailExpression(Object value, int width, int height)
        throws IOException
    {
        List<BufferedImage> images = new ArrayList<BufferedImage>();

        if (value instanceof List)
        {
            List imageList = (List)value;
            // Decoding failures surface as IOException from this factory, not from eval.
            for (Object imageBin : imageList)
            {
                if (!(imageBin instanceof byte[]))
                {
                    // One non-byte-array element makes the whole factory return null, discarding
                    // the images already decoded.
                    return null;
                }
                images.add(ImageUtil.getBufferedImageFromByteArray((byte[])imageBin));
            }
        }
        else if (value instanceof byte[])
        {
            images.add(ImageUtil.getBufferedImageFromByteArray((byte[])value));
        }

        return new ThumbnailExpression(images, width, height);
    }

    private static BufferedImage createEmptyImage(int width, int height)
    {
        // TYPE_INT_RGB gives an opaque image with zero-valued pixels.
        return new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    }
}

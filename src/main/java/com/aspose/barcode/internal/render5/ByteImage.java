/*
 * Holds an image of a given size whose pixels come from a raw byte array: loadBytes wraps the
 * bytes in a PixelImage over the item collection and installs it, combined with this image's
 * palette, as the data provider.
 */
package com.aspose.barcode.internal.render5;

import com.aspose.barcode.internal.jpeg11.JpegImage;
import com.aspose.barcode.internal.model.SaveOptions;
import com.aspose.barcode.internal.pixels.PixelImage;

public class ByteImage extends JpegImage {

    public ByteImage(int width, int height) {
        super(width, height);
    }

    public ByteImage(SaveOptions info, int width, int height) {
        super(info, width, height);
    }

    public void loadBytes(byte[] bytes) {
        PixelImage pixelImage = new PixelImage(getItemCollection());
        pixelImage.setRawData(bytes);
        setDataProvider(pixelImage.withPalette(this));
    }
}

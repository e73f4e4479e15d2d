package com.aspose.barcode.internal.factories2;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.imaging.RasterImage2;
import com.aspose.barcode.internal.imaging5.PixelFormatResolver;
import com.aspose.barcode.internal.tiff8.DataOptions;
import com.aspose.barcode.internal.pixelsource.BitsPerSampleTag;
import com.aspose.barcode.internal.pixelsource.PhotometricColorMapTag;
import com.aspose.barcode.internal.pixelsource.PixelSource;
import com.aspose.barcode.internal.pixelsource.RgbSampleTag;
import com.aspose.barcode.internal.pixelsource.TiffTagBase;
import com.aspose.barcode.internal.pixelsource.TiffTagProcessor;

/**
 * Class to get a reader object
 */
public class ReaderFactory {

    /**
     * Creates an instance of the corresponding pixel reader for a specified pixel format.
     *
     * @param dataOptions The data options.
     * @param image RasterImage
     * @param rect The bounds.
     * @return Returns an instance of specified PixelSource.
     */
    public static PixelSource create(DataOptions dataOptions, RasterImage2 image, Bounds rect) {
        // Only dataOptions is checked. A null rect fails at rect.copy() with
        // NullPointerException.
        if (dataOptions == null)
            throw new ArgumentNullException("options");

        // The default source is built first. It is returned for any frame index other than 0, and
        // for detected formats outside 1..4.
        PixelSource pixelSource = new TiffTagBase(image, dataOptions, rect.copy());
        // Pixel format detection applies to frame 0 only.
        if (dataOptions.getFrameIndex() == 0) {
            int pixelFormat = PixelFormatResolver.detectPixelFormat(dataOptions);
            // An unmatched format code leaves the TiffTagBase default in place.
            switch (pixelFormat) {
                case 1:
                    pixelSource = new TiffTagProcessor(image, dataOptions, rect.copy());
                    break;
                case 2:
                    pixelSource = new BitsPerSampleTag(image, dataOptions, rect.copy());
                    break;
                case 3:
                    pixelSource = new PhotometricColorMapTag(image, dataOptions, rect.copy());
                    break;
                case 4:
                    pixelSource = new RgbSampleTag(image, dataOptions, rect.copy());
                    break;
            }
        }
        return pixelSource;
    }
}

package com.aspose.barcode.internal.tiffexport;

import com.aspose.barcode.internal.rendering3.ContentMatcher;
import com.aspose.barcode.internal.rendering3.StageEmitter;
import com.aspose.barcode.internal.imaging.ImageOptionsBase;
import com.aspose.barcode.internal.imaging.RasterImage;
import com.aspose.barcode.internal.imaging.RasterImage2;
import com.aspose.barcode.internal.tiff8.DataOptions;
import com.aspose.barcode.internal.util.BitUtil;

class TiffExportHandler implements ContentMatcher {

    /**
     Gets the priority.

     @return The priority.
     */
    @Override
    public final long getLength() {
        // A fixed priority, used when choosing among matchers.
        return 32L;
    }

    /**
     Check if image can be converted with specified options.

     @param image     The image.
     @param optionsBase The options.
     @return true, if image can be converted with specified options, false otherwise.
     */
    @Override
    public final boolean matches(RasterImage image, ImageOptionsBase optionsBase) {
        // Options must be DataOptions; the image must either be a RasterImage2 or report a data
        // size of exactly 16384. The exporter itself still rejects anything that is not a
        // RasterImage2.
        return BitUtil.isInstance(optionsBase, DataOptions.class) &&
                ((BitUtil.isInstance(image, RasterImage2.class)) ||
                        image.getDataSize() == 16384L);
    }

    /**
     Creates the exporter.

     @return StageEmitter.
     */
    @Override
    public final StageEmitter getResultSet() {
        // A new exporter is returned on every call.
        return new TiffExporter();
    }
}

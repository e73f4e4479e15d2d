package com.aspose.barcode.internal.rendercallbacks;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/**
 * A source of image data that starts transfers tile by tile into a TileProcessor.
 */
public interface ImageSource {
    /**
     * Retrieves value indicating whether instance is ready. Instance can be in
     * pending state until parent object completely sets it up.
     */
    boolean isReady();

    /**
     * Retrieves immutable instance of image descriptor.
     */
    ImageSettings getState();

    /**
     * Starts transferring image data. Submits request for the region of interest
     * and specifies tile processor.
     *
     * @param clip A region of interest.
     * @param state An image descriptor.
     * @param processor A tile processor instance.
     */
    void begin(Rectangle2 clip, ImageSettings state, TileProcessor processor);
}

/*
 * Base for decoders that read strip-laid image data. The constructor requires both strip offsets
 * and strip byte counts, with equal lengths, so subclasses can index the two arrays in step.
 */
package com.aspose.barcode.internal.tiff7;

import com.aspose.barcode.internal.exceptions.ErrorCodeException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.RowRendererCallback;
import com.aspose.barcode.internal.rowpattern.model.RapStreamReader;
import com.aspose.barcode.internal.tiff4.TiffOptions;

public abstract class StripFrame extends PixelDecoder {
    protected StripFrame(TiffOptions options, int width, int height) {
        super(options, width, height);
        long[] offsets = options.getStripOffsets();
        long[] byteCounts = options.getStripByteCounts();
        if (offsets != null && byteCounts != null) {
            if (offsets.length != byteCounts.length) {
                throw new ErrorCodeException("Cannot read image data. The strip offset counts and strip byte counts array lengths are not equal.");
            }
        } else {
            throw new ErrorCodeException("Cannot read image data. The strip offset counts or strip byte counts were undefined.");
        }
    }

    /**
     * Subclasses read the pixels inside rectangle from stream and pass the decoded rows to
     * callback.
     */
    public abstract void decode(RapStreamReader stream, Rectangle2 rectangle, RowRendererCallback callback);
}

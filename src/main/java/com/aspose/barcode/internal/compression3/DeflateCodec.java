/*
 * Hands each pixel block, with a copy of its area, to a DeflateEncoder built on the first call
 * from the image size, that call's sink and the options. Sinks passed to later calls are not used.
 */
package com.aspose.barcode.internal.compression3;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.FlushableSink;
import com.aspose.barcode.internal.tiff4.TiffOptions;
import com.aspose.barcode.internal.tiff7.PixelFilter;

/**
 * Input: pixel stream.
 * Output: raw data.
 */
public class DeflateCodec extends PixelFilter
    {
        private final int columns;

        private final int rows;

        private int pixelOffset;

        private DeflateEncoder encoder;

        public DeflateCodec(TiffOptions conf, int x, int y)
        {
            super(conf, x, y);
            columns = x;
            rows = y;
        }

        @Override
        public void filterPixels(int[] data, Rectangle2 space, FlushableSink sink)
        {
            if (encoder == null)
            {
                encoder = new DeflateEncoder(columns, rows, sink, getOptions());
            }

            Rectangle2 work = space.copy();
            encoder.writeSamples(data, work);
        }
    }

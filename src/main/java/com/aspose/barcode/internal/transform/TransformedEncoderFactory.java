package com.aspose.barcode.internal.transform;

import com.aspose.barcode.internal.codec3.TiffPixelEncoder;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.imaging.RawDataSettings;
import com.aspose.barcode.internal.tiff8.DataOptions;

/**
 * Creates strip encoders for raw data that is already in the frame's sample layout: rows are
 * copied byte for byte into the strips.
 */
public final class TransformedEncoderFactory {
    private TransformedEncoderFactory() {
    }

    public static TiffPixelEncoder.StripEncoder create(DataOptions info, int width, int height, int rowsPerChunk, RawDataSettings settings) {
        return new RawRowEncoder(info, width, height, rowsPerChunk);
    }

    private static final class RawRowEncoder extends TiffPixelEncoder.StripEncoder {
        /**
         * Example: width 10 at 1 bit per pixel packs to (10 + 7) / 8 = 2 bytes per row. At 24 bits
         * it is 30 bytes.
         */
        RawRowEncoder(DataOptions info, int width, int height, int rowsPerChunk) {
            // Counted in bytes: one row is the packed width of a row in the frame's layout.
            super(info, (width * info.getBitsPerPixel() + 7) / 8, height, rowsPerChunk, 8);
        }

        @Override
        protected void encodeRows(int[] pixels, int offset, int count) {
            // Only byte rows reach this encoder, so int pixel rows are refused.
            throw new NotSupportedException("Only raw data rows are supported.");
        }

        @Override
        protected void encodeBytes(byte[] pixels, int offset, int count) {
            // The bytes are copied as given. A count past the space left in the buffer makes
            // arraycopy throw.
            System.arraycopy(pixels, offset, this.buffer, this.bufferPos, count);
            this.bufferPos += count;
        }
    }
}

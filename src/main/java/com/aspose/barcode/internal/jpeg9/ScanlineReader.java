/*
 * Decodes the part of an image selected by a frame into one byte array per row and stretches
 * samples narrower than 8 bits to the 0..255 range.
 */
package com.aspose.barcode.internal.jpeg9;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.jpeg11.ByteReader;
import com.aspose.barcode.internal.jpeg11.ImageTiler;
import com.aspose.barcode.internal.jpeg11.JpegDecoder;

public final class ScanlineReader extends ImageContext {
    private byte[][] scanlines;

    /**
     * Rewinds the reader's source to its start before decoding, then splits the decoded data into
     * rows of the region's width and scales them by the decoded bit depth.
     */
    public final void readScanlines(ByteReader reader, Bounds frame) {
        OffsetStream source = reader.source;
        source.seekTo(0L);
        JpegDecoder tileDecoder = new JpegDecoder();
        tileDecoder.copyRegionTo(frame);
        this.scanlines = ImageTiler.toRows(tileDecoder.decode(source), tileDecoder.getHeader(), tileDecoder.getRegion().getWidth());
        scaleToByteRange(tileDecoder.getHeader().getBitDepth());
    }

    public final byte[][] getScanlines() {
        return scanlines;
    }

    // Stretches samples of fewer than 8 bits to the full 0..255 range.
    private void scaleToByteRange(int effectiveBits) {
        // E.g. 2-bit samples have maximum 3, so 2 becomes 2·255/3 = 170 and 3 becomes 255; depths
        // of 8 or more leave the rows unchanged.
        if (effectiveBits < 8) {
            int maxIntensity = (1 << effectiveBits) - 1;
            int intensityScale = 0xff;
            for (int rowIndex = 0; rowIndex < scanlines.length; rowIndex++) {
                byte[] row = scanlines[rowIndex];
                for (int j = 0; j < row.length; j++) {
                    row[j] = (byte) ((row[j] & 0xff) * intensityScale / maxIntensity);
                }
            }
        }
    }

}

package com.aspose.barcode.internal.rawimage;

import com.aspose.barcode.internal.png.ImageInfo;
import com.aspose.barcode.internal.png.PngMetadata;

/**
 * A decoded PNG image held as its unfiltered scanlines, read back one line at a time.
 */
public class RawImage {
    public final ImageInfo info;
    private final PngMetadata metadata;
    private final byte[][] rows;
    /**
     * This affects only lines fetched afterwards.
     */
    private boolean unpacked = true;

    /**
     * @param rows the unfiltered scanlines, bytesPerRow bytes each without the filter byte
     */
    public RawImage(ImageInfo info, PngMetadata metadata, byte[][] rows) {
        this.info = info;
        this.metadata = metadata;
        this.rows = rows;
    }

    public PngMetadata getMetadata() {
        return metadata;
    }

    /**
     * Whether lines of sub-byte depths are returned with one sample per pixel (the default) or
     * packed.
     */
    public void setUnpacked(boolean unpacked) {
        this.unpacked = unpacked;
    }

    public ImageLine getRow(int y) {
        // Each call decodes the row again into a new line that shares the row's byte array. y must
        // be within the rows.
        return new ImageLine(info, ImageLine.SampleType.INT, unpacked, y, rows[y]);
    }

    public ImageLine getByteRow(int y) {
        return new ImageLine(info, ImageLine.SampleType.BYTE, unpacked, y, rows[y]);
    }
}

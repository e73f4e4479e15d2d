/*
 * Keeps a region as WMF-format bytes and, when createObject is called, reads them into an
 * ImageHeader, which is itself the returned object.
 */
package com.aspose.barcode.internal.objects;

import com.aspose.barcode.internal.drawing8.ImageHeader;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;

/**
 * Creates a region from its scans.
 */
public final class CreateRegionRecord extends ObjectDataRecord {
    public CreateRegionRecord() {
    }

    public CreateRegionRecord(ImageHeader region) {
        // The buffer is sized by getWmfSize, so writeWmf fills it exactly and readWmf reads it
        // back from offset 0.
        this.data = new byte[region.getWmfSize()];
        region.writeWmf(this.data, 0);
    }

    @Override
    public int getType() {
        return 0x06FF;
    }

    @Override
    Object createObject(GraphicsRenderer renderer) throws FormatException {
        ImageHeader region = new ImageHeader();
        region.readWmf(this.data, 0);
        // The region is returned as read, with no further conversion.
        return region;
    }
}

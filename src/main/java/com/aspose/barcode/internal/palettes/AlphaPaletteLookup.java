package com.aspose.barcode.internal.palettes;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PaletteLookup;

/**
 * Nearest-entry lookup for palettes with translucent entries: alpha counts in the distance.
 */
public class AlphaPaletteLookup extends PaletteLookup {
    public AlphaPaletteLookup(int[] entries) {
        super(entries);
    }

    @Override
    protected long distance(int a, int b) {
        int da = (a >>> 24) - (b >>> 24);
        return super.distance(a, b) + (long) da * da;
    }
}

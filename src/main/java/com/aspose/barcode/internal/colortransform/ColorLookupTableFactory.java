/*
 * Chooses the lookup table class by input channel count: 3 gives the base trilinear table, 4 the
 * four-dimensional one, and any other count throws NotSupportedException.
 */
package com.aspose.barcode.internal.colortransform;

import com.aspose.barcode.internal.exceptions3.NotSupportedException;

class ColorLookupTableFactory {

    public static ColorLookupTable create(byte inputChannels, byte outputChannels, byte gridPoints, byte precision) {
        switch (inputChannels) {
            case 3:
                return new ColorLookupTable(inputChannels, outputChannels, gridPoints, precision);
            case 4:
                return new ColorLookupTable4D(inputChannels, outputChannels, gridPoints, precision);
            default:
                throw new NotSupportedException("Only 3D and 4D CLUT are supported");
        }
    }
}

package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

/**
 * Maps a TIFF photometric interpretation to the JPEG colour mode its strips are coded in:
 * 0 grayscale, 1 YCbCr, 2 CMYK, 4 RGB.
 */
public final class ColorTypeConverter {
    private ColorTypeConverter() {
    }

    public static int fromPhotometric(int photometric) {
        switch (photometric) {
            // White-is-zero and black-is-zero both map to grayscale.
            case 0:
            case 1:
                return 0;
            case 2:
                return 4;
            case 5:
                return 2;
            // Any other value, including YCbCr (6), falls back to mode 1.
            default:
                return 1;
        }
    }
}

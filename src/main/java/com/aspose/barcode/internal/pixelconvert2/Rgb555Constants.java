package com.aspose.barcode.internal.pixelconvert2;

/**
 * RGB555 bit mask constants.
 */
public class Rgb555Constants {
    /**
     * Mask for extracting a 5-bit component after right shift.
     */
    public static final int fiveBitMask = 0x1F;
    /**
     * Mask for extracting red component from packed RGB555.
     */
    public static final int redMask555 = 0x7C00;
    /**
     * Mask for extracting green component from packed RGB555.
     */
    public static final int greenMask555 = 0x3E0;
    /**
     * Scale factor for 5-bit to 8-bit conversion (31 * 8.225806451612904 = 255).
     */
    public static final double fiveBitScale = 8.225806451612904;
}

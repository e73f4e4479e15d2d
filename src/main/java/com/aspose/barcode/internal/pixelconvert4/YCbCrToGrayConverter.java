package com.aspose.barcode.internal.pixelconvert4;

/**
 * Converts YCbCr to 32-bit BGRA.
 */
public class YCbCrToGrayConverter extends ArgbRelayConverter
{
}

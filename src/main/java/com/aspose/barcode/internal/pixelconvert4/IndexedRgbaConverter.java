package com.aspose.barcode.internal.pixelconvert4;

/**
 * Converts YCbCr to 32-bit RGBA.
 */
public class IndexedRgbaConverter extends ArgbRelayConverter
{
}

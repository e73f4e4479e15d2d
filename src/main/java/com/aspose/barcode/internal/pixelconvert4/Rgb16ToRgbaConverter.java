package com.aspose.barcode.internal.pixelconvert4;

/**
 * Converts CMYK to 16-bit RGB555.
 */
public class Rgb16ToRgbaConverter extends ArgbRelayConverter
{
}

package com.aspose.barcode.internal.pixelconvert4;

/**
 * Converts 24-bit RGB to CMYK.
 */
public class BgrToCmykConverter extends ArgbRelayConverter
{
}

package com.aspose.barcode.internal.pixelconvert4;

/**
 * Converts 24-bit RGB to 32-bit BGRA.
 */
public class BgrToGray8Converter extends ArgbRelayConverter
{
}

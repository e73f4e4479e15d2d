package com.aspose.barcode.internal.pixelconvert4;

/**
 * Converts grayscale of any depth to 8-bit gray with alpha.
 */
public class GrayAlpha16Converter extends ArgbRelayConverter
{
}

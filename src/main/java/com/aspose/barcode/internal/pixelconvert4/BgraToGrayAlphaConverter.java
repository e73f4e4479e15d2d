package com.aspose.barcode.internal.pixelconvert4;

/**
 * Converts 32-bit RGBA to 8-bit gray with alpha.
 */
public class BgraToGrayAlphaConverter extends ArgbRelayConverter
{
}

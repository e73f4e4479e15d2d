package com.aspose.barcode.internal.pixelconvert4;

/**
 * Converts 32-bit RGBA to 8-bit palette indices.
 */
public class BgraToYCbCrConverter extends ArgbRelayConverter
{
}

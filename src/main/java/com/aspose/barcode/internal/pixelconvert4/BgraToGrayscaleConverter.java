package com.aspose.barcode.internal.pixelconvert4;

/**
 * Converts 32-bit RGBA to YCbCr.
 */
public class BgraToGrayscaleConverter extends ArgbRelayConverter
{
}

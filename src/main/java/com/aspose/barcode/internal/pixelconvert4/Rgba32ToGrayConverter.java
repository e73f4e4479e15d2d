package com.aspose.barcode.internal.pixelconvert4;

/**
 * Converts 32-bit BGRA to 8-bit gray.
 */
public class Rgba32ToGrayConverter extends ArgbRelayConverter
{
}

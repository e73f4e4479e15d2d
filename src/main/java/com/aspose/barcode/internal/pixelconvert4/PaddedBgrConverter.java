package com.aspose.barcode.internal.pixelconvert4;

/**
 * Converts RGB samples of any depth to 8-bit RGB or BGR.
 */
public class PaddedBgrConverter extends ArgbRelayConverter
{
}

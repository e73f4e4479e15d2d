package com.aspose.barcode.internal.pixelconvert4;

/**
 * Repacks palette indices into a narrower indexed format through the destination palette.
 */
public class PackedIndexedConverter extends ArgbRelayConverter
{
}

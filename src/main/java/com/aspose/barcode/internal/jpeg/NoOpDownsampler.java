/*
 * Returns the same array it was given, unchanged, for components already at full resolution.
 */
package com.aspose.barcode.internal.jpeg;

class NoOpDownsampler implements Downsampler2
{
    @Override
    public final short[][] downsample(short[][] srcUnits)
    {
        return srcUnits;
    }
}

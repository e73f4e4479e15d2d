/*
 * Maps a two-dimensional block of short samples to a resampled block.
 */
package com.aspose.barcode.internal.jpeg4;

public interface Downsampler
{
    short[][] downsample(final short[][] p0);
}

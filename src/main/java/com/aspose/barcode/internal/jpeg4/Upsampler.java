/*
 * Enlarges a component plane by replacing it inside units.
 */
package com.aspose.barcode.internal.jpeg4;

public interface Upsampler
{
    void upsample(final byte[][][] p0);
}

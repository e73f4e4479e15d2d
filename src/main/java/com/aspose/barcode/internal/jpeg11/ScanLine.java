/*
 * Turns planar samples of a region into one interleaved byte array by passing both to the
 * ColorConverter given at construction, along with the stored sample byte width.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.pixelconvert4.ColorConverter;
import com.aspose.barcode.internal.drawing3.Bounds;

public class ScanLine {
    private final ColorConverter transform;

    private final int sampleBytes;

    private final int componentCount;

    public ScanLine(ColorConverter transform, int componentCount, int sampleBytes) {
        this.transform = transform;
        this.componentCount = componentCount;
        this.sampleBytes = sampleBytes;
    }

    public final byte[] interleave(byte[][] planes, Bounds bounds) {
        // One byte per component per pixel: a 4 × 2 region with 3 components gives 24 bytes.
        byte[] output = new byte[bounds.getHeight() * bounds.getWidth() * componentCount];
        transform.convertPlanar(bounds, planes, 0, output, 0, sampleBytes);
        return output;
    }
}

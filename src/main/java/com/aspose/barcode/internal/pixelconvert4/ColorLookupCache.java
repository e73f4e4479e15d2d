/*
 * Maps single byte values to RGB triples through a ColorTransform built from two profile streams,
 * and memoizes the result for each byte value. On a miss, the byte is normalized to 0..1,
 * transformed, rounded to 0..255 per channel, clamped and stored. On a hit, the stored triple is
 * copied into the caller's array.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.color.ColorTransform;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.util.BitUtil;

public class ColorLookupCache {
    private ColorTransform privateColorTransform;

    /**
     * Keyed by byte value, so it holds at most 256 entries; stored arrays are only copied out,
     * never returned to callers.
     */
    private final ByteKeyMap<Byte, byte[]> private_colorCache = new ByteKeyMap<>();

    /**
     * Profiles are added to the transform in argument order, first stream then second.
     */
    public ColorLookupCache(ByteStream firstStream, ByteStream secondStream, boolean firstFlag, boolean secondFlag) {
        this.privateColorTransform = new ColorTransform();
        this.privateColorTransform.addProfile(firstStream);
        this.privateColorTransform.addProfile(secondStream);
    }

    public final void lookupColor(byte b, byte[] rgb) {
        // cached[0] is read as the stored triple and is used only when the key was found.
        byte[][] cached = { null };
        boolean isMissing = (!private_colorCache.tryGetValue(Byte.valueOf(b), cached));
        byte[] color = cached[0];
        if (isMissing) {
            color = new byte[3];
            singlePixel[0] = ((double) (b & 0xFF)) / 255.0;
            privateColorTransform.transform(singlePixel, outputPixel);
            // Adding 0.5 before the conversion rounds the value; an output of 0.5 gives 128.0
            // here.
            int red = BitUtil.toInt(outputPixel[0] * 255.0 + 0.5, 14);
            int green = BitUtil.toInt(outputPixel[1] * 255.0 + 0.5, 14);
            int blue = BitUtil.toInt(outputPixel[2] * 255.0 + 0.5, 14);

            if (red > 255) {
                color[0] = (byte) 0xFF;
            } else if (red < 0) {
                color[0] = (byte) 0;
            } else {
                color[0] = (byte) red;
            }

            if (green > 255) {
                color[1] = (byte) 0xFF;
            } else if (green < 0) {
                color[1] = (byte) 0;
            } else {
                color[1] = (byte) green;
            }

            if (blue > 255) {
                color[2] = (byte) 0xFF;
            } else if (blue < 0) {
                color[2] = (byte) 0;
            } else {
                color[2] = (byte) blue;
            }

            private_colorCache.put(Byte.valueOf(b), color);
        }
        rgb[0] = color[0];
        rgb[1] = color[1];
        rgb[2] = color[2];
    }

    /**
     * Scratch buffers shared by every cache miss: one input component and three output components.
     */
    private final double[] singlePixel = new double[1];

    private final double[] outputPixel = new double[3];
}

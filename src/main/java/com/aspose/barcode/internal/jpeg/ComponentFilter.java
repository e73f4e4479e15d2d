/*
 * Maps a width-by-height component byte plane to its resampled bytes.
 */
package com.aspose.barcode.internal.jpeg;

public interface ComponentFilter
{
    byte[] filter(byte[] image, int width, int height);
}

/*
 * Plain mutable holder for a descriptor's size, version, flags and pixel type, with constants for
 * both pixel types.
 */
package com.aspose.barcode.internal.metafile;

/**
 * The leading fields of a pixel format descriptor.
 */
public final class PixelFormatDescriptor {
    public static final int PIXEL_TYPE_RGBA = 0;
    public static final int PIXEL_TYPE_COLOR_INDEX = 1;

    public short size;
    public short version;
    public int flags;
    public int pixelType;
}

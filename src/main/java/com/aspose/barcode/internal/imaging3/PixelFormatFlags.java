/*
 * True when pixelFormat shares any bit with flag, e.g. 0x30 with 0x10.
 */
package com.aspose.barcode.internal.imaging3;

public final class PixelFormatFlags {
    private PixelFormatFlags() {
    }

    public static boolean isSet(int pixelFormat, int flag) {
        return (pixelFormat & flag) != 0;
    }
}

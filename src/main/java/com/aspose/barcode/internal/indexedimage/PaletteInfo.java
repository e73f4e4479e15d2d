/*
 * Plain holder of one frame's palette channels, entry count, bit depth and transparent index, with
 * -1 meaning none.
 */
package com.aspose.barcode.internal.indexedimage;

class PaletteInfo {
    int transparentIndex = -1;
    byte[] reds;
    byte[] greens;
    byte[] blues;
    int paletteSize;
    int bitDepth;
}

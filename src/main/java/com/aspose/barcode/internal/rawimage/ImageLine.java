package com.aspose.barcode.internal.rawimage;

import com.aspose.barcode.internal.png.ImageInfo;

/**
 * One scanline of a raw image: its unfiltered bytes and their samples, held as ints or as bytes.
 * Unpacked lines hold one sample per element; packed lines of sub-byte depths hold the packed
 * bytes.
 */
public class ImageLine {
    public enum SampleType { INT, BYTE }

    public final ImageInfo imgInfo;
    public final SampleType sampleType;
    public final boolean unpacked;
    public final int[] samples;
    public final byte[] sampleBytes;
    private final int rowIndex;
    private final byte[] bytes;

    /**
     * bytes must hold bytesPerRow bytes. sampleType decides which one of samples and sampleBytes
     * is filled; the other stays null.
     */
    public ImageLine(ImageInfo imgInfo, SampleType sampleType, boolean unpacked, int rowIndex, byte[] bytes) {
        this.imgInfo = imgInfo;
        this.sampleType = sampleType;
        this.rowIndex = rowIndex;
        this.bytes = bytes;
        int depth = imgInfo.bitDepth;
        // Depths of 8 and 16 have no packed form, so they are always unpacked.
        this.unpacked = unpacked || depth >= 8;
        // An unpacked line holds width * channels samples; a packed line holds bytesPerRow raw
        // bytes.
        int count = this.unpacked ? imgInfo.width * imgInfo.channels : imgInfo.bytesPerRow;
        int[] s = sampleType == SampleType.INT ? new int[count] : null;
        byte[] b = sampleType == SampleType.BYTE ? new byte[count] : null;
        for (int i = 0; i < count; i++) {
            int v;
            if (!this.unpacked || depth == 8) {
                v = bytes[i] & 0xff;
            } else if (depth == 16) {
                // Byte samples keep the high byte of a 16-bit sample.
                v = sampleType == SampleType.BYTE ? bytes[i * 2] & 0xff : ((bytes[i * 2] & 0xff) << 8) | (bytes[i * 2 + 1] & 0xff);
            } else {
                // Sub-byte samples are read MSB first. For example, with depth 2 and i = 5, bit 10
                // is taken from byte 1, shifted right by 4 and masked with 3.
                int bit = i * depth;
                v = ((bytes[bit >> 3] & 0xff) >> (8 - depth - (bit & 7))) & ((1 << depth) - 1);
            }
            if (s != null) {
                s[i] = v;
            } else {
                b[i] = (byte) v;
            }
        }
        this.samples = s;
        this.sampleBytes = b;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    /**
     * The unfiltered scanline bytes, bytesPerRow long.
     */
    public byte[] getBytes() {
        return bytes;
    }

    /**
     * The same line with one sample per pixel channel.
     */
    public ImageLine unpack() {
        // The rebuilt line shares the same byte array.
        return unpacked ? this : new ImageLine(imgInfo, sampleType, true, rowIndex, bytes);
    }
}

/*
 * Stores a width-by-height grid of bytes in one row-major array, where pixel (x, y) sits at index
 * y * width + x. The accessors do no bounds checks, so an x of width or more reads into the next
 * row instead of failing.
 */
package com.aspose.barcode.internal.bitmap3;

import com.aspose.barcode.internal.exceptions3.ArgumentException;

import java.util.Arrays;

public class ByteBitmap {
    public byte getValue(int x, int y) {
        return this.data[y * this.width + x];
    }

    public void setValue(int x, int y, byte value) {
        this.data[y * this.width + x] = value;
    }

    /**
     * Returns the internal array itself, not a copy, so writes through it change this bitmap.
     */
    public byte[] getData() {
        return this.data;
    }

    private final byte[] data;

    private final int width;
    private final int height;

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public ByteBitmap(int width, int height) {
        this.width = width;
        this.height = height;
        this.data = new byte[this.width * this.height];
    }

    public ByteBitmap(int width, int height, byte fill) {
        this.width = width;
        this.height = height;
        this.data = new byte[this.width * this.height];

        // A new Java byte array is already all zeros, so a zero fill can skip the loop.
        if (fill == 0)
            return;

        for (int i = 0; i < this.data.length; i++)
            this.data[i] = fill;
    }

    /**
     * The caller's array is copied, so later writes to the argument leave the bitmap unchanged;
     * any length other than width * height throws ArgumentException.
     */
    public ByteBitmap(int width, int height, byte[] data) {
        if (data.length != width * height)
            throw new ArgumentException("Incorrect data size in ByteBitmap initialization.");

        this.width = width;
        this.height = height;

        this.data = Arrays.copyOf(data, data.length);
    }

    public ByteBitmap(ByteBitmap copy) {
        this.width = copy.width;
        this.height = copy.height;

        this.data = Arrays.copyOf(copy.data, copy.data.length);
    }
}

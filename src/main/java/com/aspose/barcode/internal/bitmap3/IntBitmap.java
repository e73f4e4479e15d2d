/*
 * Stores a width-by-height grid of ints in one private row-major array. getData and getRawData
 * both return that live array, so writes through either one change the bitmap.
 */
package com.aspose.barcode.internal.bitmap3;

import com.aspose.barcode.internal.exceptions3.ArgumentException;

import java.util.Arrays;

public class IntBitmap {
    public int getValue(int x, int y) {
        return this.data[y * this.width + x];
    }

    public void setValue(int x, int y, int value) {
        this.data[y * this.width + x] = value;
    }

    public int[] getData() {
        return this.data;
    }

    private final int[] data;

    private final int width;
    private final int height;

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int[] getRawData() {
        return data;
    }

    public IntBitmap(int width, int height) {
        this.width = width;
        this.height = height;
        this.data = new int[this.width * this.height];
    }

    /**
     * Reads data[x][y], so the outer index is x; there is no size check, and a short outer or
     * inner array throws ArrayIndexOutOfBoundsException.
     */
    public IntBitmap(int[][] data, int width, int height) {
        this.width = width;
        this.height = height;

        this.data = new int[this.width * this.height];

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                setValue(x, y, data[x][y]);
            }
        }
    }

    public IntBitmap(int width, int height, int fill) {
        this.width = width;
        this.height = height;
        this.data = new int[this.width * this.height];

        // A new int array is already zero-filled, so no loop is needed.
        if (fill == 0)
            return;

        for (int i = 0; i < this.data.length; i++)
            this.data[i] = fill;
    }

    public IntBitmap(int width, int height, int[] data) {
        // The argument is copied, so the caller keeps its own array; a length other than width *
        // height throws ArgumentException.
        if (data.length != width * height)
            throw new ArgumentException("Incorrect data size in ByteBitmap initialization.");

        this.width = width;
        this.height = height;

        this.data = Arrays.copyOf(data, data.length);
    }

    /**
     * Copies both dimensions and a fresh data array, so the copy and the source never share
     * storage.
     */
    public IntBitmap(IntBitmap copy) {
        this.width = copy.width;
        this.height = copy.height;

        this.data = Arrays.copyOf(copy.data, copy.data.length);
    }
}

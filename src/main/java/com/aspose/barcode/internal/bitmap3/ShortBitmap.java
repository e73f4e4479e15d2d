/*
 * Holds width-by-height shorts in a row-major array, protected so subclasses can reach it, and
 * getData returns that live array. It can be built from a size, a fill value, a flat array that is
 * length-checked and copied, or a short[][] indexed [x][y]. copy() passes through the copy
 * constructor, which duplicates the array.
 */
package com.aspose.barcode.internal.bitmap3;

import com.aspose.barcode.internal.exceptions3.ArgumentException;

import java.util.Arrays;

public class ShortBitmap {
    public short getValue(int x, int y) {
        return this.data[y * this.width + x];
    }

    public void setValue(int x, int y, short value) {
        this.data[y * this.width + x] = value;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    protected int width;
    protected int height;
    protected short[] data;

    public short[] getData() {
        return data;
    }

    public ShortBitmap(int width, int height) {
        this.width = width;
        this.height = height;
        this.data = new short[this.width * this.height];
    }

    public ShortBitmap(int width, int height, short fill) {
        this.width = width;
        this.height = height;
        this.data = new short[this.width * this.height];

        // Unlike ByteBitmap and IntBitmap, there is no early return for zero, so the loop runs for
        // every fill value.
        for (int i = 0; i < this.data.length; i++) {
            this.data[i] = fill;
        }
    }

    /**
     * The flat array is copied, and any length other than width * height throws ArgumentException.
     */
    public ShortBitmap(int width, int height, short[] data) {
        if (data.length != width * height)
            throw new ArgumentException("Incorrect aData size in FloatBitmap initialization.");

        this.width = width;
        this.height = height;

        this.data = Arrays.copyOf(data, data.length);
    }

    /**
     * The size check compares the outer array length with width, matching the loop, which reads
     * data[x][y], so the outer index is x and the inner index is y.
     */
    public ShortBitmap(int width, int height,short[][] data)
    {
        if (data.length != width)
            throw new ArgumentException("Incorrect aData size in FloatBitmap initialization.");

        this.width = width;
        this.height = height;
        this.data = new short[this.width * this.height];

        // Each data[x][y] lands at y * width + x; with width 2 and height 3, data[1][2] goes to
        // index 5. A short inner array throws ArrayIndexOutOfBoundsException.
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                this.data[y * width + x] = data[x][y];
    }

    public ShortBitmap(ShortBitmap copy) {
        this.width = copy.width;
        this.height = copy.height;

        this.data = Arrays.copyOf(copy.data, copy.data.length);
    }

    /**
     * Returns an independent ShortBitmap typed as Object, so callers must cast it.
     */
    public Object copy()
    {
        return new ShortBitmap(this);
    }
}

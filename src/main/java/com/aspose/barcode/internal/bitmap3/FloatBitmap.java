/*
 * Holds a width-by-height grid of floats in a public row-major array. It can be built from a size,
 * a fill value, a flat array, a float[][] indexed [x][y], or the unsigned bytes of a ByteBitmap2.
 * copy() and the copy constructor duplicate the data, and setPixel and getPixel simply forward to
 * setValue and getValue.
 */
package com.aspose.barcode.internal.bitmap3;

import com.aspose.barcode.internal.exceptions3.ArgumentException;

import java.util.Arrays;

public class FloatBitmap {
    public int width;
    public int height;
    public float[] data;

    public float getValue(int x, int y) {
        return this.data[y * this.width + x];
    }

    public void setValue(int x, int y, float value) {
        this.data[y * this.width + x] = value;
    }

    public FloatBitmap(int width, int height) {
        this.width = width;
        this.height = height;
        this.data = new float[this.width * this.height];
    }

    public FloatBitmap(int width, int height, float fill) {
        this.width = width;
        this.height = height;
        this.data = new float[this.width * this.height];

        for (int i = 0; i < this.data.length; i++) {
            this.data[i] = fill;
        }
    }

    /**
     * The flat array is copied, and any length other than width * height throws ArgumentException.
     */
    public FloatBitmap(int width, int height, float[] data) {
        if (data.length != width * height)
            throw new ArgumentException("Incorrect aData size in FloatBitmap initialization.");

        this.width = width;
        this.height = height;

        this.data = Arrays.copyOf(data, data.length);
    }

    /**
     * Reads data[x][y], so the outer index is x; the size check compares only the outer length
     * with width.
     */
    public FloatBitmap(int width, int height,float[][] data)
    {
        if (data.length != width)
            throw new ArgumentException("Incorrect aData size in FloatBitmap initialization.");

        this.width = width;
        this.height = height;
        this.data = new float[this.width * this.height];

        // y is the outer loop so writes are sequential; an inner array shorter than height throws
        // ArrayIndexOutOfBoundsException, and any extra entries are ignored.
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                this.data[y * width + x] = data[x][y];
    }

    public FloatBitmap(ByteBitmap2 bitmap)
    {
        this.width = bitmap.width;
        this.height = bitmap.height;

        this.data = new float[bitmap.data.length];

        for (int i = 0; i < bitmap.data.length; i++)
        {
            // Masking with 0xFF reads each byte as unsigned, so a stored -1 becomes 255f rather
            // than -1f.
            data[i] = bitmap.data[i] & 0xFF;
        }
    }

    public FloatBitmap(FloatBitmap copy) {
        this.width = copy.width;
        this.height = copy.height;
        // copy() returns Object, hence the cast; it builds a separate array, so this bitmap never
        // shares data with the source.
        this.data = ((FloatBitmap) copy.copy()).data;
    }

    public Object copy() {
        int width = this.width;
        int height = this.height;
        float[] copyData = new float[this.data.length];
        // The float[] constructor copies copyData again, so the returned bitmap owns its own
        // array.
        System.arraycopy(this.data, 0, copyData, 0, copyData.length);

        return  new FloatBitmap(width, height, copyData);
    }

    public void setPixel(int x, int y, float value) {
        setValue(x, y, value);
    }

    public float getPixel(int x, int y) {
        return getValue(x, y);
    }
}

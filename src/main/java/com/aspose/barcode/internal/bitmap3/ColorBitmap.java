/*
 * Holds a width-by-height grid of packed 32-bit ARGB ints in one row-major array (index y * width
 * + x). It reads and writes that grid through two color types: this package's ArgbColor via its
 * argb field, and the drawing3 ArgbColor via fromArgb and toArgb. The plain accessors assume valid
 * coordinates. The Checked getters return white outside the grid and the Checked setters drop the
 * write, while the OrDefault getters return the caller's color instead. toByteBitmap turns the
 * grid into one grey byte per pixel.
 */
package com.aspose.barcode.internal.bitmap3;

import com.aspose.barcode.internal.drawing3.IntPoint;

public class ColorBitmap
{

    /**
     * The fields are public and unguarded, so the index math only holds while data.length equals
     * width * height.
     */
    public int[] data;
    public int width;
    public int height;

    public final ArgbColor getColor(int x, int y) {
        return new ArgbColor(this.data[y * width + x]);
    }

    public final void setColor(int x, int y, ArgbColor color) {
        this.data[y * this.width + x] = color.argb;
    }

    public final void setValue(int x, int y, int value)
    {
        this.data[y * width + x] = value;
    }


    public ColorBitmap(int width, int height) {
        this.width = width;
        this.height = height;
        this.data = new int[this.width * this.height];
    }

    /**
     * Every pixel receives the same packed value, taken from color.argb.
     */
    public ColorBitmap(int width, int height, ArgbColor color) {
        this.width = width;
        this.height = height;
        this.data = new int[this.width * this.height];

        for (int i = 0; i < this.data.length; i++)
            this.data[i] = color.argb;
    }

    /**
     * clone gives a new int array, so the copy and the source never share pixel storage.
     */
    public ColorBitmap(ColorBitmap copy) {
        this.width = copy.width;
        this.height = copy.height;

        this.data = copy.data.clone();
    }

    public com.aspose.barcode.internal.drawing3.ArgbColor getComplex(int x, int y) {
        return com.aspose.barcode.internal.drawing3.ArgbColor.fromArgb(this.data[y * width + x]);
    }

    public void setComplex(int x, int y, com.aspose.barcode.internal.drawing3.ArgbColor color) {
        this.data[y * width + x] = color.toArgb();
    }

    public com.aspose.barcode.internal.drawing3.ArgbColor getComplexAt(IntPoint point) {
        return com.aspose.barcode.internal.drawing3.ArgbColor.fromArgb(this.data[point.getY() * width + point.getX()]);
    }

    public void setComplexAt(IntPoint point, com.aspose.barcode.internal.drawing3.ArgbColor color) {
        this.data[point.getY() * width + point.getX()] = color.toArgb();
    }

    /**
     * Out-of-range coordinates give white instead of an exception, so reads past an edge see white
     * pixels.
     */
    public com.aspose.barcode.internal.drawing3.ArgbColor getComplexChecked(int x, int y) {
        if (0 <= x && x < width && 0 <= y && y < height)
            return com.aspose.barcode.internal.drawing3.ArgbColor.fromArgb(this.data[y * width + x]);

        return com.aspose.barcode.internal.drawing3.ArgbColor.getWhite();
    }

    public com.aspose.barcode.internal.drawing3.ArgbColor getComplexOrDefault(int x, int y, com.aspose.barcode.internal.drawing3.ArgbColor defaultColor)
    {
        if (0 <= x && x < width && 0 <= y && y < height)
            return com.aspose.barcode.internal.drawing3.ArgbColor.fromArgb(this.data[y * width + x]);

        return defaultColor;
    }

    /**
     * A write outside the grid is silently ignored.
     */
    public void setComplexChecked(int x, int y, com.aspose.barcode.internal.drawing3.ArgbColor color) {
        if (0 <= x && x < width && 0 <= y && y < height)
            this.data[y * width + x] = color.toArgb();
    }

    public com.aspose.barcode.internal.drawing3.ArgbColor getComplexCheckedAt(IntPoint point) {
        if (0 <= point.getX() && point.getX() < this.width && 0 <= point.getY() && point.getY() < this.height)
            return com.aspose.barcode.internal.drawing3.ArgbColor.fromArgb(this.data[point.getY() * this.width + point.getX()]);

        return com.aspose.barcode.internal.drawing3.ArgbColor.getWhite();
    }

    public com.aspose.barcode.internal.drawing3.ArgbColor getComplexOrDefaultAt(IntPoint point, com.aspose.barcode.internal.drawing3.ArgbColor defaultColor) {
        if (0 <= point.getX() && point.getX() < this.width && 0 <= point.getY() && point.getY() < this.height)
            return com.aspose.barcode.internal.drawing3.ArgbColor.fromArgb(this.data[point.getY() * this.width + point.getX()]);

        return defaultColor;
    }

    public void setComplexCheckedAt(IntPoint point, com.aspose.barcode.internal.drawing3.ArgbColor color) {
        if (0 <= point.getX() && point.getX() < this.width && 0 <= point.getY() && point.getY() < this.height)
            this.data[point.getY() * this.width + point.getX()] = color.toArgb();
    }

    /**
     * Works like getComplexChecked, but returns this package's ArgbColor type, again white when
     * out of range.
     */
    public ArgbColor getColorChecked(int x, int y) {
        if (0 <= x && x < width && 0 <= y && y < height)
            return new ArgbColor(this.data[y * width + x]);

        return ArgbColor.white();
    }

    public ArgbColor getColorOrDefault(int x, int y, ArgbColor defaultColor) {
        if (0 <= x && x < width && 0 <= y && y < height)
            return new ArgbColor(this.data[y * width + x]);

        return defaultColor;
    }

    public void setColorChecked(int x, int y, ArgbColor color) {
        if (0 <= x && x < width && 0 <= y && y < height)
            this.data[y * width + x] = color.argb;
    }

    public ArgbColor getColorCheckedAt(IntPoint point) {
        if (0 <= point.getX() && point.getX() < this.width && 0 <= point.getY() && point.getY() < this.height)
            return new ArgbColor(this.data[point.getY() * this.width + point.getX()]);

        return ArgbColor.white();
    }

    public ArgbColor getColorOrDefaultAt(IntPoint point, ArgbColor defaultColor) {
        if (0 <= point.getX() && point.getX() < this.width && 0 <= point.getY() && point.getY() < this.height)
            return new ArgbColor(this.data[point.getY() * this.width + point.getX()]);

        return defaultColor;
    }

    public void setColorCheckedAt(IntPoint point, ArgbColor color) {
        if (0 <= point.getX() && point.getX() < this.width && 0 <= point.getY() && point.getY() < this.height)
            this.data[point.getY() * this.width + point.getX()] = color.argb;
    }

    /**
     * Builds a ByteBitmap2 of the same size and fills each byte with the alpha-weighted grey level
     * of the matching ARGB pixel.
     */
    public static ByteBitmap2 toByteBitmap(ColorBitmap colorBitmap)
    {
        ByteBitmap2 result = new ByteBitmap2(colorBitmap.width, colorBitmap.height);

        byte[] bmpData = result.data;
        int[] clrData = colorBitmap.data;

        for (int y = 0; y < result.height; y++)
        {
            for (int x = 0; x < result.width; x++)
            {
                int pixVal = clrData[y * result.width + x];

                // The R, G and B average uses integer division and is then blended toward white by
                // alpha: grey = 255 - (255 - avg) * alpha / 255. For 0x80204060, avg =
                // (32+64+96)/3 = 64 and alpha = 128, so 191*128/255 = 95 and grey = 160. Fully
                // transparent pixels become 255, and opaque pixels keep their average.
                int grey = 0xFF - (0xFF - ((pixVal >> 16 & 0xFF) + (pixVal >> 8 & 0xFF) + (pixVal & 0xFF)) / 3)
                    * (pixVal >> 24 & 0xFF) / 0xFF;

                // grey stays within 0..255, so values above 127 are stored as negative bytes;
                // readers must mask with 0xFF, as FloatBitmap does.
                bmpData[y * result.width + x] = (byte)grey;
            }
        }

        return result;
    }
}

/*
 * Holds a width-by-height grid of drawing3 colour objects in one row-major array, cell (x, y) at
 * index y * width + x, with each cell its own object. Constructors fill, copy or transpose their
 * input by copying every colour, and setColor hands each cell's existing object to copyTo instead
 * of storing the caller's instance.
 */
package com.aspose.barcode.internal.bitmap3;

import com.aspose.barcode.internal.exceptions3.ArgumentException;

public class ColorBitmap2 {
  public com.aspose.barcode.internal.drawing3.
      ArgbColor getColor(int x, int y) {
    // Returns the stored object itself, so changing it changes the bitmap; there is no bounds
    // check beyond the array's own.
    return this.data[y * this.width + x];
  }

  public void setColor(int x, int y,
                       com.aspose.barcode.internal.drawing3.
                           ArgbColor value) {
    // The cell's existing object is passed to value.copyTo rather than replaced, so the array
    // keeps the object it already holds.
    value.copyTo(this.data[y * this.width + x]);
  }

  public int getWidth() {
    return this.width;
  }

  public int getHeight() {
    return this.height;
  }

  public com.aspose.barcode.internal.drawing3.
      ArgbColor[] getData() {
    // Hands out the internal array, not a copy, so writes through it change this bitmap.
    return this.data;
  }

  protected com.aspose.barcode.internal.drawing3.
      ArgbColor[] data;
  protected int width;
  protected int height;

  public ColorBitmap2(int width, int height) {
    this.width = width;
    this.height = height;
    this.data = new com.aspose.barcode.internal.drawing3.
        ArgbColor[this.width * this.height];
    for (int i = 0; i < this.data.length; i++) {
      this.data[i] = new com.aspose.barcode.internal.drawing3.ArgbColor();
    }
  }

  public ColorBitmap2(int width, int height,
                      com.aspose.barcode.internal.drawing3.
                          ArgbColor value) {
    this.width = width;
    this.height = height;
    this.data = new com.aspose.barcode.internal.drawing3.
        ArgbColor[this.width * this.height];
    for (int i = 0; i < this.data.length; i++) {
      // Each cell gets its own copy, so a later change to one cell's object cannot show up in the
      // others.
      this.data[i] = value.copy();
    }
  }

  public ColorBitmap2(int width, int height,
                      com.aspose.barcode.internal.drawing3.
                          ArgbColor[] data) {
    if (data.length != width * height) {
      throw new ArgumentException(
          "Incorrect aData size in ColorBitmap initialization.");
    }
    this.width = width;
    this.height = height;
    this.data = new com.aspose.barcode.internal.drawing3.
        ArgbColor[data.length];
    for (int i = 0; i < this.data.length; i++) {
      this.data[i] = data[i].copy();
    }
  }

  // bitmap is indexed as [x][y]
  public ColorBitmap2(int width, int height,
                      com.aspose.barcode.internal.drawing3.
                          ArgbColor[][] bitmap) {
    // Only the outer length is checked; a column shorter than height throws
    // ArrayIndexOutOfBoundsException in the loop below.
    if (bitmap.length != width) {
      throw new ArgumentException(
          "Incorrect aData size in ColorBitmap initialization.");
    }
    this.width = width;
    this.height = height;
    this.data = new com.aspose.barcode.internal.drawing3.
        ArgbColor[this.width * this.height];
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        // Copied per cell, like the other constructors, so the cells do not share one object
        // through setColor.
        this.data[y * width + x] = bitmap[x][y].copy();
      }
    }
  }

  public ColorBitmap2(ColorBitmap2 aOther) {
    this.width = aOther.width;
    this.height = aOther.height;
    this.data = new com.aspose.barcode.internal.drawing3.
        ArgbColor[aOther.data.length];
    for (int i = 0; i < this.data.length; i++) {
      this.data[i] = aOther.data[i].copy();
    }
  }
}

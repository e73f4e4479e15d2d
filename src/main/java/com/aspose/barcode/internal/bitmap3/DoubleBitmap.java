/*
 * Stores a width-by-height grid of doubles in one row-major array, cell (x, y) at index y * width
 * + x, with constructors that fill, copy or transpose input and plain unchecked accessors.
 */
package com.aspose.barcode.internal.bitmap3;

import com.aspose.barcode.internal.exceptions3.ArgumentException;

import java.util.Arrays;

public class DoubleBitmap {
   protected double[] data;
   protected int width;
   protected int height;

   public double getValue(int x, int y) {
      // No bounds check: an x outside the row reads a cell of a neighbouring row as long as the
      // index stays inside the array.
      return this.data[y * this.width + x];
   }

   public void setValue(int x, int y, double value) {
      this.data[y * this.width + x] = value;
   }

   public int getWidth() {
      return this.width;
   }

   public int getHeight() {
      return this.height;
   }

   public double[] getData() {
      // Returns the live internal array, so writes through it change this bitmap.
      return this.data;
   }

   public DoubleBitmap(int width, int height) {
      this.width = width;
      this.height = height;
      this.data = new double[this.width * this.height];
   }

   public DoubleBitmap(int width, int height, double value) {
      this.width = width;
      this.height = height;
      this.data = new double[this.width * this.height];

      for(int i = 0; i < this.data.length; ++i) {
         this.data[i] = value;
      }

   }

   public DoubleBitmap(int width, int height, double[] data) {
      if (data.length != width * height) {
         throw new ArgumentException("Incorrect aData size in DoubleBitmap initialization.");
      } else {
         this.width = width;
         this.height = height;
         this.data = Arrays.copyOf(data, data.length);
      }
   }

   // bitmap is indexed as [x][y]
   public DoubleBitmap(int width, int height, double[][] bitmap) {
      // Only the outer length is validated; each column must hold at least height values or the
      // copy loop throws.
      if (bitmap.length != width) {
         throw new ArgumentException("Incorrect aData size in DoubleBitmap initialization.");
      } else {
         this.width = width;
         this.height = height;
         this.data = new double[this.width * this.height];

         for(int y = 0; y < height; ++y) {
            for(int x = 0; x < width; ++x) {
               // Transposes [x][y] input into row-major order; e.g. with width 3, bitmap[2][1]
               // goes to index 1 * 3 + 2 = 5.
               this.data[y * width + x] = bitmap[x][y];
            }
         }

      }
   }

   public DoubleBitmap(DoubleBitmap aOther) {
      this.width = aOther.width;
      this.height = aOther.height;
      this.data = Arrays.copyOf(aOther.data, aOther.data.length);
   }
}

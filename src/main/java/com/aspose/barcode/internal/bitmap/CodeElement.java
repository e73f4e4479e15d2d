/*
 * Base for a decoded code element holding its location, bounds, text, raw bytes, flags and values;
 * flags and values have no setter here, and the static subarray helper copies a byte range.
 */
package com.aspose.barcode.internal.bitmap;

import com.aspose.barcode.internal.exceptions.FormatException;
import java.awt.Point;
import java.awt.Rectangle;

public abstract class CodeElement {

   Point location;
   String text = null;
   byte[] data = null;
   int flags;
   Rectangle bounds;
   int[] values;

   public void setLocation(Point location) {
      this.location = location;
   }

   public Point getLocation() {
      return this.location;
   }

   public String getText() {
      return this.text;
   }

   public void setText(String text) {
      this.text = text;
   }

   public void setBounds(Rectangle bounds) {
      this.bounds = bounds;
   }

   public Rectangle getBounds() {
      return this.bounds;
   }

   public void setData(byte[] data) {
      this.data = data;
   }

   public byte[] getData() {
      return this.data;
   }

   public int getFlags() {
      return this.flags;
   }

   public int[] getValues() {
      return this.values;
   }

   public static byte[] subarray(byte[] source, int offset, int length) throws FormatException {
      // Copies length bytes starting at offset, so offset 2 and length 3 yield source[2..4]; a
      // range past the end of source throws ArrayIndexOutOfBoundsException and a negative length
      // throws NegativeArraySizeException.
      byte[] result = new byte[length];
      for (int i = 0; i < length; offset++) {
         result[i] = source[offset];
         i++;
      }
      return result;
   }
}

/*
 * A tag that holds one AWT color. read takes the color from a byte array at the given offset and
 * ignores count. writeTo puts it back through BinaryConverter, and getFlags reports 4.
 */
package com.aspose.barcode.internal.geometry6;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.wmf3.Tag;

import java.awt.Color;
import java.io.IOException;

public abstract class ColorBase extends Tag {
   Color color;

   protected ColorBase() {
   }

   public ColorBase(Color color) {
      this.color = color;
   }

   @Override
   public void read(byte[] bytes, int offset, int count) throws FormatException, IOException {
      this.color = BinaryConverter.readColor(bytes, offset);
   }

   @Override
   public int getFlags() {
      return 4;
   }

   @Override
   public int writeTo(byte[] bytes, int offset) {
      BinaryConverter.writeColor(bytes, offset, this.color);
      // This returns the offset just past the color, so a caller can chain writes into one buffer.
      // The color counts as 4 bytes here.
      return offset + 4;
   }
}

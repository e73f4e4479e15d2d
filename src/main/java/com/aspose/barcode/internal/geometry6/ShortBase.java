/*
 * A package-private tag that holds one short. read decodes it at the given offset, ignoring count,
 * and writeTo encodes it back through BinaryConverter.
 */
package com.aspose.barcode.internal.geometry6;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.wmf3.Tag;

import java.io.IOException;

abstract class ShortBase extends Tag {
   short value;

   @Override
   public void read(byte[] bytes, int offset, int count) throws FormatException, IOException {
      this.value = BinaryConverter.readShort(bytes, offset);
   }

   @Override
   public int getFlags() {
      return 2;
   }

   @Override
   public int writeTo(byte[] buffer, int offset) {
      BinaryConverter.writeShort(buffer, offset, this.value);
      // This returns the next free offset after the 2 bytes of the short, so consecutive writeTo
      // calls can be chained.
      return offset + 2;
   }
}

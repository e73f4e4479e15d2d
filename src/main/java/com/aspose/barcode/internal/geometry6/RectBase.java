package com.aspose.barcode.internal.geometry6;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.wmf3.Tag;

import java.io.IOException;

/**
 * Base for records holding four shorts, eight bytes in all.
 */
abstract class RectBase extends Tag {
   short left;
   short top;
   short right;
   short bottom;

   protected RectBase() {
   }

   protected RectBase(short left, short top, short right, short bottom) {
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;
   }

   // Fields are stored in reverse order.
   @Override
   public void read(byte[] bytes, int offset, int count) throws FormatException, IOException {
      // Bottom is read first and left last; writeTo uses the same order, so a round trip keeps the
      // fields.
      this.bottom = BinaryConverter.readShort(bytes, offset);
      offset += 2;
      this.right = BinaryConverter.readShort(bytes, offset);
      offset += 2;
      this.top = BinaryConverter.readShort(bytes, offset);
      offset += 2;
      this.left = BinaryConverter.readShort(bytes, offset);
      offset += 2;
   }

   @Override
   public int getFlags() {
      // The payload size in bytes for four shorts, which writeTo also advances.
      return 8;
   }

   @Override
   public int writeTo(byte[] bytes, int offset) {
      BinaryConverter.writeShort(bytes, offset, this.bottom);
      offset += 2;
      BinaryConverter.writeShort(bytes, offset, this.right);
      offset += 2;
      BinaryConverter.writeShort(bytes, offset, this.top);
      offset += 2;
      BinaryConverter.writeShort(bytes, offset, this.left);
      offset += 2;
      // Returns the offset just past the eight bytes written.
      return offset;
   }
}

/*
 * Shared storage and byte layout for the two scale-extent records. read and writeTo both walk the
 * fields from yDenom to xNum, two bytes each, so a record that is written and read back keeps its
 * values. getFlags reports the byte count both methods cover. Subclasses add only a record type
 * and a play step that passes all four values to the renderer.
 */
package com.aspose.barcode.internal.geometry6;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.wmf3.Tag;

import java.io.IOException;

/**
 * Base for the WMF scale-extent records: x and y numerators and denominators, four shorts,
 * eight bytes in all.
 */
abstract class WmfScaleExtRecordBase extends Tag {
   /**
    * The subclasses' play methods read these fields directly, in xNum, xDenom, yNum, yDenom order.
    */
   short xNum;
   short xDenom;
   short yNum;
   short yDenom;

   protected WmfScaleExtRecordBase() {
   }

   /**
    * Values are stored as given; nothing here rejects a zero denominator.
    */
   protected WmfScaleExtRecordBase(short xNum, short xDenom, short yNum, short yDenom) {
      this.xNum = xNum;
      this.xDenom = xDenom;
      this.yNum = yNum;
      this.yDenom = yDenom;
   }

   // Fields are stored in reverse order.
   @Override
   public void read(byte[] bytes, int offset, int count) throws FormatException, IOException {
      // yDenom is read first and xNum last; writeTo uses the same order, so a round trip keeps the
      // fields.
      this.yDenom = BinaryConverter.readShort(bytes, offset);
      offset += 2;
      this.yNum = BinaryConverter.readShort(bytes, offset);
      offset += 2;
      this.xDenom = BinaryConverter.readShort(bytes, offset);
      offset += 2;
      this.xNum = BinaryConverter.readShort(bytes, offset);
      // This last advance has no later effect, because offset is a local parameter.
      offset += 2;
   }

   @Override
   public int getFlags() {
      // The payload size in bytes for four shorts, which writeTo also advances.
      return 8;
   }

   @Override
   public int writeTo(byte[] bytes, int offset) {
      BinaryConverter.writeShort(bytes, offset, this.yDenom);
      offset += 2;
      BinaryConverter.writeShort(bytes, offset, this.yNum);
      offset += 2;
      BinaryConverter.writeShort(bytes, offset, this.xDenom);
      offset += 2;
      BinaryConverter.writeShort(bytes, offset, this.xNum);
      offset += 2;
      // Returns the offset just past the eight bytes written.
      return offset;
   }
}

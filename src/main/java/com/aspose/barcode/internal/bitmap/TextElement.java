/*
 * Holds one text element of a compact 16-bit record: encoded text bytes, a location, flags,
 * optional bounds and optional per-character values. The constructors encode a string with a given
 * charset. parse reads the 16-bit fields from a buffer, getSize predicts the byte count, and write
 * emits the same layout parse reads. The bounds are present only when the clipped or opaque flag
 * is set.
 */
package com.aspose.barcode.internal.bitmap;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.text.ElementFlags;
import java.awt.Point;
import java.awt.Rectangle;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class TextElement extends CodeElement {

   public TextElement() {
   }

   public TextElement(String text, Charset charset, Point location) {
      ByteBuffer buffer = charset.encode(text);
      // Only the bytes the encoder produced are copied, since the buffer's backing array can be
      // larger.
      this.data = new byte[buffer.remaining()];
      buffer.get(this.data);
      this.location = location;
      this.text = text;
   }

   public TextElement(String text, Charset charset, Rectangle bounds) {
      this(text, charset, bounds, null);
   }

   public TextElement(String text, Charset charset, Rectangle bounds, int[] values) {
      ByteBuffer buffer = charset.encode(text);
      this.data = new byte[buffer.remaining()];
      buffer.get(this.data);
      this.location = bounds.getLocation();
      this.bounds = bounds;
      // Setting the clipped flag makes write include the bounds.
      this.flags = ElementFlags.CLIPPED;
      this.text = text;
      // Values are kept only when there is one per char; otherwise none are stored.
      if (values != null && text.toCharArray().length == values.length) {
         this.values = values.clone();
      }
   }

   public int parse(byte[] buffer, int offset, int size) throws FormatException {
      int start = offset;
      // Y is stored first and X second, so the two shorts are swapped into the Point.
      this.location = new Point(BinaryConverter.readShort(buffer, offset + 2), BinaryConverter.readShort(buffer, offset));
      offset += 4;
      short length = BinaryConverter.readShort(buffer, offset);
      offset += 2;
      this.flags = BinaryConverter.readShort(buffer, offset);
      offset += 2;
      if ((this.flags & (ElementFlags.CLIPPED | ElementFlags.OPAQUE)) != 0) {
         this.bounds = BinaryConverter.readShortRectangle(buffer, offset);
         offset += 8;
      }
      this.data = subarray(buffer, offset, length);
      // text bytes are padded to an even length
      offset += (length + 1) / 2 * 2;
      // Bytes left before position size are read as 16-bit values, at most one per text byte;
      // length 3 with 10 bytes remaining gives min(3, 5) = 3 values.
      if (offset < size - 1) {
         this.values = new int[Math.min(length, (size - offset) / 2)];
         for (int index = 0; index < this.values.length; index++) {
            this.values[index] = BinaryConverter.readShort(buffer, offset);
            offset += 2;
         }
      }
      return offset - start;
   }

   public int getSize() {
      // 8 header bytes, 8 for bounds, text padded to even, then two bytes per value; clipped
      // flags, 3 text bytes and 3 values give 8 + 8 + 4 + 6 = 26.
      return 8 + ((flags & (ElementFlags.CLIPPED | ElementFlags.OPAQUE)) != 0 ? 8 : 0)
            + BinaryConverter.padToEven(data.length)
            + (values != null ? values.length * 2 : 0);
   }

   public int write(byte[] buffer, int offset) {
      int start = offset;
      // Y is written before X, mirroring parse.
      BinaryConverter.writeShort(buffer, offset, (short) this.location.y);
      offset += 2;
      BinaryConverter.writeShort(buffer, offset, (short) this.location.x);
      offset += 2;
      BinaryConverter.writeShort(buffer, offset, (short) this.data.length);
      offset += 2;
      BinaryConverter.writeShort(buffer, offset, (short) this.flags);
      offset += 2;
      if ((this.flags & (ElementFlags.CLIPPED | ElementFlags.OPAQUE)) != 0) {
         BinaryConverter.writeShortRectangle(buffer, offset, this.bounds);
         offset += 8;
      }
      System.arraycopy(this.data, 0, buffer, offset, this.data.length);
      // The pad byte after odd-length text is skipped, not written, so that byte keeps whatever
      // the buffer held.
      offset += +BinaryConverter.padToEven(this.data.length);
      if (this.values != null) {
         for (int index = 0; index < this.values.length; index++) {
            BinaryConverter.writeShort(buffer, offset, (short) this.values[index]);
            offset += 2;
         }
      }
      // Returns the end position, whereas parse returns a count.
      return offset;
   }
}

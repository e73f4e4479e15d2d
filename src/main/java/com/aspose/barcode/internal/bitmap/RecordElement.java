/*
 * Reads and writes one text element of a record laid out as a 40-byte fixed header (location,
 * character count, text offset, flags, bounds, values offset), followed by the text and an
 * optional array of 32-bit values. The text and values offsets are measured from the record start
 * rather than from the element. parse fills the inherited fields, computeSize predicts the bytes
 * writeTo will use, and writeTo lays the same parts out again with the text and values aligned.
 */
package com.aspose.barcode.internal.bitmap;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.exceptions.FormatException;
import java.io.UnsupportedEncodingException;

public final class RecordElement extends CodeElement {

   public int parse(byte[] buffer, int offset, int recordStart, boolean unicode)
         throws FormatException {
      int start = offset;
      this.location = BinaryConverter.readPoint(buffer, offset);
      offset += 8;
      int length = BinaryConverter.readInt(buffer, offset);
      offset += 4;
      int textOffset = BinaryConverter.readInt(buffer, offset);
      offset += 4;
      this.flags = BinaryConverter.readInt(buffer, offset);
      offset += 4;
      this.bounds = BinaryConverter.readRectangle(buffer, offset);
      offset += 16;
      int valuesOffset = BinaryConverter.readInt(buffer, offset);
      offset += 4;
      // The text is found through its offset from the record start, so the position after the
      // header is abandoned here.
      offset = recordStart + textOffset;
      if (unicode) {
         try {
            // length counts characters, so UTF-16 text takes two bytes for each one.
            this.data = subarray(buffer, offset, length * 2);
            this.text = new String(buffer, offset, length * 2, "UTF-16LE");
            offset += length * 2;
         } catch (UnsupportedEncodingException e) {
            // Fallback reads the same length characters as two-byte units through BinaryConverter.
            char[] chars = new char[length];
            for (int index = 0; index < length; index++) {
               chars[index] = BinaryConverter.readChar(buffer, offset);
               offset += 2;
            }
            this.text = new String(chars);
         }
      } else {
         // In this mode only the raw bytes are kept, and text is not set.
         this.data = subarray(buffer, offset, length);
      }
      if (valuesOffset > 0) {
         offset = recordStart + valuesOffset;
         // Flag bit 8192 doubles the count to two values per character, so length 5 reads 10 ints.
         this.values = new int[(this.flags & 8192) != 0 ? 2 * length : length];
         for (int index = 0; index < this.values.length; index++) {
            this.values[index] = BinaryConverter.readInt(buffer, offset);
            offset += 4;
         }
      }
      // Because offset jumped to the text and values areas, the count is measured from the
      // starting offset to wherever reading stopped.
      return offset - start;
   }

   public int computeSize(boolean unicode, int offset) {
      int size = 40;
      if (unicode) {
         // Unicode text starts on an even position, so an odd offset adds a pad byte.
         size += BinaryConverter.padToEven(offset) - offset;
      }
      if (this.values != null) {
         size += unicode ? this.text.length() * 2 : this.data.length;
         size = BinaryConverter.padToFour(size);
         return size + this.values.length * 4;
      }
      size += unicode ? this.text.length() * 2 : this.data.length;
      return size;
   }

   public int writeTo(byte[] buffer, int offset, int recordStart, boolean unicode) {
      int start = offset;
      BinaryConverter.writePoint(buffer, offset, this.location);
      offset += 8;
      BinaryConverter.writeInt(buffer, offset, unicode ? this.text.length() : this.data.length);
      offset += 4;
      // Text is placed right after the 40-byte header, counted from the record start.
      int textOffset = 40 + recordStart;
      byte[] textBytes = null;
      if (unicode) {
         try {
            textBytes = this.text.getBytes("UTF-16LE");
            textOffset = BinaryConverter.padToEven(textOffset);
         } catch (Exception e) {
         }
      } else {
         textBytes = this.data;
      }
      // A zero values offset means no values follow, matching the check in parse.
      int valuesOffset = this.values != null ? BinaryConverter
            .padToFour(textOffset + textBytes.length) : 0;
      BinaryConverter.writeInt(buffer, offset, textOffset);
      offset += 4;
      BinaryConverter.writeInt(buffer, offset, this.flags);
      offset += 4;
      BinaryConverter.writeRectangle(buffer, offset, this.bounds);
      offset += 16;
      BinaryConverter.writeInt(buffer, offset, valuesOffset);
      offset += 4;
      System.arraycopy(textBytes, 0, buffer, offset, textBytes.length);
      offset += textBytes.length;
      if (valuesOffset > 0) {
         // The record-relative values offset is turned back into a buffer position by removing
         // recordStart and adding start.
         offset = start - recordStart + valuesOffset;
         for (int index = 0; index < this.values.length; index++) {
            BinaryConverter.writeInt(buffer, offset, this.values[index]);
            offset += 4;
         }
      }
      // Returns the end position in the buffer, not a byte count as parse does.
      return offset;
   }
}

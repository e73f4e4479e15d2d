/*
 * Converts integers to and from byte arrays with the most significant byte first, and converts
 * floats and doubles by reversing the byte order produced by the arrays-package ByteConverter.
 * Integer types are split with shifts and 0xFF masks and rebuilt the same way. The *ToBytes
 * methods return a new array. The write* methods fill a caller's buffer at an offset without
 * checks, and the read* methods validate the array and offset before decoding.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Big-endian conversions between primitive values and byte arrays.
 */
public class ByteConverter {
   /**
    * Puts the helper's four bytes into a new array in reverse order; readFloat undoes the same
    * reversal before decoding.
    */
   public static byte[] floatToBytes(float value) {
      byte[] source = com.aspose.barcode.internal.arrays.ByteConverter.getBytes(value);
      byte[] result = new byte[4];
      result[0] = source[3];
      result[1] = source[2];
      result[2] = source[1];
      result[3] = source[0];
      return result;
   }

   /**
    * Same reversal as floatToBytes over eight bytes: source index 7 lands at 0 and index 0 at 7.
    */
   public static byte[] doubleToBytes(double value) {
      byte[] source = com.aspose.barcode.internal.arrays.ByteConverter.getBytes(value);
      byte[] result = new byte[8];
      result[0] = source[7];
      result[1] = source[6];
      result[2] = source[5];
      result[3] = source[4];
      result[4] = source[3];
      result[5] = source[2];
      result[6] = source[1];
      result[7] = source[0];
      return result;
   }

   /**
    * Each step shifts the wanted byte into the low eight bits and masks it, so 0x0102030405060708L
    * becomes 01 02 03 04 05 06 07 08. The last byte needs no shift because the byte cast keeps
    * only the low eight bits.
    */
   public static byte[] longToBytes(long value) {
      byte[] result = new byte[8];
      result[0] = (byte)(int)(value >> 56 & 255L);
      result[1] = (byte)(int)(value >> 48 & 255L);
      result[2] = (byte)(int)(value >> 40 & 255L);
      result[3] = (byte)(int)(value >> 32 & 255L);
      result[4] = (byte)(int)(value >> 24 & 255L);
      result[5] = (byte)(int)(value >> 16 & 255L);
      result[6] = (byte)(int)(value >> 8 & 255L);
      result[7] = (byte)(int)value;
      return result;
   }

   /**
    * Builds exactly the same bytes as longToBytes, in the layout readLong expects.
    */
   public static byte[] longToBigEndianBytes(long value) {
      byte[] result = new byte[8];
      result[0] = (byte)(int)(value >> 56 & 255L);
      result[1] = (byte)(int)(value >> 48 & 255L);
      result[2] = (byte)(int)(value >> 40 & 255L);
      result[3] = (byte)(int)(value >> 32 & 255L);
      result[4] = (byte)(int)(value >> 24 & 255L);
      result[5] = (byte)(int)(value >> 16 & 255L);
      result[6] = (byte)(int)(value >> 8 & 255L);
      result[7] = (byte)(int)value;
      return result;
   }

   /**
    * -2 becomes FF FF FF FE: the arithmetic shift copies the sign bit, but the mask and the cast
    * drop everything above each byte.
    */
   public static byte[] intToBytes(int value) {
      byte[] result = new byte[4];
      result[0] = (byte)(value >> 24 & 255);
      result[1] = (byte)(value >> 16 & 255);
      result[2] = (byte)(value >> 8 & 255);
      result[3] = (byte)value;
      return result;
   }

   /**
    * Only the low 32 bits of value are encoded, cut off by the 0xFFFFFFFF mask, so 0x100000001L
    * gives 00 00 00 01 and -1L gives FF FF FF FF.
    */
   public static byte[] unsignedIntToBytes(long value) {
      byte[] result = new byte[4];
      result[0] = (byte)(int)((value & 4294967295L) >> 24 & 4294967295L & 255L & 4294967295L);
      result[1] = (byte)(int)((value & 4294967295L) >> 16 & 4294967295L & 255L & 4294967295L);
      result[2] = (byte)(int)((value & 4294967295L) >> 8 & 4294967295L & 255L & 4294967295L);
      result[3] = (byte)(int)value;
      return result;
   }

   /**
    * For negative values the sign bits shifted in by value >> 8 are dropped by the byte cast, so
    * (short)-2 becomes FF FE.
    */
   public static byte[] shortToBytes(short value) {
      byte[] result = new byte[2];
      result[0] = (byte)(value >> 8);
      result[1] = (byte)value;
      return result;
   }

   /**
    * Takes an int but encodes only its low 16 bits: 0x12345 is masked to 0x2345 and written as 23
    * 45.
    */
   public static byte[] unsignedShortToBytes(int value) {
      byte[] result = new byte[2];
      result[0] = (byte)((value & 65535) >> 8);
      result[1] = (byte)value;
      return result;
   }

   /**
    * Writes buffer[offset] through buffer[offset + 7] in the longToBytes order. There is no null
    * or range check, so a buffer too short for offset + 8 raises ArrayIndexOutOfBoundsException
    * after the bytes before the failing index are already written.
    */
   public static void writeLong(long value, byte[] buffer, int offset) {
      buffer[offset] = (byte)(int)(value >> 56 & 255L);
      buffer[offset + 1] = (byte)(int)(value >> 48 & 255L);
      buffer[offset + 2] = (byte)(int)(value >> 40 & 255L);
      buffer[offset + 3] = (byte)(int)(value >> 32 & 255L);
      buffer[offset + 4] = (byte)(int)(value >> 24 & 255L);
      buffer[offset + 5] = (byte)(int)(value >> 16 & 255L);
      buffer[offset + 6] = (byte)(int)(value >> 8 & 255L);
      buffer[offset + 7] = (byte)(int)value;
   }

   /**
    * Produces the same bytes as writeLong.
    */
   public static void writeLongBigEndian(long value, byte[] buffer, int offset) {
      buffer[offset] = (byte)(int)(value >> 56 & 255L);
      buffer[offset + 1] = (byte)(int)(value >> 48 & 255L);
      buffer[offset + 2] = (byte)(int)(value >> 40 & 255L);
      buffer[offset + 3] = (byte)(int)(value >> 32 & 255L);
      buffer[offset + 4] = (byte)(int)(value >> 24 & 255L);
      buffer[offset + 5] = (byte)(int)(value >> 16 & 255L);
      buffer[offset + 6] = (byte)(int)(value >> 8 & 255L);
      buffer[offset + 7] = (byte)(int)value;
   }

   /**
    * Four-byte in-place form of intToBytes; the caller must leave room up to offset + 4.
    */
   public static void writeInt(int value, byte[] buffer, int offset) {
      buffer[offset] = (byte)(value >> 24 & 255);
      buffer[offset + 1] = (byte)(value >> 16 & 255);
      buffer[offset + 2] = (byte)(value >> 8 & 255);
      buffer[offset + 3] = (byte)value;
   }

   /**
    * Same encoding as unsignedIntToBytes written in place, so bits above 32 in value are dropped.
    */
   public static void writeUnsignedInt(long value, byte[] buffer, int offset) {
      buffer[offset] = (byte)(int)((value & 4294967295L) >> 24 & 4294967295L & 255L & 4294967295L);
      buffer[offset + 1] = (byte)(int)((value & 4294967295L) >> 16 & 4294967295L & 255L & 4294967295L);
      buffer[offset + 2] = (byte)(int)((value & 4294967295L) >> 8 & 4294967295L & 255L & 4294967295L);
      buffer[offset + 3] = (byte)(int)value;
   }

   /**
    * Places the reversed helper bytes at offset, matching floatToBytes; readFloat at the same
    * offset reverses them back.
    */
   public static void writeFloat(float value, byte[] buffer, int offset) {
      byte[] source = com.aspose.barcode.internal.arrays.ByteConverter.getBytes(value);
      buffer[offset] = source[3];
      buffer[offset + 1] = source[2];
      buffer[offset + 2] = source[1];
      buffer[offset + 3] = source[0];
   }

   /**
    * Eight-byte form of writeFloat, matching doubleToBytes.
    */
   public static void writeDouble(double value, byte[] buffer, int offset) {
      byte[] source = com.aspose.barcode.internal.arrays.ByteConverter.getBytes(value);
      buffer[offset + 0] = source[7];
      buffer[offset + 1] = source[6];
      buffer[offset + 2] = source[5];
      buffer[offset + 3] = source[4];
      buffer[offset + 4] = source[3];
      buffer[offset + 5] = source[2];
      buffer[offset + 6] = source[1];
      buffer[offset + 7] = source[0];
   }

   public static void writeShort(short value, byte[] buffer, int offset) {
      buffer[offset] = (byte)(value >> 8);
      buffer[offset + 1] = (byte)value;
   }

   /**
    * In-place form of unsignedShortToBytes; only the low 16 bits of value are kept.
    */
   public static void writeUnsignedShort(int value, byte[] buffer, int offset) {
      buffer[offset] = (byte)((value & 65535) >> 8);
      buffer[offset + 1] = (byte)value;
   }

   /**
    * Each byte is masked with 255 so a negative byte does not sign-extend over the higher bits.
    * Each is widened to long before shifting, because an int shift by 56 would be taken modulo 32.
    * Bytes 80 00 00 00 00 00 00 01 give Long.MIN_VALUE + 1.
    */
   public static long readLong(byte[] bytes, int offset) {
      // Every read method checks in this order: a null array throws ArgumentNullException, then
      // offset must be non-negative with the field's full width fitting before the array end,
      // otherwise ArgumentOutOfRangeException is thrown.
      if (bytes == null) {
         throw new ArgumentNullException("bytes");
      } else if (offset >= 0 && offset + 8 <= bytes.length) {
         return (long)(bytes[offset] & 255) << 56 | (long)(bytes[offset + 1] & 255) << 48 | (long)(bytes[offset + 2] & 255) << 40 | (long)(bytes[offset + 3] & 255) << 32 | (long)(bytes[offset + 4] & 255) << 24 | (long)(bytes[offset + 5] & 255) << 16 | (long)(bytes[offset + 6] & 255) << 8 | (long)(bytes[offset + 7] & 255);
      } else {
         throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
      }
   }

   /**
    * Same checks and byte positions as readLong, but each byte's contribution comes from
    * BitUtil.convertByte with argument 6 instead of a 255 mask.
    */
   public static long readLongMasked(byte[] bytes, int offset) {
      if (bytes == null) {
         throw new ArgumentNullException("bytes");
      } else if (offset >= 0 && offset + 8 <= bytes.length) {
         return BitUtil.convertByte(bytes[offset], 6) << 56 | BitUtil.convertByte(bytes[offset + 1], 6) << 48 | BitUtil.convertByte(bytes[offset + 2], 6) << 40 | BitUtil.convertByte(bytes[offset + 3], 6) << 32 | BitUtil.convertByte(bytes[offset + 4], 6) << 24 | BitUtil.convertByte(bytes[offset + 5], 6) << 16 | BitUtil.convertByte(bytes[offset + 6], 6) << 8 | BitUtil.convertByte(bytes[offset + 7], 6);
      } else {
         throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
      }
   }

   /**
    * An int shift by 24 already puts the first byte in the top bits, so FF FF FF FE reads back as
    * -2.
    */
   public static int readInt(byte[] bytes, int offset) {
      if (bytes == null) {
         throw new ArgumentNullException("bytes");
      } else if (offset >= 0 && offset + 4 <= bytes.length) {
         return (bytes[offset] & 255) << 24 | (bytes[offset + 1] & 255) << 16 | (bytes[offset + 2] & 255) << 8 | bytes[offset + 3] & 255;
      } else {
         throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
      }
   }

   /**
    * Copies the four bytes into a new array in reverse order and decodes it with the helper's
    * readFloat at index 0, undoing the reversal done by floatToBytes and writeFloat.
    */
   public static float readFloat(byte[] bytes, int offset) {
      if (bytes == null) {
         throw new ArgumentNullException("bytes");
      } else if (offset >= 0 && offset + 4 <= bytes.length) {
         byte[] reversed = new byte[4];
         reversed[0] = bytes[offset + 3];
         reversed[1] = bytes[offset + 2];
         reversed[2] = bytes[offset + 1];
         reversed[3] = bytes[offset + 0];
         return com.aspose.barcode.internal.arrays.ByteConverter.readFloat(reversed, 0);
      } else {
         throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
      }
   }

   /**
    * Eight-byte version of readFloat, undoing doubleToBytes and writeDouble.
    */
   public static double readDouble(byte[] bytes, int offset) {
      if (bytes == null) {
         throw new ArgumentNullException("bytes");
      } else if (offset >= 0 && offset + 8 <= bytes.length) {
         byte[] reversed = new byte[8];
         reversed[0] = bytes[offset + 7];
         reversed[1] = bytes[offset + 6];
         reversed[2] = bytes[offset + 5];
         reversed[3] = bytes[offset + 4];
         reversed[4] = bytes[offset + 3];
         reversed[5] = bytes[offset + 2];
         reversed[6] = bytes[offset + 1];
         reversed[7] = bytes[offset + 0];
         return com.aspose.barcode.internal.arrays.ByteConverter.readDouble(reversed, 0);
      } else {
         throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
      }
   }

   /**
    * Builds a signed int first, then widens with a 0xFFFFFFFF mask so the sign does not carry into
    * the long: FF FF FF FF gives 4294967295 rather than -1.
    */
   public static long readUnsignedInt(byte[] bytes, int offset) {
      if (bytes == null) {
         throw new ArgumentNullException("bytes");
      } else if (offset >= 0 && offset + 4 <= bytes.length) {
         int value = (bytes[offset] & 255) << 24 | (bytes[offset + 1] & 255) << 16 | (bytes[offset + 2] & 255) << 8 | bytes[offset + 3] & 255;
         return value & 4294967295L;
      } else {
         throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
      }
   }

   /**
    * The cast to short turns the 16-bit pattern back into a signed value, so FF FE gives -2.
    */
   public static short readShort(byte[] bytes, int offset) {
      if (bytes == null) {
         throw new ArgumentNullException("bytes");
      } else if (offset >= 0 && offset + 2 <= bytes.length) {
         return (short)((bytes[offset] & 255) << 8 | bytes[offset + 1] & 255);
      } else {
         throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
      }
   }

   /**
    * Both bytes are masked, so the result stays in 0 to 65535; FF FE gives 65534.
    */
   public static int readUnsignedShort(byte[] bytes, int offset) {
      if (bytes == null) {
         throw new ArgumentNullException("bytes");
      } else if (offset >= 0 && offset + 2 <= bytes.length) {
         int value = (bytes[offset] & 255) << 8 | bytes[offset + 1] & 255;
         return value & '\uffff';
      } else {
         throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
      }
   }
}

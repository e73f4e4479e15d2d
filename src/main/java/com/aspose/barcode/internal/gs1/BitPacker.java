/*
 * Packs a list of single bits into bytes, most significant bit first, and computes a 16-bit CRC
 * over a byte array. The two static methods share no state and can be called in either order.
 */
package com.aspose.barcode.internal.gs1;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Iterator;

public class BitPacker
{
  /**
   * Bits are read in order, and any value other than 1 counts as zero. Example: bits 1,0,1 set
   * positions 0 and 2, giving 128 + 32 = 160, which is then written as a partial byte.
   */
  public static ObjectList<Byte> packBits(ObjectList<Byte> bits)
  {
    ObjectList output = new ObjectList();

    int bitIndex = 0;
    byte currentByte = 0;

    for (Iterator iterator = bits.getIterator(); iterator.hasNext(); ) { byte sbit = ((Byte) iterator.next()).byteValue();

      if (sbit == 1) {
        // The & 0xFF reads the signed byte as 0..255 before adding, so setting position 0 (worth
        // 128) stores the byte -128.
        if (bitIndex == 7) currentByte = (byte)((currentByte & 0xFF) + 1);
        if (bitIndex == 6) currentByte = (byte)((currentByte & 0xFF) + 2);
        if (bitIndex == 5) currentByte = (byte)((currentByte & 0xFF) + 4);
        if (bitIndex == 4) currentByte = (byte)((currentByte & 0xFF) + 8);
        if (bitIndex == 3) currentByte = (byte)((currentByte & 0xFF) + 16);
        if (bitIndex == 2) currentByte = (byte)((currentByte & 0xFF) + 32);
        if (bitIndex == 1) currentByte = (byte)((currentByte & 0xFF) + 64);
        if (bitIndex == 0) currentByte = (byte)((currentByte & 0xFF) + 128);
      }

      bitIndex++;
      if (bitIndex == 8) {
        output.add(Byte.valueOf(currentByte));
        currentByte = 0;
        bitIndex = 0;
      }
    }

    // A partial byte is written whenever 1 to 7 bits remain. Example: 10 input bits give 2 bytes,
    // 15 bits give 2.
    if (bitIndex > 0) output.addItem(Byte.valueOf(currentByte));

    return output;
  }

  // 16-bit CRC, polynomial 0x1021, initial value 0, processed most significant bit first
  public static int crc16(Byte[] data, int size)
  {
    int poly = 4129;
    int crc = 0;
    int i = 0;

    // Only the first size entries of data are read, so size must not exceed data.length. The
    // counters i and n advance together.
    for (int n = 0; BitUtil.toUInt16(Integer.valueOf(n), 8) < size; n++)
    {
      int value = BitUtil.toUInt16(Integer.valueOf(0xFF & BitUtil.toInt32(Integer.valueOf(data[BitUtil.toInt32(Integer.valueOf(i), 8)].byteValue() & 0xFF), 8)), 9);

      // temp is the high byte of crc XORed with the next data byte, moved into the upper eight
      // bits for the eight shift steps below.
      int temp = BitUtil.toUInt16(Integer.valueOf(BitUtil.toUInt16(Integer.valueOf(BitUtil.toUInt16(Integer.valueOf(BitUtil.toUInt16(Integer.valueOf(crc), 8) >> 8 ^ BitUtil.toInt32(Integer.valueOf(value), 8)), 9)), 8) << 8), 9);

      for (int j = 0; BitUtil.toUInt16(Integer.valueOf(j), 8) < 8; j++)
      {
        // Each step shifts left, and when bit 15 was set, poly is XORed in.
        if ((BitUtil.toInt32(Integer.valueOf(temp), 8) & 0x8000) != 0)
        {
          temp = BitUtil.toUInt16(Integer.valueOf(BitUtil.toUInt16(Integer.valueOf(temp), 8) << 1 ^ BitUtil.toInt32(Integer.valueOf(poly), 8)), 9);
        }
        else
        {
          temp = BitUtil.toUInt16(Integer.valueOf(BitUtil.toUInt16(Integer.valueOf(temp), 8) << 1), 9);
        }
      }

      // The old low byte moves up and is combined with the processed temp, which already accounts
      // for the high byte shifted out.
      crc = BitUtil.toUInt16(Integer.valueOf(BitUtil.toUInt16(Integer.valueOf(crc), 8) << 8 ^ BitUtil.toInt32(Integer.valueOf(temp), 8)), 9);
      i++;
    }

    return crc;
  }
}

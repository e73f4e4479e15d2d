/*
 * Reads big-endian profile data from a ByteStream by reading through a ContextReader and reversing
 * the byte order. It offers integers of several widths and fixed-point arrays scaled to floats. It
 * also offers position, seek and align, so tag readers can jump to offsets. Construction rewinds
 * the stream to position 0.
 */
package com.aspose.barcode.internal.icc2;

import com.aspose.barcode.internal.arrays.ByteConverter;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;
import java.util.Arrays;

public class ProfileReader {

  private ContextReader reader;

  public ProfileReader(ByteStream stream) {
    stream.setPosition(0L);
    reader = new ContextReader(stream);
  }

  public byte readByte() {
    return reader.readByte();
  }

  // big-endian
  public int readInt() {
    // Reads two bytes and swaps them, giving an unsigned 16-bit value.
    return swapInt(reader.readUInt16());
  }

  // big-endian
  public long readLong() {
    return swapLong(reader.readUInt32());
  }

  // big-endian
  public long readUInt32() {
    return toUnsignedLong(reader.readUInt64());
  }

  public byte[] readBytes(int count) {
    return reader.readBytesOf(count);
  }

  public float[] readU8Fixed(int count) {
    float[] res = new float[count];
    for (int i = 0; i < count; ++i) {
      // Dividing by 255 maps byte 255 to 1.0 and 0 to 0.
      res[i] = BitUtil.toSingle(readByte(), 6) / 255f;
    }
    return res;
  }

  // big-endian
  public float[] readU16Fixed(int count) {
    if (count < 0) {
      throw new ProfileFormatException();
    }
    // grow the array as values are read so its size follows the data actually present
    float[] res = new float[Math.min(count, 4096)];
    for (int i = 0; i < count; ++i) {
      if (i == res.length) {
        // With count 10000 the array starts at 4096, grows to 8192, then to 10000 rather than
        // 16384.
        res = Arrays.copyOf(res, (int)Math.min((long)count, (long)res.length * 2L));
      }
      // Dividing by 65535 maps the largest value, 65535, to 1.0.
      res[i] = BitUtil.toSingle(readInt(), 8) / 65535f;
    }
    return res;
  }

  // big-endian
  // 16 fractional bits
  public float[] readS15Fixed(int count) {
    float[] res = new float[count];
    for (int i = 0; i < count; ++i) {
      // Example: raw 0x00018000 gives 1.5.
      res[i] = BitUtil.toInt32(readLong(), 10) / 65536f;
    }
    return res;
  }

  // big-endian
  public long[] readLongs(int count) {
    long[] res = new long[count];
    for (int i = 0; i < count; ++i) {
      res[i] = readLong();
    }
    return res;
  }

  public void align() {
    // Rounds up to a multiple of four: 5 becomes 8, and 8 stays 8.
    seek((position() + 3) & ~3L);
  }

  private static int swapInt(int numb) {
    byte[] res = ByteConverter.getUInt16Bytes(numb);
    return BitUtil.toUInt16(Integer.valueOf(BitUtil.toInt32(Byte.valueOf(res[0]), 6) << 8 | BitUtil.toInt32(Byte.valueOf(res[1]), 6)), 9);
  }

  private static long swapLong(long numb) {
    byte[] res = ByteConverter.getUInt32Bytes(numb);
    // Reversing the four bytes flips the byte order of the value.
    SystemArray.reverse(SystemArray.wrap(res));
    return ByteConverter.readUInt32(res, 0);
  }

  private static long toUnsignedLong(long longNumber) {
    byte[] bytes = ByteConverter.getLongBytes(longNumber);
    SystemArray.reverse(SystemArray.wrap(bytes));
    return ByteConverter.readUInt64(bytes, 0);
  }

  public long position() {
    return reader.getBaseStream().getPosition();
  }

  public void seek(long position) {
    reader.getBaseStream().setPosition(position);
  }
}

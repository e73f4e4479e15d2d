package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;

/**
 * Converts values to and from big-endian byte order: the most significant byte always comes first
 * in the array.
 */
public class ByteConverter {

    /**
    Returns the specified single-precision floating point value as an array of bytes.
    
    @param value The number to convert
    @return An array of bytes with length 4.
    */
    public static byte[] floatToBytes(float value) {
        byte[] tempArr = com.aspose.barcode.internal.arrays.ByteConverter.getBytes(value);
        // BitConverter.getBytes yields the bytes in the opposite order, so they are reversed here
        // to put the most significant byte first.
        byte[] buf = new byte[] { tempArr[3], tempArr[2], tempArr[1], tempArr[0] };

        return buf;
    }

    /**
    Returns the specified double-precision floating point value as an array of bytes.
    
    @param value The number to convert
    @return An array of bytes with length 8.
    */
    public static byte[] doubleToBytes(double value) {
        byte[] tempArr = com.aspose.barcode.internal.arrays.ByteConverter.getBytes(value);
        // Same reversal as in floatToBytes, across all eight bytes.
        byte[] buf = new byte[] { tempArr[7], tempArr[6], tempArr[5], tempArr[4], tempArr[3], tempArr[2], tempArr[1], tempArr[0] };

        return buf;
    }

    /**
    Returns the specified 64-bit signed integer value as an array of bytes.
    
    @param value The number to convert
    @return An array of bytes with length 8.
    */
    public static byte[] longToBytes(long value) {
        // Shifts of 56, 48, 40, 32, 24, 16, 8 and 0 put the most significant byte at index 0; for
        // example 0x0102030405060708L gives 01 02 03 04 05 06 07 08.
        byte[] buf = new byte[] { (byte) ((value >> 0x38 & 0xffL)), (byte) ((value >> 0x30 & 0xffL)), (byte) ((value >> 40 & 0xffL)), (byte) ((value >> 0x20 & 0xffL)), (byte) ((value >> 0x18 & 0xffL)), (byte) ((value >> 0x10 & 0xffL)), (byte) ((value >> 8 & 0xffL)), (byte) (value & 0xffL) };

        return buf;
    }

    /**
    Returns the specified 64-bit signed integer value as an array of bytes.
    
    @param value The number to convert
    @return An array of bytes with length 8.
    */
    public static byte[] longToBytesCopy(long value) {
        byte[] buf = new byte[] { (byte) ((value >> 0x38 & 0xffL)), (byte) ((value >> 0x30 & 0xffL)), (byte) ((value >> 40 & 0xffL)), (byte) ((value >> 0x20 & 0xffL)), (byte) ((value >> 0x18 & 0xffL)), (byte) ((value >> 0x10 & 0xffL)), (byte) ((value >> 8 & 0xffL)), (byte) (value & 0xffL) };

        return buf;
    }

    /**
    Returns the specified 32-bit signed integer value as an array of bytes.
    
    @param value The number to convert
    @return An array of bytes with length 4.
    */
    public static byte[] intToBytes(int value) {
        // For example 0x12345678 gives 12 34 56 78, and -1 gives FF FF FF FF.
        byte[] buf = new byte[] { (byte) ((value >> 0x18) & 0xff), (byte) ((value >> 0x10) & 0xff), (byte) ((value >> 8) & 0xff), (byte) (value & 0xff) };

        return buf;
    }

    /**
    Returns the specified 32-bit unsigned integer value as an array of bytes.
    
    @param value The number to convert
    @return An array of bytes with length 4.
    */
    public static byte[] unsignedIntToBytes(long value) {
        // Only the low 32 bits are kept, so 0x1_0000_0001L is written the same as 1, giving 00 00
        // 00 01.
        byte[] buf = new byte[] { (byte) ((value & 0xffffffffL) >> 0x18 & 0xffL), (byte) ((value & 0xffffffffL) >> 0x10 & 0xffL), (byte) ((value & 0xffffffffL) >> 8 & 0xffL), (byte) (value & 0xffffffffL) };

        return buf;
    }

    /**
    Returns the specified 16-bit signed integer value as an array of bytes.
    
    @param value The number to convert
    @return An array of bytes with length 2.
    */
    public static byte[] shortToBytes(short value) {
        // The cast to byte keeps only the low 8 bits of the sign-extended shift, so -2 (0xFFFE)
        // gives FF FE.
        byte[] buf = new byte[] { (byte) (value >> 8), (byte) (value & 0xff) };

        return buf;
    }

    /**
    Returns the specified 16-bit unsigned integer value as an array of bytes.
    
    @param value The number to convert
    @return An array of bytes with length 2.
    */
    public static byte[] unsignedShortToBytes(int value) {
        // Only the low 16 bits are used, so 65535 gives FF FF and 65536 gives 00 00.
        byte[] buf = new byte[] { (byte) ((value & 0xffff) >> 8), (byte) (value & 0xffff) };

        return buf;
    }

    /**
     * Writes eight big-endian bytes at bytes[index..index+7]; there is no range check, so an
     * out-of-range index throws ArrayIndexOutOfBoundsException after the earlier bytes are already
     * written.
     */
    public static void writeLong(long value, byte[] bytes, int index) {
        bytes[index + 0] = (byte) ((value >> 0x38 & 0xffL));
        bytes[index + 1] = (byte) ((value >> 0x30 & 0xffL));
        bytes[index + 2] = (byte) ((value >> 40 & 0xffL));
        bytes[index + 3] = (byte) ((value >> 0x20 & 0xffL));
        bytes[index + 4] = (byte) ((value >> 0x18 & 0xffL));
        bytes[index + 5] = (byte) ((value >> 0x10 & 0xffL));
        bytes[index + 6] = (byte) ((value >> 8 & 0xffL));
        bytes[index + 7] = (byte) (value & 0xffL);
    }

    public static void writeLongCopy(long value, byte[] bytes, int index) {
        bytes[index + 0] = (byte) ((value >> 0x38 & 0xffL));
        bytes[index + 1] = (byte) ((value >> 0x30 & 0xffL));
        bytes[index + 2] = (byte) ((value >> 40 & 0xffL));
        bytes[index + 3] = (byte) ((value >> 0x20 & 0xffL));
        bytes[index + 4] = (byte) ((value >> 0x18 & 0xffL));
        bytes[index + 5] = (byte) ((value >> 0x10 & 0xffL));
        bytes[index + 6] = (byte) ((value >> 8 & 0xffL));
        bytes[index + 7] = (byte) (value & 0xffL);
    }

    /**
     * Writes four big-endian bytes at bytes[index..index+3] with no null or range check.
     */
    public static void writeInt(int value, byte[] bytes, int index) {
        bytes[index + 0] = (byte) ((value >> 0x18) & 0xff);
        bytes[index + 1] = (byte) ((value >> 0x10) & 0xff);
        bytes[index + 2] = (byte) ((value >> 8) & 0xff);
        bytes[index + 3] = (byte) (value & 0xff);
    }

    /**
     * Bits above 32 are dropped, as in unsignedIntToBytes.
     */
    public static void writeUnsignedInt(long value, byte[] bytes, int index) {
        bytes[index + 0] = (byte) ((value & 0xffffffffL) >> 0x18 & 0xffL);
        bytes[index + 1] = (byte) ((value & 0xffffffffL) >> 0x10 & 0xffL);
        bytes[index + 2] = (byte) ((value & 0xffffffffL) >> 8 & 0xffL);
        bytes[index + 3] = (byte) (value & 0xffffffffL);
    }

    /**
     * Reverses BitConverter's byte order so the output matches readFloat's big-endian layout.
     */
    public static void writeFloat(float value, byte[] bytes, int index) {
        byte[] tempArr = com.aspose.barcode.internal.arrays.ByteConverter.getBytes(value);
        bytes[index + 0] = tempArr[3];
        bytes[index + 1] = tempArr[2];
        bytes[index + 2] = tempArr[1];
        bytes[index + 3] = tempArr[0];
    }

    /**
     * Reverses all eight BitConverter bytes so the output matches readDouble's big-endian layout.
     */
    public static void writeDouble(double value, byte[] bytes, int index) {
        byte[] tempArr = com.aspose.barcode.internal.arrays.ByteConverter.getBytes(value);
        bytes[index + 0] = tempArr[7];
        bytes[index + 1] = tempArr[6];
        bytes[index + 2] = tempArr[5];
        bytes[index + 3] = tempArr[4];
        bytes[index + 4] = tempArr[3];
        bytes[index + 5] = tempArr[2];
        bytes[index + 6] = tempArr[1];
        bytes[index + 7] = tempArr[0];
    }

    public static void writeShort(short value, byte[] bytes, int index) {
        bytes[index + 0] = (byte) (value >> 8);
        bytes[index + 1] = (byte) (value & 0xff);
    }

    public static void writeUnsignedShort(int value, byte[] bytes, int index) {
        bytes[index + 0] = (byte) ((value & 0xffff) >> 8);
        bytes[index + 1] = (byte) (value & 0xffff);
    }

    /**
    Reads a big-endian 64-bit signed integer at the specified position.
    
    @return 64-bit signed integer
    @exception ArgumentOutOfRangeException
    */
    public static long readLong(byte[] bytes, int index) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        // The check runs before any read, so a short array fails as an argument error rather than
        // on a partial read; index + 8 can overflow for index near Integer.MAX_VALUE.
        if (index < 0 || index + 8 > bytes.length) {
            throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
        }

        // Each byte is masked with 0xff because
        // Java's byte is an 8-bit signed integer ranging from -128 to 127
        // but the result should be 0 to 255

        return ((long) (bytes[index] & 0xff) << 0x38) | ((long) (bytes[index + 1] & 0xff) << 0x30) | ((long) (bytes[index + 2] & 0xff) << 40) | ((long) (bytes[index + 3] & 0xff) << 0x20) | ((long) (bytes[index + 4] & 0xff) << 0x18) | ((long) (bytes[index + 5] & 0xff) << 0x10) | ((long) (bytes[index + 6] & 0xff) << 8) | (long) (bytes[index + 7] & 0xff);
    }

    /**
    Reads a big-endian 64-bit signed integer at the specified position.
    
    @return 64-bit signed integer
    @exception ArgumentOutOfRangeException
    */
    public static long readLongCopy(byte[] bytes, int index) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        if (index < 0 || index + 8 > bytes.length) {
            throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
        }

        // Each byte is masked with 0xff because
        // Java's byte is an 8-bit signed integer ranging from -128 to 127
        // but the result should be 0 to 255

        return ((long) (bytes[index] & 0xff) << 0x38) | ((long) (bytes[index + 1] & 0xff) << 0x30) | ((long) (bytes[index + 2] & 0xff) << 40) | ((long) (bytes[index + 3] & 0xff) << 0x20) | ((long) (bytes[index + 4] & 0xff) << 0x18) | ((long) (bytes[index + 5] & 0xff) << 0x10) | ((long) (bytes[index + 6] & 0xff) << 8) | (long) (bytes[index + 7] & 0xff);
    }

    /**
    Reads a big-endian 32-bit signed integer at the specified position.
    
    @return 32-bit signed integer
    @exception ArgumentOutOfRangeException
    */
    public static int readInt(byte[] bytes, int index) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        if (index < 0 || index + 4 > bytes.length) {
            throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
        }

        // Each byte is masked with 0xff because
        // Java's byte ranges from -128 to 127 but the result should be 0 to 255
        return ((bytes[index] & 0xff) << 0x18) | ((bytes[index + 1] & 0xff) << 0x10) | ((bytes[index + 2] & 0xff) << 8) | (bytes[index + 3] & 0xff);
    }

    /**
    Reads a big-endian single-precision floating point value at the specified position.
    
    @return single-precision floating point value
    @exception ArgumentOutOfRangeException
    */
    public static float readFloat(byte[] bytes, int index) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        if (index < 0 || index + 4 > bytes.length) {
            throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
        }

        // The big-endian input is reversed into the order BitConverter.readFloat expects, the
        // inverse of writeFloat.
        byte[] tempArr = new byte[4];
        tempArr[0] = bytes[index + 3];
        tempArr[1] = bytes[index + 2];
        tempArr[2] = bytes[index + 1];
        tempArr[3] = bytes[index + 0];

        return com.aspose.barcode.internal.arrays.ByteConverter.readFloat(tempArr, 0);
    }

    /**
    Reads a big-endian double-precision floating point value at the specified position.
    
    @return double-precision floating point value
    @exception ArgumentOutOfRangeException
    */
    public static double readDouble(byte[] bytes, int index) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        if (index < 0 || index + 8 > bytes.length) {
            throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
        }

        // The inverse of writeDouble: all eight bytes are reversed before decoding.
        byte[] tempArr = new byte[8];
        tempArr[0] = bytes[index + 7];
        tempArr[1] = bytes[index + 6];
        tempArr[2] = bytes[index + 5];
        tempArr[3] = bytes[index + 4];
        tempArr[4] = bytes[index + 3];
        tempArr[5] = bytes[index + 2];
        tempArr[6] = bytes[index + 1];
        tempArr[7] = bytes[index + 0];

        return com.aspose.barcode.internal.arrays.ByteConverter.readDouble(tempArr, 0);
    }

    /**
    Reads a big-endian 32-bit unsigned integer at the specified position.
    
    @return 32-bit unsigned integer
    @exception ArgumentOutOfRangeException
    */
    public static long readUnsignedInt(byte[] bytes, int index) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        if (index < 0 || index + 4 > bytes.length) {
            throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
        }

        // Each byte is masked with 0xff because
        // Java's byte ranges from -128 to 127 but the result should be 0 to 255
        return (((bytes[index] & 0xff) << 0x18) | ((bytes[index + 1] & 0xff) << 0x10) | ((bytes[index + 2] & 0xff) << 8) | (bytes[index + 3] & 0xff)) & 0xffffffffL;
    }

    /**
    Reads a big-endian 16-bit signed integer at the specified position.
    
    @return 16-bit signed integer
    @exception ArgumentOutOfRangeException
    */
    public static short readShort(byte[] bytes, int index) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        if (index < 0 || index + 2 > bytes.length) {
            throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
        }

        // The cast to short restores the sign, so FF FE reads as -2.
        return (short) (((bytes[index] & 0xff) << 8) | (bytes[index + 1] & 0xff));
    }

    /**
    Reads a big-endian 16-bit unsigned integer at the specified position.
    
    @return 16-bit unsigned integer
    @exception ArgumentOutOfRangeException
    */
    public static int readUnsignedShort(byte[] bytes, int index) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        if (index < 0 || index + 2 > bytes.length) {
            throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
        }

        // There is no cast to short, so the result stays within 0..65535; FF FE reads as 65534.
        return ((bytes[index] & 0xff) << 8) | (bytes[index + 1] & 0xff);
    }
}

/*
 * Computes a table-driven 32-bit CRC whose register starts at all ones and is reported inverted.
 * The constructor builds a 256-entry table from the polynomial. update, updateByte and
 * updateByteRepeated fold bytes into the shared register, using its low byte and a right shift by
 * default, or its top byte and a left shift when reflected. compute drains a stream through
 * update, and combine appends another block's CRC using GF(2) matrix operators.
 */
package com.aspose.barcode.internal.checksum2;

import com.aspose.barcode.internal.nnt.ByteStream;

public class Crc32 {
    public long getTotalBytes() {
        return totalBytes;
    }


    private static final int BUFFER_SIZE = 8192;
    private boolean reflected;
    private long[] table;
    private long totalBytes;
    private long polynomial;
    private long crc = 0x0FFFFFFFFl;

    public int getValue() {
        // Low 32 bits of the register's complement; a fresh instance returns 0.
        return (int) ~(crc & 0x0FFFFFFFFl);
    }


    public int compute(ByteStream inputStream) {
        return compute(inputStream, null);
    }

    public int compute(ByteStream inputStream, ByteStream outputStream) {
        if (inputStream == null) {
            throw new RuntimeException("The input stream must not be null.");
        }
        int readSize;
        byte[] buffer = new byte[BUFFER_SIZE];
        // Only the byte count is reset here; without a prior reset call, bytes from earlier
        // updates stay in the result.
        totalBytes = 0;
        readSize = inputStream.read(buffer, 0, BUFFER_SIZE);
        // Each chunk is copied to the output, if one is given, right after it is read, including
        // the last read that ends the loop.
        if (outputStream != null) {
            outputStream.write2(buffer, 0, readSize);
        }
        for (; readSize > 0; ) {
            update(buffer, 0, readSize);
            readSize = inputStream.read(buffer, 0, BUFFER_SIZE);
            if (outputStream != null) {
                outputStream.write2(buffer, 0, readSize);
            }
        }
        return (int) ~(crc & 0x0FFFFFFFFl);
    }

    /**
     * Stateless step: it uses the table but leaves the register and byte count alone, so the
     * caller carries the value between calls.
     */
    public int updateWith(int crcValue, byte b) {
        return nextCrc((long) crcValue, b);
    }

    int nextCrc(long crcValue, byte b) {
        return (int) (table[(int) (((crcValue & 0x0FFFFFFFFl) ^ (b & 0xFF)) & 0xFF)] & 0x0FFFFFFFFl
                ^ (crcValue & 0x0FFFFFFFFl) >> 8);
    }

    public void update(byte[] buffer, int start, int size) {
        long value;
        if (buffer == null) {
            throw new RuntimeException("The data buffer must not be null.");
        }
        for (int i = 0; i < size; i++) {
            byte b;
            b = buffer[start + i];
            if (reflected) {
                value = ((crc & 0x0FFFFFFFFl) >> 24 ^ (b & 0xFF));
                crc = crc << 8 & 0x0FFFFFFFFl ^ table[(int) value] & 0x0FFFFFFFFl;
                continue;
            }
            value = ((crc & 0x0FFFFFFFFl) & 0xFF ^ (b & 0xFF));
            crc = (crc & 0x0FFFFFFFFl) >> 8 ^ table[(int) value] & 0x0FFFFFFFFl;
        }
        totalBytes += size;
    }

    /**
     * Performs one iteration of update for a single byte, without adding to totalBytes;
     * updateByteRepeated likewise skips the count.
     */
    public void updateByte(byte b) {
        long value;
        if (reflected) {
            value = (((crc & 0x0FFFFFFFFl) >> 24) ^ (b & 0xFF));
            crc = (crc << 8 & 0x0FFFFFFFFl ^ table[(int) value] & 0x0FFFFFFFFl);
        } else {
            value = ((crc & 0x0FFFFFFFFl) & 0xFF) ^ (b & 0xFF);
            crc = ((crc & 0x0FFFFFFFFl) >> 8) ^ table[(int) value] & 0x0FFFFFFFFl;
        }
    }

    public void updateByteRepeated(byte b, int count) {
        while (count-- > 0) {
            long value;
            if (reflected) {
                value = (((crc & 0x0FFFFFFFFl) >> 24) ^ (b & 0xFF));
                crc = (crc << 8 & 0x0FFFFFFFFl
                        ^ table[(int) (value >= 0l ? value & 0x0FFFFFFFFl : 256 + (value & 0x0FFFFFFFFl))]
                        & 0x0FFFFFFFFl);
            } else {
                value = ((crc & 0x0FFFFFFFFl) & 0xFF) ^ (b & 0xFF);
                crc = ((crc & 0x0FFFFFFFFl) >> 8)
                        ^ table[(int) (value >= 0l ? value & 0x0FFFFFFFFl : 256 + (value & 0x0FFFFFFFFl))]
                        & 0x0FFFFFFFFl;

            }
        }
    }


    /**
     * Reverses all 32 bits by swapping adjacent bits, then pairs, then nibbles, and finally the
     * four bytes.
     */
    private static long reverseBits(long input) {
        input = (((input & 0x0FFFFFFFFl) & 0x55555555l) << 1) & 0x0FFFFFFFFl | ((input & 0x0FFFFFFFFl) >> 1 & 0x55555555l);
        input = (((input & 0x0FFFFFFFFl) & 0x33333333l) << 2) & 0x0FFFFFFFFl | ((input & 0x0FFFFFFFFl) >> 2 & 0x33333333l);
        input = (((input & 0x0FFFFFFFFl) & 0x0F0F0F0Fl) << 4) & 0x0FFFFFFFFl | ((input & 0x0FFFFFFFFl) >> 4 & 0x0F0F0F0Fl);
        input = (((input & 0x0FFFFFFFFl) << 24) & 0x0FFFFFFFFl) | ((input & 0x0FFFFFFFFl)
                & 0x0FF00l) << 8 & 0x0FFFFFFFFl | ((input & 0x0FFFFFFFFl) >> 8) & 0x0FF00l
                | ((input & 0x0FFFFFFFFl) >> 24);
        return input;
    }

    /**
     * Reverses the byte's 8 bits by multiply and mask; for example 0x01 becomes 0x80.
     */
    private static byte reverseByte(byte input) {
        long result = ((input & 0xFF) & 0x0FFFFFFFFl) * 0x020202l;
        long mask = 0x01044010l;
        return (byte) (int) (0x01001001l * ((result & 0x0FFFFFFFFl & (mask & 0x0FFFFFFFFl) & 0x0FFFFFFFFl)
                + (result << 2 & 0x0FFFFFFFFl & (mask << 1 & 0x0FFFFFFFFl) & 0x0FFFFFFFFl)) >> 24);
    }


    private void buildTable() {
        table = new long[256];
        // The byte counter runs 0..127, wraps to -128..-1, and the loop stops on reaching 0 again,
        // so each value is visited once.
        byte b = 0;
        do {
            long value = b & 0xFF;
            int bitCounter = 8;
            // Eight shift steps per entry, XORing in the polynomial whenever the bit shifted out
            // is 1.
            while ((bitCounter & 0xFF) > 0) {
                if ((value & 0x0FFFFFFFFl & 1l) == 1l) {
                    value = (value & 0x0FFFFFFFFl) >> 1 ^ polynomial & 0x0FFFFFFFFl;
                } else value = (value & 0x0FFFFFFFFl) >> 1;
                --bitCounter;
            }
            if (reflected) {
                table[reverseByte(b) & 0xFF] = reverseBits(value);
            } else table[b & 0xFF] = value;
        }
        while (++b != 0);
    }

    /**
     * Multiplies a matrix of 32 column words by a vector over GF(2): the result is the XOR of the
     * columns whose bit in vec is set, lowest bit first.
     */
    private long gfMultiply(long[] matrix, long vec) {
        long sum = 0;
        int index = 0;
        while ((vec & 0x0FFFFFFFFl) != 0l) {
            if ((vec & 0x0FFFFFFFFl & 1l) == 1l) {
                sum ^= matrix[index];
            }
            vec = (vec & 0x0FFFFFFFFl) >> 1;
            index++;
        }
        return sum;
    }

    private void gfSquare(long[] matrixSquare, long[] matrix) {
        for (int n = 0; n < 32; n++) {
            matrixSquare[n] = gfMultiply(matrix, matrix[n]);
        }
    }


    // combines the current CRC with the CRC of a following block of length2 bytes
    public void combine(int crc2, int length2) {
        long[] matrixSquared = new long[32];
        long[] matrix = new long[32];
        if (length2 == 0) {
            return;
        }
        // Same bits getValue reports, held in a long; gfMultiply masks off the upper half.
        long crcValue1 = ~(crc & 0x0FFFFFFFFl);
        long crcValue2 = crc2;
        // Operator for one appended zero bit: column 0 is the polynomial and column k is bit k-1.
        matrix[0] = polynomial;
        int k;
        long number;

        for (k = 1, number = 1; k < 32; k++, number <<= 1) {
            matrix[k] = number;
        }
        // Two squarings give the two-bit and four-bit operators, so the loop's first squaring
        // yields the one-zero-byte operator.
        gfSquare(matrixSquared, matrix);
        gfSquare(matrix, matrixSquared);
        long len2 = length2;
        // Each squaring doubles the zero bytes an operator appends, and it is applied when the
        // matching bit of length2 is set; length2 = 5 (binary 101) applies the 1-byte and 4-byte
        // operators and skips the 2-byte one.
        do {
            gfSquare(matrixSquared, matrix);
            if ((len2 & 0x0FFFFFFFFl & 1l) == 1l) {
                crcValue1 = gfMultiply(matrixSquared, crcValue1);
            }
            len2 = (len2 & 0x0FFFFFFFFl) >> 1;
            if ((len2 & 0x0FFFFFFFFl) == 0l) {
                break;
            }
            gfSquare(matrix, matrixSquared);
            if ((len2 & 0x0FFFFFFFFl & 1l) == 1l) {
                crcValue1 = gfMultiply(matrix, crcValue1);
            }
            len2 = (len2 & 0x0FFFFFFFFl) >> 1;

        } while ((len2 & 0x0FFFFFFFFl) != 0l);
        crcValue1 ^= crcValue2;
        // Stored inverted again so getValue reports the combined CRC; totalBytes is not changed.
        crc = ~(crcValue1 & 0x0FFFFFFFFl);
    }

    public Crc32() {
        this(false);
    }

    public Crc32(boolean isReflected) {
        this(-306674912, isReflected);
    }

    public Crc32(int p, boolean isReflected) {
        this.reflected = isReflected;
        this.polynomial = p;
        buildTable();
    }

    /**
     * Restores the register to all ones but keeps totalBytes.
     */
    public void reset() {
        crc = 0x0FFFFFFFFl;
    }
}

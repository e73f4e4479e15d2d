package com.aspose.barcode.internal.compression;

import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.exceptions3.ArgumentException;

/**
 * Calculates a 32-bit CRC.
 */
class Crc32 {
    static {
        // Builds the standard reflected CRC-32 table, one entry per byte value 0 to 255, each
        // shifted through 8 bits.
        long bit;
        long crc;
        int i;

        final long initializer = 0xedb88320L;
        CRC_TABLE = new long[256];

        for (bit = 0; bit < Crc32.CRC_TABLE.length; bit++) {
            crc = bit;
            for (i = 8; i > 0; i--) {
                if ((crc & 1) == 1)
                    crc = (crc >> 1) ^ initializer;
                else
                    crc >>= 1;
            }

            Crc32.CRC_TABLE[(int) bit] = crc;
        }
    }

    // buffer size for block reads
    private static final int BUFFER_SIZE = 8192;

    // The following is a table of pre-computed 32-bit check values.
    private static final long[] CRC_TABLE;

    /**
     * The register starts at all ones; getValue applies the final inversion.
     */
    private long crc = 0xffffffffL;

    // Holds the number of bytes processed.
    private long bytesRead;

    /**
     * Gets the final 32-bit CRC value.
     */
    public int getValue() {
        // Inverts the register and keeps the low 32 bits.
        return (int) (~this.crc);
    }

    /**
     * Gets the number of bytes processed.
     */
    public long getBytesRead() {

        return this.bytesRead;
    }

    /**
     * Updates the CRC with the data.
     */
    public int update(int currentCrc, byte value) {
        // Works only on the given crc and leaves this.crc unchanged; the mask stops a negative int
        // from sign-extending.
        return this.updateCrc(currentCrc & 0xFFFFFFFFL, value);
    }

    /**
     * Checksum calculation wrapper.
     */
    public int calculate(ByteStream inputStream) {
        return this.calculateAndCopy(inputStream, null);
    }

    /**
     * Checksum calculation helper method.
     *
     * @param outputStream - source for data output.
     */
    public int calculateAndCopy(ByteStream inputStream, ByteStream outputStream) {
        if (inputStream == null) {
            throw new ArgumentException("CompressorException: The input stream must not be null.");
        }

        byte[] arr = new byte[BUFFER_SIZE];

        int bufSize = arr.length;

        this.bytesRead = 0;

        // Read and calculate CRC checksum on remaining blocks.
        int bytesRead = inputStream.read(arr, 0, bufSize);

        if (outputStream != null) {
            outputStream.write2(arr, 0, bytesRead);
        }

        while (bytesRead > 0) {
            this.updateBlock(arr, 0, bytesRead);

            // Read and calculate CRC checksum on remaining blocks.
            bytesRead = inputStream.read(arr, 0, bufSize);

            if (outputStream != null) {
                outputStream.write2(arr, 0, bytesRead);
            }

        }

        return this.getValue();
    }


    /**
     *
     * Updates the CRC with the data block.
     */
    public void updateBlock(byte[] data, int offset, int count) {

        if (data == null) {
            throw new ArgumentException("CompressorException: The data buffer must not be null.");
        }

        byte currentByte;
        for (int i = 0; i < count; i++) {
            currentByte = data[offset + i];

            // The byte is sign-extended, but & 0xFF keeps the index in 0..255. crc stays
            // non-negative, so >> 8 shifts in zeros.
            this.crc = (this.crc >> 8) ^ CRC_TABLE[(int) (((this.crc ^ currentByte) & 0xFF) & 0xffff)];
        }

        this.bytesRead += count;
    }

    int updateCrc(long currentCrc, byte value) {
        // Same table step as updateBlock, applied to a single byte.
        return (int) (CRC_TABLE[(int) ((currentCrc ^ value) & 0xFF)] ^ (currentCrc >> 8));
    }

}

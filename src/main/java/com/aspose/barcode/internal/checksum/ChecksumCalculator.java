package com.aspose.barcode.internal.checksum;

/**
 * Each implementation holds its input string from construction; a null result means there is no
 * check value to append.
 */
public interface ChecksumCalculator {

    /**
     * Calculates checksum.
     *
     * @return String with checksum if needed; otherwise, null.
     */
    String checksum();
}

/*
 * Parses a restart-interval segment into a single unsigned 16-bit value held in a plain mutable
 * field.
 */
package com.aspose.barcode.internal.jpeg11;

/**
 * Restart interval value read from a stream.
 */
public class RestartInterval
{
    private int value;

    public final int getValue()
    {
        return value;
    }

    public final void setValue(int value)
    {
        this.value = value;
    }

    /**
 * Reads the restart interval from the stream.
 * Skips two bytes and reads the interval as an unsigned 16-bit value.
 *
 * @param stream The ByteReader stream to read the interval information from.
 * @return A new RestartInterval object with the read interval value.
 */
    public static RestartInterval read(ByteReader stream)
    {
        RestartInterval result = new RestartInterval();
        stream.skip(2);

        int[] intervalRef = new int[1];
        stream.readUInt16(intervalRef);
        // Masking keeps the interval between 0 and 65535; the two skipped bytes are not examined.
        result.setValue(intervalRef[0] & 0xffff);
        return result;
    }
}

package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.datetime.FormatProvider;

/**
 * Reads typed values using a {@link FormatProvider}.
 */
@Compliant(value = false)
public interface ValueReader {
    /**
     * The number of values available to read.
     */
    int getCount();

    /**
     * Reads a boolean value.
     */
    boolean readBoolean(FormatProvider provider);

    /**
     * Reads a byte value.
     */
    byte readByte(FormatProvider provider);

    /**
     * Reads a char value.
     */
    char readChar(FormatProvider provider);

    /**
     * Reads a date value.
     */
    Clock readDate(FormatProvider provider);

    /**
     * Reads a decimal value.
     */
    Decimal readDecimal(FormatProvider provider);

    /**
     * Reads a double value.
     */
    double readDouble(FormatProvider provider);

    /**
     * Reads a short value.
     */
    short readShort(FormatProvider provider);

    /**
     * Reads an int value.
     */
    int readInt(FormatProvider provider);

    /**
     * Reads a long value.
     */
    long readLong(FormatProvider prov);

    /**
     * Reads a signed byte value.
     */
    byte readSByte(FormatProvider provider);

    /**
     * Reads a float value.
     */
    float readFloat(FormatProvider provider);

    /**
     * Reads a string value.
     */
    String readString(FormatProvider provider);

    /**
     * Reads an object of the given {@code type}.
     */
    Object readObject(SystemType type, FormatProvider provider);

    /**
     * Reads an unsigned 16 bit value.
     */
    int readUInt16(FormatProvider provider);

    /**
     * Reads an unsigned 32 bit value.
     */
    long readUInt32(FormatProvider provider);

    /**
     * Reads an unsigned 64 bit value.
     */
    long readUInt64(FormatProvider provider);
}

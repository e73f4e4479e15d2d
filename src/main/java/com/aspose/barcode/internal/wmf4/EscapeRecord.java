/*
 * Reads and writes an escape record laid out as a two-byte tag, a two-byte payload length and the
 * payload bytes. getFlags returns the byte count of that layout, 4 plus the payload length, passed
 * through padToEven. writeTo returns its end offset the same way.
 */
package com.aspose.barcode.internal.wmf4;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.wmf3.Tag;

import java.io.IOException;

public final class EscapeRecord extends Tag
{
    public static final short ESCAPE_CODE = 0x0F;

    public EscapeRecord()
    {
    }

    @Override
    public void read(byte[] data, int offset, int length) throws FormatException, IOException
    {
        tag = BinaryConverter.readShort(data, offset);
        offset += 2;

        // Read as unsigned, so lengths up to 65535 are accepted. data must hold that many bytes
        // after the length, or the copy throws ArrayIndexOutOfBoundsException.
        int payloadLength = BinaryConverter.readUnsignedShort(data, offset);
        offset += 2;

        payload = new byte[payloadLength];
        for (int i = 0; i < payload.length; i++)
        {
            payload[i] = data[offset++];
        }
    }

    @Override
    public int getType()
    {
        return 1574;
    }

    @Override
    public int getFlags()
    {
        return BinaryConverter.padToEven(4 + payload.length);
    }

    @Override
    public int writeTo(byte[] data, int offset)
    {
        BinaryConverter.writeShort(data, offset, tag);
        offset += 2;

        // Example: a 5-byte payload written at offset 0 fills bytes 0 to 8, so padToEven receives
        // 9.
        BinaryConverter.writeShort(data, offset, (short)payload.length);
        offset += 2;

        System.arraycopy(payload, 0, data, offset, payload.length);
        return BinaryConverter.padToEven(offset + payload.length);
    }

    public final short getTag()
    {
        return tag;
    }

    public final byte[] getPayload()
    {
        return payload;
    }

    short tag;
    byte[] payload;
}

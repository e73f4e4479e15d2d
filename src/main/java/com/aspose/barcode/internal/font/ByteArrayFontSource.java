/*
 * Serves a font from a byte array kept by reference: every loadFont call wraps the same array in a
 * new stream.
 */
package com.aspose.barcode.internal.font;

import com.aspose.barcode.internal.nnt.ByteStream;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

/// <summary>
/// A source for fonts held in memory.
/// </summary>
public class ByteArrayFontSource extends FontSource
{
    private final byte[] data;

    public ByteArrayFontSource(byte[] data)
    {
        this.data = data;
    }

    @Override
    public ByteStream loadFont()
    {
        return ByteStream.fromInputStream(new ByteArrayInputStream(data));
    }

    @Override
    public int getLength()
    {
        return data.length;
    }

    @Override
    public boolean isAvailable()
    {
        return data != null;
    }

    @Override
    public boolean equals(Object o)
    {
        // Equality and hashCode both follow the array contents, and since the array is not copied,
        // changes the caller makes to it alter both.
        return this == o || o instanceof ByteArrayFontSource && Arrays.equals(data, ((ByteArrayFontSource) o).data);
    }

    @Override
    public int hashCode()
    {
        return Arrays.hashCode(data);
    }
}

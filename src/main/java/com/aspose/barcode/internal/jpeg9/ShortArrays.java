/*
 * Converts 8x8 blocks of shorts to and from their eight entries at indices 0, 8, ..., 56, drops
 * trailing zeros from arrays, and copies an array into a buffer of a given length, without shared
 * state.
 */
package com.aspose.barcode.internal.jpeg9;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.support.Diagnostics;
import com.aspose.barcode.internal.xmp.XmpException;

public class ShortArrays
{
    public static boolean packBlock(short[] data, short[][] packedData)
    {
        // Cleared first, so a null result is left on a size mismatch; on a false return from
        // inside the loop it holds a partly filled array.
        packedData[0] = null;
        if (data == null)
            throw new ArgumentNullException("data");

        if (data.length != 8 * 8)
            return false;

        packedData[0] = new short[8];
        for (int i = 0; i < 8 * 8; i++)
        {
            // Only multiples of 8 are kept, so i = 16 goes to slot 2; any nonzero entry elsewhere
            // makes the block unpackable.
            if ((i & 0x7) == 0)
            {
                packedData[0][i >> 3] = data[i];
            }
            else if (data[i] != 0)
            {
                return false;
            }

        }
        return true;
    }

    public static boolean unpackBlock(short[] packedData, short[] data)
    {
        if (packedData == null)
            throw new ArgumentNullException("packedData");

        if (packedData.length != 8)
            return false;

        com.aspose.barcode.internal.support.Diagnostics.assertTrue(data.length == 8 * 8);
        for (int i = 0; i < packedData.length; i++)
        {
            // Only entries 0, 8, ..., 56 are written; the rest of data keep their prior values.
            data[i << 3] = packedData[i];
        }

        return true;
    }

    public static short[] trimTrailingZeros(short[] data)
    {
        if (data == null)
            throw new ArgumentNullException("data");

        short[] trimmedData = new short[0];
        if (data.length < 2)
        {
            if (data.length == 1)
            {
                trimmedData = new short[1];
                trimmedData[0] = data[0];
            }
            return trimmedData;
        }

        int trailingNulls = 0;
        int ptrEnd = data.length - 1;
        // Stops at index 0, so the first element stays even if zero: {0, 0, 0} gives {0}, and {5,
        // 0, 3, 0, 0} gives {5, 0, 3}.
        while ((ptrEnd != 0) && (data[ptrEnd] == 0))
        {
            ptrEnd--;
            trailingNulls++;
        }

        trimmedData = new short[data.length - trailingNulls];
        for (int i = 0; i < trimmedData.length; i++)
        {
            trimmedData[i] = data[i];
        }

        return trimmedData;
    }

    public static void copyInto(short[] data, int count, short[] unpackedData)
    {
        if (data == null)
            throw new ArgumentNullException("data");

        if (data.length > count)
            throw new XmpException("Data length is greater than unpacked length");

        Diagnostics.assertTrue(unpackedData.length == count);
        // Entries of unpackedData from data.length to count - 1 are left as they were.
        for (int i = 0; i < data.length; i++)
        {
            unpackedData[i] = data[i];
        }

    }
}

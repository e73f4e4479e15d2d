/*
 * Builds byte and short lookup tables in a ScanlineBuffer, each read at rowIndex plus a value, so
 * negative and too-large values still land inside the array.
 */
package com.aspose.barcode.internal.jpeg9;

import com.aspose.barcode.internal.arrays.SystemArray;

public class TableFactory
{
    public static ScanlineBuffer createByteTable()
    {
        ScanlineBuffer result = new ScanlineBuffer();
        int count = 1024 + 256 + 128;
        byte[] byteTable = new byte[count];
        int index = 256;
        result.setRowIndex(index);
        for (int i = 0; i <= 255; i++)
        {
            byteTable[index + i] = (byte)(i);
        }
        // With index 384, entries 512 to 895 (values 256 to 639) become 0xFF; entries 896 to 1279
        // are cleared, and the rest stay zero.
        index += 256 / 2;
        for (int i = 256 / 2; i < 512; i++)
        {
            byteTable[index + i] = (byte)(-1);
        }

        SystemArray.clear(byteTable, index + 512, 384);
        result.setRowBytes(byteTable);
        result.setRowSamples(null);
        return result;
    }

    public static ScanlineBuffer createShortTable()
    {
        ScanlineBuffer result = new ScanlineBuffer();
        int count = 22528;
        result.setRowIndex(4096);
        short[] shortTable = new short[count];
        int index = 4096;
        for (int i = 0; i <= 4095; i++)
        {
            shortTable[index + i] = (short)(i);
        }

        // Entries 8192 to 14335 (values 4096 to 10239) get 4095, and entries 14336 to 20479 are
        // cleared.
        index += 4096 / 2;
        for (int i = 4096 / 2; i < 4096 * 2; i++)
        {
            shortTable[index + i] = 4095;
        }

        SystemArray.clear(shortTable, index + 4096 * 2, 6144);
        result.setRowBytes(null);
        result.setRowSamples(shortTable);
        return result;
    }
}

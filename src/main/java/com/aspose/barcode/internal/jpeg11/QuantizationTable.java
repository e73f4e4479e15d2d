/*
 * Holds one quantization table as a packed info byte (precision in the high nibble, table id in
 * the low nibble) plus 64 values in natural order, and converts it to and from a DQT segment.
 * fromBaseTable builds a table by scaling a base layout by a quality percentage. readTables parses
 * every table in a segment, and writeTables emits the marker, the total length and the tables;
 * both reorder values through ZigZagOrder. Copies share the values array with their source.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.jpeg7.ZigZagOrder;
import com.aspose.barcode.internal.runtime.BaseRecord;

public class QuantizationTable extends BaseRecord
{
    public byte tableInfo;
    public int[] values;

    public final byte getPrecision()
    {
        return (byte)((tableInfo & 0xff) >> 4);
    }

    public final void setPrecision(byte value)
    {
        tableInfo = (byte)((tableInfo & 0xff) | ((value & 0xff) << 4));
    }

    public final byte getId()
    {
        return (byte)(tableInfo & 0xff & 0xf);
    }

    public final void setId(byte value)
    {
        tableInfo = (byte)((tableInfo & 0xff & 0xf0) | (value & 0xff));
    }

    public static QuantizationTable fromBaseTable(byte id, byte[] layout, int quality, boolean lowPrecision)
    {
        QuantizationTable table = new QuantizationTable();
        table.setId(id);
        table.setPrecision((byte)0);

        int[] bits = new int[64];

        for (int i = 0; i < 64; i++)
        {
            // Scales by a quality percentage with rounding: a base entry of 16 at quality 50 gives
            // (800 + 50) / 100 = 8.
            int value = (((layout[i] & 0xff) * quality) + 50) / 100;

            if (value <= 0)
            {
                // A divisor of zero is not allowed, so values that round down to zero become 1.
                value = 1;
            }

            if (lowPrecision)
            {
                if (value > 255)
                {
                    // 8-bit tables are capped at 255, so each entry fits in one byte.
                    value = 255;
                }
            }
            else
            {
                if (value > 65535)
                {
                    value = 65535;
                }

                if (value > 255)
                {
                    // Any entry above 255 switches the whole table to 16-bit precision, which
                    // writeTables then uses for every entry.
                    table.setPrecision((byte)1);
                }
            }

            // layout is read by index i and stored at i, so it must already be in natural order,
            // as the rest of the class expects.
            bits[i] = value & 0xffff; 
        }

        table.values = bits;
        return table;
    }

    public static QuantizationTable[] readTables(ByteReader stream)
    {
        ObjectList tables = new ObjectList();
        int[] sizeRef = new int[1];
        stream.readUInt16(sizeRef);
        int size = sizeRef[0];
        // The segment length counts its own two bytes, so counting starts at 2; each table then
        // consumes 1 + 64 bytes (8-bit) or 1 + 128 bytes (16-bit).
        int read = 2;

        while (read < size)
        {
            QuantizationTable table = new QuantizationTable();
            int[] precisionRef = new int[1];
            stream.readByte(precisionRef);
            table.tableInfo = (byte)precisionRef[0];
            read += 1;
            int[] data = new int[64];

            if ((table.getPrecision() & 0xff) == 0)
            {
                for (int j = 0; j < 64; j++)
                {
                    int[] valueRef = new int[1];
                    stream.readByte(valueRef);
                    int value = valueRef[0];
                    read += 1;
                    // Values arrive in zigzag sequence; ZigZagOrder maps the j-th one to its
                    // natural-order position.
                    data[ZigZagOrder.getOrder()[j]] = value & 0xffff; 
                }
            }
            else
            {
                for (int j = 0; j < 64; j++)
                {
                    int[] valueRef = new int[1];
                    stream.readUInt16(valueRef);
                    int value = valueRef[0];
                    read += 2;
                    data[ZigZagOrder.getOrder()[j]] = value & 0xffff; 
                }
            }

            table.values = data;

            tables.addItem(table.copy());
        }

        return (QuantizationTable[])tables.toArray(new QuantizationTable[0]);
    }

    static void writeTables(WordOutputStream stream, QuantizationTable[] tables)
    {
        stream.writeByte((byte)0xff);
        stream.writeByte((byte)0xdb);

        int length = 2;

        for (QuantizationTable table : tables)
        {
            // Each table adds its info byte plus 64 one-byte or two-byte entries, so two 8-bit
            // tables give 2 + 65 + 65 = 132.
            length = (65 + (64 * (table.getPrecision() & 0xff)) + (length & 0xffff)) & 0xffff; 
        }

        stream.writeShort(length);

        for (QuantizationTable pair : tables)
        {
            stream.writeByte(pair.tableInfo);
            int[] data = pair.values;

            if ((pair.getPrecision() & 0xff) == 0)
            {
                for (int j = 0; j < 64; j++)
                {
                    // Mirrors readTables: natural-order values go back out in zigzag sequence, cut
                    // to one byte for precision 0.
                    stream.writeByte((byte)data[ZigZagOrder.getOrder()[j]]);
                }
            }
            else
            {
                for (int j = 0; j < 64; j++)
                {
                    stream.writeShort(data[ZigZagOrder.getOrder()[j]]);
                }
            }
        }
    }

    public void copyTo(QuantizationTable table)
    {
        QuantizationTable target = table == null ? new QuantizationTable() : table;
        target.tableInfo = tableInfo;
        // Only the reference is copied, so the source and the target share one values array.
        target.values = values;
    }

    public QuantizationTable copy()
    {
        QuantizationTable clone = new QuantizationTable();
        copyTo(clone);
        return clone;
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    private boolean matches(QuantizationTable other)
    {
        // Tables match when the info byte (precision and id) and the values agree, as judged by
        // TypeUtils.equalValues.
        return other.tableInfo == tableInfo && TypeUtils.equalValues(other.values, values);
    }

    @Override
    public boolean equals(Object other)
    {
        if (TypeUtils.isSameReference(null, other))
        {
            return false;
        }
        else
        {
            if (TypeUtils.isSameReference(this, other))
            {
                return true;
            }
            else if (!(other instanceof QuantizationTable))
            {
                return false;
            }
            else
            {
                return matches((QuantizationTable)other);
            }
        }
    }

    public static boolean areEqual(QuantizationTable a, QuantizationTable b)
    {
        // a must not be null, since equals is called on it; a null b gives false.
        return a.equals(b);
    }

    @Override
    public Object Clone()
    {
        // Clone and CloneTo route to copy and copyTo, so they also share the values array.
        return copy();
    }

    @Override
    public void CloneTo(Object table)
    {
        copyTo((QuantizationTable)table);
    }
}

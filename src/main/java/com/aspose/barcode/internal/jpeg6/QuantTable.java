/*
 * Models one JPEG quantization table and moves tables between memory and the DQT segment layout.
 * The header byte packs the precision class in its high nibble and the table id in its low nibble,
 * and the accessors split or combine those nibbles. createScaled derives a table from a base table
 * and a quality percentage. readTables parses every table in one segment, and writeTables emits
 * the 0xFF 0xDB marker, the length and the tables. Coefficients are held in natural order and
 * converted through ZigZagOrder.ORDER when read and when written.
 */
package com.aspose.barcode.internal.jpeg6;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.jpeg12.Constants;
import com.aspose.barcode.internal.jpeg7.ZigZagOrder;

/**
 Represents Quantization table.
 */
public class QuantTable {

    /**
     Table header: class in the high nibble, id in the low nibble.
     */
    public byte header;

    /**
     Quantization data.
     */
    public int[] coefficients = new int[Constants.maxDepth];
    /**
     Returns table class (0 - 8 bit, 1 - 16 bit).
     */
    public byte getTableClass() {
        // Shifts the high nibble down; a header of 0x13 gives class 1 (16-bit values) and id 3.
        return (byte) (((header & 0xff) >> 4) & 0xf);
    }

    public void setTableClass(byte value) {
        header = (byte)((header & 0xff) | ((value & 0xf) << 4));
    }

    /**
     Returns table id.
     */
    public byte getTableId() {
        return (byte)((header & 0xff) & 0xf);
    }

    public void setTableId(byte v) {
        header = (byte)((header & 0xff & 0xf0) | (v & 0xff));
    }

    public static QuantTable createScaled(byte id, byte[] originalTable, int quality, boolean standardTable) {
        QuantTable t = new QuantTable();
        t.setTableId(id);
        t.setTableClass((byte) 0);
        for (int i = 0; i < Constants.maxDepth; i++) {
            // Scales by quality percent with rounding: a base value of 16 at quality 50 gives (800
            // + 50) / 100 = 8, and 255 at quality 200 gives 510, which the checks below cut to 255
            // for a standard table.
            int temp = ((originalTable[i] & 0xff) * quality + 50) / 100;
            if (temp <= 0)
                temp = 1;
            if (temp > 32767)
                temp = 32767;
            if (standardTable && temp > 255)
                temp = 255;

            t.coefficients[i] = temp & 0xffff;
        }
        return t;
    }

    public static QuantTable[] readTables(ScanReader reader) {
        ObjectList<QuantTable> tables = new ObjectList<QuantTable>();
        int temp;
        int length;
        int[] temp_ref;
        temp_ref = new int[]{0};
        reader.readUint16(temp_ref);
        length = temp_ref[0];
        // The segment length counts its own two bytes, so offset starts at 2 and grows by one per
        // header byte and by one or two per coefficient until it reaches length.
        int offset = 2;

        // decode all embedded tables
        while (offset < length) {
            QuantTable t = new QuantTable();

            // read quantization table header
            temp_ref = new int[]{0};
            reader.readUint8(temp_ref);
            t.header = (byte)temp_ref[0];
            offset++;
            for (int i = 0; i < Constants.maxDepth; i++) {
                if ((t.getTableClass() & 0xff) == 0) // 8 bits
                {
                    temp_ref = new int[]{0};
                    reader.readUint8(temp_ref);
                    temp = temp_ref[0];
                    offset++;
                }
                else // 16 bits
                {
                    temp_ref = new int[]{0};
                    reader.readUint16(temp_ref);
                    temp = temp_ref[0];
                    offset += 2;
                }

                // The file stores coefficients in zigzag order; ZigZagOrder.ORDER maps each one back to
                // its natural position.
                t.coefficients[ZigZagOrder.ORDER[i]] = temp & 0xffff;
            }

            tables.addItem(t);
        }
        return tables.toArray(new QuantTable[] {});
    }

    static void writeTables(ByteWriter bw, QuantTable[] qTables) {
        bw.writeByte((byte) 0xff);
        bw.writeByte((byte) 0xdb);

        int segmentLength = 2;
        for (QuantTable table : qTables)
            segmentLength = 65 + (Constants.maxDepth * (table.getTableClass() & 0xff)) + (segmentLength & 0xffff) & 0xffff;
        bw.writeUInt16(segmentLength);

        for (QuantTable table : qTables) {
            bw.writeByte(table.header);
            for (int i = 0; i < Constants.maxDepth; i++) {
                if ((table.getTableClass() & 0xff) == 0)
                    bw.writeByte( (byte) ((table.coefficients[ZigZagOrder.ORDER[i]] & 0xffff) & 0xff));
                else
                    bw.writeUInt16(table.coefficients[ZigZagOrder.ORDER[i]]);
            }
        }
    }

}

/*
 * Builds a complete JPEG stream in memory for one TIFF tile whose tables are stored elsewhere in
 * the file, and exposes it as a stream. build reads each table through the given stream at its
 * file offset. It writes, in order, the start marker, the quantization tables, the DC and then the
 * AC Huffman tables, and the frame and scan headers, which come only when quantization tables
 * exist. The raw tile bytes and the end marker follow. tables holds quantization, DC and AC
 * offsets in that order, and a null entry skips that kind of table.
 */
package com.aspose.barcode.internal.jpegtile;

import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.tiff8.DataOptions;

import java.io.ByteArrayOutputStream;

/**
 * Stream of one old-style JPEG tile of a TIFF image: the quantization and Huffman tables read
 * from their file offsets, a baseline frame and scan header for the tile, then the tile data.
 */
public class JpegTileInput extends OffsetStream {
    public JpegTileInput(OffsetStream stream, DataOptions options, int tileWidth, int tileHeight, int tileOffset, int tileLength, long[][] tables) {
        super(new ByteBuffer2(build(stream, options, tileWidth, tileHeight, tileOffset, tileLength, tables)), true);
    }

    private static byte[] build(OffsetStream stream, DataOptions options, int tileWidth, int tileHeight, int tileOffset, int tileLength, long[][] tables) {
        long[] qTables = tables[0];
        long[] dcTables = tables[1];
        long[] acTables = tables[2];
        // The sample count is read as an unsigned 16-bit value.
        int components = options.getSamplesPerPixel() & 0xFFFF;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeMarker(out, 0xD8);
        if (qTables != null) {
            for (int i = 0; i < qTables.length; i++) {
                writeMarker(out, 0xDB);
                // The segment length counts itself, the id byte and 64 entries, giving 67; the id
                // byte is the table index with precision 0.
                writeShort(out, 2 + 1 + 64);
                out.write(i);
                out.write(stream.readBytesAt(qTables[i], 64), 0, 64);
            }
        }
        // DC tables get class 0 and AC tables class 1 in the high nibble, with the table index as
        // id.
        writeHuffmanTables(out, stream, dcTables, 0x00);
        writeHuffmanTables(out, stream, acTables, 0x10);
        if (qTables != null) {
            // Only the first component of YCbCr data is subsampled.
            int[] sampling = options.getPhotometric() == 6 ? options.getYCbCrSubsampling() : new int[]{1, 1};
            writeMarker(out, 0xC0);
            // Three components give 8 + 9 = 17 bytes.
            writeShort(out, 8 + 3 * components);
            out.write(8);
            writeShort(out, tileHeight);
            writeShort(out, tileWidth);
            out.write(components);
            for (int c = 0; c < components; c++) {
                out.write(c + 1);
                // Subsampling {2, 2} gives 0x22 for the first component, while the others stay
                // 0x11.
                out.write(c == 0 ? (sampling[0] << 4) | sampling[1] : 0x11);
                // Components past the last table reuse it: with one table, every component uses
                // table 0.
                out.write(Math.min(c, qTables.length - 1));
            }
            writeMarker(out, 0xDA);
            writeShort(out, 6 + 2 * components);
            out.write(components);
            for (int c = 0; c < components; c++) {
                out.write(c + 1);
                // DC and AC selectors follow the same reuse rule through tableIndex.
                out.write((tableIndex(dcTables, c) << 4) | tableIndex(acTables, c));
            }
            // Spectral selection runs from 0 to 63 and the approximation byte is 0.
            out.write(0);
            out.write(63);
            out.write(0);
        }
        out.write(stream.readBytesAt(tileOffset, tileLength), 0, tileLength);
        writeMarker(out, 0xD9);
        return out.toByteArray();
    }

    private static void writeHuffmanTables(ByteArrayOutputStream out, OffsetStream stream, long[] offsets, int tableClass) {
        if (offsets == null) {
            return;
        }
        for (int i = 0; i < offsets.length; i++) {
            byte[] counts = stream.readBytesAt(offsets[i], 16);
            int valueCount = 0;
            for (byte count : counts) {
                valueCount += count & 0xFF;
            }
            writeMarker(out, 0xC4);
            // Counts summing to 12 give a length of 2 + 1 + 16 + 12 = 31.
            writeShort(out, 2 + 1 + 16 + valueCount);
            out.write(tableClass | i);
            out.write(counts, 0, 16);
            out.write(stream.readBytesAt(offsets[i] + 16, valueCount), 0, valueCount);
        }
    }

    private static int tableIndex(long[] offsets, int component) {
        // A missing set of offsets selects table 0.
        return offsets == null ? 0 : Math.min(component, offsets.length - 1);
    }

    private static void writeMarker(ByteArrayOutputStream out, int marker) {
        out.write(0xFF);
        out.write(marker);
    }

    /**
     * Writes big-endian, high byte first.
     */
    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write((value >> 8) & 0xFF);
        out.write(value & 0xFF);
    }
}

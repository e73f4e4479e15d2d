/*
 * Reads, writes, looks up and rebuilds a format 4 cmap subtable, held as four parallel segment
 * arrays plus one shared glyph id array. readFrom begins at the length field, after the format,
 * while writeTo also writes the format. populate rebuilds every array from a code-to-glyph list.
 * getGlyphIndex binary-searches endCodes, so endCodes must stay in ascending order.
 */
package com.aspose.barcode.internal.cmap;

import com.aspose.barcode.internal.binaryio3.BigEndianWriter;
import com.aspose.barcode.internal.collections.BinaryReader;
import com.aspose.barcode.internal.collections.IntObjectSortedList;
import com.aspose.barcode.internal.font.BinaryTable;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Arrays;

/**
 * Format 4: segments of 16-bit codes, each mapped by a delta or through the glyph id array.
 * The last segment is the 0xFFFF end marker.
 */
public class CmapFormat4 extends RangeCmapSubtable {
    private int language;
    private int[] idDeltas = new int[0];
    private int[] idRangeOffsets = new int[0];
    private int[] glyphIdArray = new int[0];

    public CmapFormat4(int platformId, int encodingId, BinaryTable owner) {
        super(platformId, encodingId, owner);
    }

    @Override
    public void readFrom(BinaryReader reader) {
        int length = reader.readUInt16();
        language = reader.readUInt16();
        // The header stores twice the segment count.
        int segCount = reader.readUInt16() / 2;
        // Skips searchRange, entrySelector and rangeShift; writeTo works them out again.
        reader.readUInt16();
        reader.readUInt16();
        reader.readUInt16();
        endCodes = readArray(reader, segCount);
        // The reserved pad that sits between endCodes and startCodes.
        reader.readUInt16();
        startCodes = readArray(reader, segCount);
        idDeltas = readArray(reader, segCount);
        idRangeOffsets = readArray(reader, segCount);
        // The glyph ids fill what is left after 16 header bytes and 8 bytes per segment, clamped
        // at zero. For example, length 40 with 2 segments leaves (40-16-16)/2 = 4 ids.
        glyphIdArray = readArray(reader, Math.max(0, (length - 16 - 8 * segCount) / 2));
    }

    private static int[] readArray(BinaryReader reader, int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++)
            values[i] = reader.readUInt16();
        return values;
    }

    @Override
    public void writeTo(BigEndianWriter writer) {
        int segCount = startCodes.length;
        // entrySelector is floor(log2(segCount)). With 5 segments it is 2, so searchRange is 2 <<
        // 2 = 8 and rangeShift is 10 - 8 = 2.
        int entrySelector = segCount == 0 ? 0 : 31 - Integer.numberOfLeadingZeros(segCount);
        int searchRange = 2 << entrySelector;
        writer.writeUnsignedShort(4);
        // The length is the 16 fixed bytes, 8 per segment across the four arrays, and 2 per glyph
        // id.
        writer.writeUnsignedShort(16 + 8 * segCount + 2 * glyphIdArray.length);
        writer.writeUnsignedShort(language);
        writer.writeUnsignedShort(2 * segCount);
        writer.writeUnsignedShort(searchRange);
        writer.writeUnsignedShort(entrySelector);
        writer.writeUnsignedShort(2 * segCount - searchRange);
        writer.writeUnsignedShorts(endCodes);
        // The reserved pad that readFrom skips.
        writer.writeUnsignedShort(0);
        writer.writeUnsignedShorts(startCodes);
        writer.writeUnsignedShorts(idDeltas);
        writer.writeUnsignedShorts(idRangeOffsets);
        writer.writeUnsignedShorts(glyphIdArray);
    }

    @Override
    public int getGlyphIndex(int code) {
        // An exact match returns its index; otherwise the insertion point is decoded, which gives
        // the first segment whose end code is at least the code.
        int segment = Arrays.binarySearch(endCodes, code);
        if (segment < 0)
            segment = -segment - 1;
        // A code past every end code, or in the gap before the segment's start, is unmapped and
        // gives glyph 0.
        if (segment >= endCodes.length || code < startCodes[segment])
            return 0;
        // Delta mapping wraps at 65536: code 65 with delta 65507 gives (65+65507)&0xFFFF = 36.
        if (idRangeOffsets[segment] == 0)
            return (code + idDeltas[segment]) & 0xFFFF;
        // The stored offset is in bytes from this segment's idRangeOffsets slot. Halving it and
        // subtracting the slots left (segCount - segment) gives an index into glyphIdArray. For
        // example, 3 segments, segment 1, offset 8 and code start+1 give 4+1-2 = 3.
        int index = idRangeOffsets[segment] / 2 + (code - startCodes[segment]) - (startCodes.length - segment);
        int glyph = index >= 0 && index < glyphIdArray.length ? glyphIdArray[index] : 0;
        // A zero entry stays unmapped; any other entry also gets the segment delta added.
        return glyph == 0 ? 0 : (glyph + idDeltas[segment]) & 0xFFFF;
    }

    /**
     * Replaces the mapping with the given one, character code to glyph index. Runs of
     * consecutive codes become segments: a run whose glyphs are consecutive too is mapped by a
     * delta, any other through the glyph id array.
     */
    public final void populate(IntObjectSortedList cmap) {
        int count = 0;
        int[] codes = new int[cmap.getCount()];
        int[] glyphs = new int[codes.length];
        for (int i = 0; i < codes.length; i++) {
            // Codes outside 0..0xFFFE are dropped, which keeps 0xFFFF for the end marker and can
            // leave count below the list size.
            if (cmap.getKey(i) < 0 || cmap.getKey(i) >= 0xFFFF)
                continue;
            codes[count] = cmap.getKey(i);
            glyphs[count++] = BitUtil.unbox(cmap.getValue(i), int.class);
        }
        int[] runStarts = new int[count + 1];
        int runs = 0;
        // A run starts wherever a code is not one more than the one before: codes 65, 66, 67, 70
        // give run starts 0 and 3. The keys must come in ascending order.
        for (int i = 0; i < count; i++)
            if (i == 0 || codes[i] != codes[i - 1] + 1)
                runStarts[runs++] = i;
        // This closing entry lets run r span runStarts[r] up to runStarts[r + 1].
        runStarts[runs] = count;
        // One slot more than the runs, for the 0xFFFF marker segment.
        startCodes = new int[runs + 1];
        endCodes = new int[runs + 1];
        idDeltas = new int[runs + 1];
        idRangeOffsets = new int[runs + 1];
        int[] array = new int[count];
        int arrayLength = 0;
        for (int r = 0; r < runs; r++) {
            int from = runStarts[r], to = runStarts[r + 1];
            startCodes[r] = codes[from];
            endCodes[r] = codes[to - 1];
            boolean byDelta = true;
            // A run of one code stays byDelta and is always mapped by its delta.
            for (int i = from + 1; i < to && byDelta; i++)
                byDelta = glyphs[i] == glyphs[i - 1] + 1;
            if (byDelta) {
                // Stored mod 65536: code 65 mapped to glyph 36 stores 65507, which getGlyphIndex
                // adds back to give 36.
                idDeltas[r] = (glyphs[from] - codes[from]) & 0xFFFF;
            } else {
                // Byte distance from slot r to this run's first id: runs+1-r slots remain, plus
                // arrayLength ids already placed. With 3 runs, r = 1 and 2 ids placed, this gives
                // 2*(4-1+2) = 10, and getGlyphIndex turns that back into 5-3 = 2.
                idRangeOffsets[r] = 2 * (runs + 1 - r + arrayLength);
                for (int i = from; i < to; i++)
                    array[arrayLength++] = glyphs[i];
            }
        }
        // The marker segment maps 0xFFFF with delta 1 to (0xFFFF+1)&0xFFFF = 0.
        startCodes[runs] = 0xFFFF;
        endCodes[runs] = 0xFFFF;
        idDeltas[runs] = 1;
        // Trimmed to the ids that array-mapped runs actually stored.
        glyphIdArray = Arrays.copyOf(array, arrayLength);
    }
}

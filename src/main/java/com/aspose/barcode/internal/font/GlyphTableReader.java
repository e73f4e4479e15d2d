/*
 * Subsets a font's outline data: it reads the offset index, copies the outlines of the selected
 * glyphs under new sequential glyph numbers, and builds a matching offset index and per-glyph
 * metrics stream. It can also walk selected outlines point by point into FontScale objects. Both
 * public entry points call readOffsets first, because every later lookup depends on glyphOffsets.
 * The reader's stream position is shared state: each step seeks explicitly, and composite
 * traversal saves and restores it around recursion. Glyph maps run from old glyph number to new
 * glyph number and are inverted so that work proceeds in new-number order.
 */
package com.aspose.barcode.internal.font;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.TypeMarker;
import com.aspose.barcode.internal.binaryio3.BigEndianWriter;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.collections.BinaryReader;
import com.aspose.barcode.internal.collections.IntList;
import com.aspose.barcode.internal.collections.IntObjectSortedList;
import com.aspose.barcode.internal.collections.Rounder;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.util.BitUtil;

/**
 Processes the <b>glyph</b> and <b>loca</b> tables within a font file.
*/
public class GlyphTableReader {
    private BinaryReader reader;
    /**
     * True means the offset index holds 16-bit entries that are stored halved; false means raw
     * 32-bit entries.
     */
    private boolean longOffsets;
    /**
     * Byte offset of each glyph relative to the outline table start, filled by readOffsets; entry
     * n+1 marks where glyph n ends.
     */
    private int[] glyphOffsets;
    /**
     * Output offset of each copied glyph in new-number order, plus one closing entry for the end
     * of the data.
     */
    private IntList locations;
    private ByteBuffer2 glyphBytes;
    private ByteBuffer2 locaBytes;
    private ByteBuffer2 hmtxBytes;

    /**
     * Holds the offset index produced by buildLocaTable, not outline data.
     */
    public final ByteBuffer2 getGlyphBytes() {
        return glyphBytes;
    }

    /**
     * Holds the copied outline bytes written by writeGlyphData.
     */
    public final ByteBuffer2 getLocaBytes() {
        return locaBytes;
    }

    /**
     * Holds one metric record per copied glyph, in new-number order.
     */
    public final ByteBuffer2 getHmtxBytes() {
        return hmtxBytes;
    }

    public GlyphTableReader(BinaryReader reader, boolean longOffsets)
    {
        this.reader = reader;
        this.longOffsets = longOffsets;
    }

    /**
     * The three steps must run in this order: offsets are needed to find source outlines, and
     * locations are complete only after every glyph is copied. Because locations carries one
     * closing entry, the return value is the number of glyphs written; for example, three glyphs
     * give four locations and a result of 3. glyphMap may grow when composites reference glyphs
     * that were not in it.
     */
    public final int buildGlyphTables(TableRecord locaHeader, TableRecord glyphHeader, HorizontalMetrics metrics, IntObjectSortedList glyphMap) {
        // reads and rebuilds the glyph and loca index for the character indexes specified.
        this.readOffsets(locaHeader);
        this.writeGlyphData(glyphHeader, metrics, glyphMap);
        this.buildLocaTable();
        return this.locations.getCount() - 1;
    }

    /**
     * Each result entry is keyed by the glyph's position in new-number order rather than by its
     * glyph number, and each gets a fresh FontScale built from unitsPerEm.
     */
    public final ByteKeyMap readGlyphs(TableRecord locaHeader, TableRecord glyphHeader, IntObjectSortedList glyphMap, int unitsPerEm) {
        this.readOffsets(locaHeader);
        ByteKeyMap result = new ByteKeyMap();
        IntObjectSortedList componentMap = copyComponentMap(glyphMap);
        for (int i = 0; i < componentMap.getCount(); i++) {
            FontScale scale = new FontScale(unitsPerEm);
            this.readGlyph(BitUtil.unbox(componentMap.getValue(i), int.class), glyphHeader, scale);
            result.put(i, scale);
        }

        return result;
    }

    /**
     * Peeks at the contour count and then rewinds two bytes, so that the simple or composite
     * reader starts at the glyph header and rereads the count itself. A negative count marks a
     * composite glyph.
     */
    private void readGlyph(int i, TableRecord glyphHeader, FontScale scale) {
        reader.getBaseStream().setPosition(glyphHeader.offset + glyphOffsets[i]);
        short numberOfContours = reader.readInt16();
        reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() - 2);
        if (numberOfContours < 0) {
            this.readCompositeGlyph(scale, glyphHeader);
        } else {
            this.readSimpleGlyph(scale);
        }

    }

    /**
     * Every component is drawn into the same parentScale through recursive readGlyph calls, so
     * nested composites accumulate into one outline.
     */
    private void readCompositeGlyph(FontScale parentScale, TableRecord glyphHeader)
    {
        // basic glyph details
        short numberOfContours = reader.readInt16();
        short minX = reader.readInt16();
        short minY = reader.readInt16();
        short maxX = reader.readInt16();
        short maxY = reader.readInt16();

        int flags;

        // glyph details and scaling.
        // need to process to the end of the instructions.
        do {
            // Flags are masked to 16 bits, and the do-while condition tests the last value read,
            // which also decides whether instructions follow the final component.
            flags = reader.readUInt32();
            flags = flags & 65535;
            int glyphIndex = reader.readUInt32() & 65535;
            int arg1;
            int arg2;

            // With the word flag clear, each argument is a single unsigned byte.
            if ((flags & GlyphFlags.ARG_1_AND_2_ARE_WORDS) != 0) {
                arg1 = reader.readUInt32();
                arg1 = arg1 & 65535;
                arg2 = reader.readUInt32();
                arg2 = arg2 & 65535;
            } else {
                arg1 = reader.readByte() & 255;
                arg2 = reader.readByte() & 255;
            }

            // scale values are read past but not applied
            if ((flags & GlyphFlags.WE_HAVE_A_SCALE) != 0) {
                // xy are the same scale
                this.readF2Dot14();
            } else if ((flags & GlyphFlags.WE_HAVE_AN_X_AND_Y_SCALE) != 0) {
                this.readF2Dot14();
                this.readF2Dot14();
            } else if ((flags & GlyphFlags.WE_HAVE_A_TWO_BY_TWO) != 0) {
                // matrix transforms 2x2
                this.readF2Dot14();
                this.readF2Dot14();
                this.readF2Dot14();
                this.readF2Dot14();
            }

            // save the position while reading this child glyph
            long child_pos = reader.getBaseStream().getPosition();

            // translate parent... not a scale operation
            if ((flags & GlyphFlags.ARGS_ARE_XY_VALUES) != 0 && (flags & GlyphFlags.ROUND_XY_TO_GRID) != 0) {
                // The cursor moves only when the arguments are XY offsets and grid rounding is
                // also requested; otherwise the component is drawn at the current cursor.
                parentScale.getScale().setCursor((short)arg1, (short)arg2);
            }

            this.readGlyph(glyphIndex, glyphHeader, parentScale);
            // readGlyph seeks to the child outline, so the saved position is restored to continue
            // with the next component record.
            reader.getBaseStream().setPosition(child_pos);
        } while ((flags & GlyphFlags.MORE_COMPONENTS) != 0);

        if ((flags & GlyphFlags.WE_HAVE_INSTRUCTIONS) != 0) {
            // Instruction bytes are consumed to advance the stream but are not interpreted.
            int nInstructions = reader.readUInt32() & 65535;
            byte[] instructions = reader.readBytes(nInstructions);
        }

    }

    private void readSimpleGlyph(FontScale scale)
    {
        // first need number of pts in each contour to work out when new contours used.

        short cNumberOfContours = reader.readInt16();

        short minX = reader.readInt16();
        short minY = reader.readInt16();
        short maxX = reader.readInt16();
        short maxY = reader.readInt16();
        // Each entry holds the index of the last point in that contour.
        int[] endPtsOfContours = new int[cNumberOfContours];

        for (int i = 0; i < cNumberOfContours; i++) {
            endPtsOfContours[i] = reader.readUInt32() & 65535;
        }

        int maxPts = 0;
        for (int i = 0; i < endPtsOfContours.length; i++) {
            // The point count is one past the largest end index; for example, end indexes {3, 7}
            // give 4 and then 8.
            maxPts = 1 + (maxPts < endPtsOfContours[i] ? endPtsOfContours[i] : maxPts);
        }

        int nInstructions = reader.readUInt32() & 65535;
        byte[] instructions = reader.readBytes(nInstructions);


        // read the flags for each point
        byte[] ptFlags = new byte[maxPts];
        for (int i = 0; i < maxPts; i++) {
            byte flag = reader.readByte();
            ptFlags[i] = flag;
            //Repeat flag
            boolean[] flagBits = Rounder.toBits(ptFlags[i]);
            // When the repeat bit is set, the next byte tells how many more points reuse this
            // flag. The i + 1 < maxPts guard keeps a large count from writing past the array.
            if (flagBits[3]) {
                int repeat = reader.readByte() & 255;
                for (int j = 0; j < repeat && i + 1 < maxPts; j++) {
                    // each repeat occurrence means move along 1 more position of the results.
                    ptFlags[++i] = flag;
                }

            }

        }

        // read the x coordinates
        int[] xCoor = new int[maxPts];
        for (int i = 0; i < maxPts; i++) {
            boolean[] flagBits = Rounder.toBits(ptFlags[i]);
            // When the short-vector bit is set, one unsigned byte is read and bit 4 gives its
            // sign; otherwise bit 4 decides whether no 16-bit value is read.
            if (flagBits[1]) {
                //Byte
                xCoor[i] = (reader.readByte() & 255)*((flagBits[4] ? 1 : -1));
            } else {
                xCoor[i] = flagBits[4] ? ((i == 0 ? 0 : xCoor[i])) : reader.readInt16();
            }

        }

        // read the y coordinates
        int[] yCoor = new int[maxPts];
        for (int i = 0; i < maxPts; i++) {
            boolean[] flagBits = Rounder.toBits(ptFlags[i]);
            // Y values follow the same scheme as X, using bits 2 and 5.
            if (flagBits[2]) {
                //Byte
                yCoor[i] = (reader.readByte() & 255)*((flagBits[5] ? 1 : -1));
            } else {
                yCoor[i] = flagBits[5] ? ((i == 0 ? 0 : yCoor[i])) : reader.readInt16();
            }

        }

        int contourNo = 0;
        for (int i = 0; i < maxPts; i++) {
            boolean[] flagBits = Rounder.toBits(ptFlags[i]);
            // A point ends a contour when it matches the next entry in endPtsOfContours; contourNo
            // advances so that each end index is matched once.
            boolean addCurveReturn = contourNo < endPtsOfContours.length && endPtsOfContours[contourNo] == i;
            if (addCurveReturn) {
                contourNo++;
            }
            // Bit 0 of the flag and the end-of-contour marker are passed on with the relative
            // coordinates.
            scale.getScale().addRelativePoint(xCoor[i], yCoor[i], flagBits[0], addCurveReturn);
        }
    }

    private float readF2Dot14() {
        short value = reader.readInt16();
        // The bits above bit 14 form the integer part and the low 14 bits form the fraction term.
        return (float)(value >> 14) + (value & 16383) / 16383;
    }

    private void readOffsets(TableRecord locaHeader) {
        reader.getBaseStream().setPosition(locaHeader.offset);
        int offsetEntries;
        if (longOffsets) {
            // each offset is 16 bit, multiply the value read to indicate it is 2 times itself.
            offsetEntries = locaHeader.length / 2;
            glyphOffsets = new int[offsetEntries];
            for (int i = 0; i < offsetEntries; i++) {
                glyphOffsets[i] = (reader.readUInt32() & 65535) * 2;
            }

        } else {
            // Entries are four bytes each and are used unchanged.
            offsetEntries = locaHeader.length / 4;
            glyphOffsets = new int[offsetEntries];
            for (int i = 0; i < offsetEntries; i++) {
                glyphOffsets[i] = reader.readInt();
            }

        }

    }

    /**
     * Writes the location list in the same width selected by longOffsets, halving values for the
     * 16-bit form. This relies on writeGlyphData padding every glyph to an even size, so the
     * halving is exact.
     */
    private void buildLocaTable() {
        glyphBytes = new ByteBuffer2();
        BigEndianWriter writer = new BigEndianWriter(new OffsetStream(glyphBytes));

        // 16 bit offsets are stored halved
        if (longOffsets) {
            for (int i = 0; i < locations.getCount(); i++) {
                writer.writeUnsignedShort(locations.get(i) / 2);
            }
        } else {
            for (int i = 0; i < locations.getCount(); i++) {
                writer.writeInt(locations.get(i));
            }
        }

    }

    /**
     * Copies each glyph in new-number order. The loop rereads getCount on every pass, so component
     * glyphs appended to componentMap during the loop are copied in later iterations.
     */
    private void writeGlyphData(TableRecord glyphHeader, HorizontalMetrics metrics, IntObjectSortedList glyphMap) {
        // component maps should only have component indexes from the text added to them.
        IntObjectSortedList componentMap = copyComponentMap(glyphMap);
        // building glyf and loca and hmtx tables together,
        // as we need some of the details from the glyph.
        this.locations = new IntList();
        locaBytes = new ByteBuffer2();
        BigEndianWriter loca = new BigEndianWriter(new OffsetStream(locaBytes));
        hmtxBytes = new ByteBuffer2();
        BigEndianWriter hmtx = new BigEndianWriter(new OffsetStream(hmtxBytes));
        // need to ensure components are part of the new mapping created.
        // component glyphs are indexed with sequential numbers higher than the main glyph number.
        for (int i = 0; i < componentMap.getCount(); i++) {
            // update the loca position
            locations.add((int)loca.getPosition());
            int glyphNumber = BitUtil.unbox(componentMap.getValue(i), int.class);
            // position reader at start of glyph entry
            reader.getBaseStream().setPosition(glyphHeader.offset + glyphOffsets[glyphNumber]);
            // The size comes from the difference between adjacent offsets. An empty glyph writes
            // no bytes, so its location equals the next one, but it still gets a metric record.
            int glyphLen = glyphOffsets[glyphNumber + 1] - glyphOffsets[glyphNumber];
            if (glyphLen > 0) {
                short numberOfContours = reader.readInt16();
                // component glyph
                if (numberOfContours < 0) {
                    // save the data back out again
                    loca.writeUnsignedShort(numberOfContours);
                    byte[] componentData = reader.readBytes(8);
                    loca.writeRange(componentData, 0, componentData.length);
                    int componentFlags;
                    do {
                        componentFlags = reader.readUInt32();
                        componentFlags = componentFlags & 65535;
                        loca.writeUnsignedShort(componentFlags);
                        int componentGlyphNumber = reader.readUInt32() & 65535;
                        // need to use the value, not key from the component glyph map.
                        Object mappedValue = glyphMap.get(componentGlyphNumber);
                        int newGlyphNumber;
                        if (mappedValue != null) {
                            // entry exists, using map value
                            newGlyphNumber = BitUtil.unbox(mappedValue, int.class);
                        } else {
                            // add the new entry so insert cannot produce duplicates.
                            newGlyphNumber = componentMap.getKey(componentMap.getCount() - 1) + 1;
                            glyphMap.insert(componentGlyphNumber, newGlyphNumber);
                            componentMap.insert(newGlyphNumber, componentGlyphNumber);
                        }

                        // need to keep the same format for the data and only re-map the glyph number.
                        int headerSize = glyphHeaderSize(componentFlags);
                        byte[] componentMetrics = reader.readBytes(headerSize);
                        loca.writeUnsignedShort(newGlyphNumber);
                        // and rest of data relating to that flag
                        loca.writeRange(componentMetrics, 0, componentMetrics.length);
                    } while ((componentFlags & GlyphFlags.MORE_COMPONENTS) != 0);

                    if ((componentFlags & GlyphFlags.WE_HAVE_INSTRUCTIONS) != 0) {
                        int iBytes = reader.readUInt32() & 65535;
                        byte[] instructions = reader.readBytes(iBytes);
                        // keep all data the same, just update the glyph numbers as needed.
                        loca.writeUnsignedShort(iBytes);
                        loca.writeRange(instructions, 0, instructions.length);
                    }

                } else {
                    // simple glyph - just stream it across.
                    // reset position back by 2 so glyph header is stored
                    reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() - 2);
                    byte[] glyphData = reader.readBytes(glyphLen);
                    loca.writeRange(glyphData, 0, glyphData.length);
                }

                // word boundaries need to be met.  these are 16 bit boundaries, so add a padding byte if needed
                if (Rounder.isOdd(loca.getPosition())) {
                    loca.writeByte((byte)0);
                }

            }

            metrics.getMetric(glyphNumber).writeTo(hmtx);
        }

        // for the end of table record that no data is attached to.
        this.locations.add((int)loca.getPosition());
    }

    /**
     * Counts the argument bytes (2 or 4) plus the transform values, at 2 bytes each; for example,
     * word arguments with separate X and Y scales give 4 + 4 = 8.
     */
    private static int glyphHeaderSize(int flags) {
        // size of the arguments and transform values that follow the glyph index.
        int headerSize = ((flags & GlyphFlags.ARG_1_AND_2_ARE_WORDS) != 0) ? 4 : 2;
        if ((flags & GlyphFlags.WE_HAVE_A_SCALE) != 0) {
            headerSize = headerSize + 2;
        } else if ((flags & GlyphFlags.WE_HAVE_AN_X_AND_Y_SCALE) != 0) {
            headerSize = headerSize + 4;
        } else if ((flags & GlyphFlags.WE_HAVE_A_TWO_BY_TWO) != 0) {
            headerSize = headerSize + 8;
        }

        return headerSize;
    }

    /**
     * Inverts old-to-new into new-to-old, so iterating the sorted result visits glyphs in
     * new-number order and yields the source glyph for each.
     */
    private static IntObjectSortedList copyComponentMap(IntObjectSortedList glyphMap) {
        IntObjectSortedList map = new IntObjectSortedList();
        for (int i = 0; i < glyphMap.getCount(); i++) {
            // reversed to have the component glyphs needed
            int key = glyphMap.getKey(i);
            map.insert(BitUtil.unbox(glyphMap.getValue(i), int.class), key);
        }

        return map;
    }

    @TypeMarker
    private static final class GlyphFlags extends EnumBase {
        public static final int ARG_1_AND_2_ARE_WORDS = 1;
        public static final int ARGS_ARE_XY_VALUES = 2;
        public static final int ROUND_XY_TO_GRID = 4;
        public static final int WE_HAVE_A_SCALE = 8;
        public static final int RESERVED = 16;
        public static final int MORE_COMPONENTS = 32;
        public static final int WE_HAVE_AN_X_AND_Y_SCALE = 64;
        public static final int WE_HAVE_A_TWO_BY_TWO = 128;
        public static final int WE_HAVE_INSTRUCTIONS = 256;
        public static final int USE_MY_METRICS = 512;

        static {
            EnumBase.register(new EnumBase.LongEnumRegistration(GlyphFlags.class, Integer.class) { { addConstant("ARG_1_AND_2_ARE_WORDS", 1L); addConstant("ARGS_ARE_XY_VALUES", 2L); addConstant("ROUND_XY_TO_GRID", 4L); addConstant("WE_HAVE_A_SCALE", 8L); addConstant("RESERVED", 16L); addConstant("MORE_COMPONENTS", 32L); addConstant("WE_HAVE_AN_X_AND_Y_SCALE", 64L); addConstant("WE_HAVE_A_TWO_BY_TWO", 128L); addConstant("WE_HAVE_INSTRUCTIONS", 256L); addConstant("USE_MY_METRICS", 512L); } });
        }
    }
}

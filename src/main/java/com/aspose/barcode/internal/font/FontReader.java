/*
 * Loads a whole font file into a big-endian heap ByteBuffer and reads every structure by absolute
 * position. faceOffsets finds each face's table directory, record and table locate tables by tag,
 * and the name, cmap and hmtx readers build descriptors and FontFace objects. readFace stores the
 * buffer and directory offset in the face, and writeFont, writeSubset and readGlyphs read them
 * back from it. writeSubset builds a new TrueType file from copied and regenerated tables,
 * renumbering the glyphs and appending the ones composite glyphs use.
 */
package com.aspose.barcode.internal.font;

import com.aspose.barcode.internal.binaryio3.BigEndianWriter;
import com.aspose.barcode.internal.cmap.CmapFormat4;
import com.aspose.barcode.internal.collections.BinaryReader;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.IntObjectSortedList;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.util.BitUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reads the faces of TrueType and OpenType font files and collections: names, style, design
 * units, advance widths and the Unicode character map.
 */
public class FontReader {

    /**
     * One descriptor per face; the key is the face's full name, the family its family name.
     */
    public FontDescriptor[] readDescriptors(FontSource source) {
        ByteBuffer data = load(source);
        List<FontDescriptor> result = new ArrayList<FontDescriptor>();
        // A file that is neither a single font nor a 'ttcf' collection gives no offsets, so the
        // result is an empty array.
        for (int offset : faceOffsets(data)) {
            FontDescriptor descriptor = new FontDescriptor(familyName(data, offset), fullName(data, offset));
            descriptor.setSource(source);
            result.add(descriptor);
        }
        return result.toArray(new FontDescriptor[0]);
    }

    /**
     * The file is loaded again on each call. The match uses the same full name that
     * readDescriptors uses as the key, ignoring case, and the first matching face wins.
     */
    public FontFace readFace(FontSource source, String key) {
        ByteBuffer data = load(source);
        for (int offset : faceOffsets(data)) {
            if (key.equalsIgnoreCase(fullName(data, offset)))
                return readFace(data, offset);
        }
        throw new InvalidOperationException("Cannot find the font face " + key);
    }

    private static FontFace readFace(ByteBuffer data, int offset) {
        int head = table(data, offset, "head");
        int os2 = table(data, offset, "OS/2");
        // unitsPerEm is the unsigned short at offset 18 of head.
        int unitsPerEm = data.getShort(head + 18) & 0xFFFF;
        int style;
        int selection = 0;
        byte[] panose = null;
        // Both branches give the same style bits, 1 for bold and 2 for italic; e.g. fsSelection
        // 0x21 gives 3, as does macStyle 3. Without OS/2, selection stays 0 and panose stays null.
        if (os2 >= 0) {
            selection = data.getShort(os2 + 62) & 0xFFFF;
            // fsSelection: bit 0 italic, bit 5 bold
            style = ((selection & 0x20) != 0 ? 1 : 0) | ((selection & 1) != 0 ? 2 : 0);
            // The ten PANOSE bytes start at offset 32 of OS/2.
            panose = new byte[10];
            for (int i = 0; i < 10; i++)
                panose[i] = data.get(os2 + 32 + i);
        } else {
            // macStyle: bit 0 bold, bit 1 italic
            style = data.getShort(head + 44) & 3;
        }

        String family = name(data, offset, 1);
        String typographic = name(data, offset, 16);
        // The typographic family (name 16) is added as a second name only when it exists and
        // differs, ignoring case, from the family (name 1).
        String[] names = typographic == null || typographic.equalsIgnoreCase(family)
                ? new String[]{family} : new String[]{family, typographic};
        String styleName = name(data, offset, 2);
        // A face counts as symbol only when it has a Windows symbol (3,0) subtable in format 4 or
        // 12 and no usable Unicode subtable.
        boolean symbol = cmapSubtable(data, offset, 3, 0) >= 0 && unicodeSubtable(data, offset) < 0;
        FontFace face = new FontFace(names, styleName != null ? styleName : "Regular", style, selection, unitsPerEm,
                unitsPerEm, panose, symbol, glyphMap(data, offset, symbol));
        // Keeps the shared buffer and the directory offset so that later subsetting and glyph
        // reading can find this face's tables.
        face.setData(data, offset);
        return face;
    }

    /**
     * The whole font file the face was read from.
     */
    public void writeFont(FontFace font, ByteStream output) {
        // Writes bytes 0 up to the buffer's limit; the face's directory offset is not used here.
        output.write(font.getData().array(), 0, font.getData().limit());
    }

    /**
     * A TrueType font of only the glyphs of glyphIndexes (original index to new index), renumbered,
     * followed by the glyphs their composites use. With useGlyphMap a cmap maps the characters of
     * charIndexes to the new glyphs, as Windows Unicode or, without useUnicodeCmap, Windows symbol.
     */
    public void writeSubset(FontFace font, IntObjectSortedList charIndexes, IntObjectSortedList glyphIndexes,
                            ByteStream output, boolean useGlyphMap, boolean useUnicodeCmap) {
        ByteBuffer data = font.getData();
        int offset = font.getOffset();
        int head = table(data, offset, "head");
        int loca = table(data, offset, "loca");
        int glyf = table(data, offset, "glyf");
        int hmtx = table(data, offset, "hmtx");
        // indexToLocFormat at head offset 50: 0 means 2-byte loca entries, 1 means 4-byte entries.
        boolean shortLoca = data.getShort(head + 50) == 0;
        int[] advances = advances(data, offset);

        List<Integer> order = new ArrayList<Integer>();
        Map<Integer, Integer> newIndexes = new HashMap<Integer, Integer>();
        // glyphIndexes maps old index to new index, and this array inverts it, so the new indexes
        // must be 0 to count-1, each used once; e.g. {0→0, 5→1, 9→2} gives [0, 5, 9].
        int[] byNewIndex = new int[glyphIndexes.getCount()];
        for (int i = 0; i < byNewIndex.length; i++)
            byNewIndex[BitUtil.unbox(glyphIndexes.getValue(i), int.class)] = glyphIndexes.getKey(i);
        for (int i = 0; i < byNewIndex.length; i++) {
            order.add(byNewIndex[i]);
            newIndexes.put(byNewIndex[i], i);
        }

        ByteArrayOutputStream glyphData = new ByteArrayOutputStream();
        List<Integer> locations = new ArrayList<Integer>();
        List<Integer> widths = new ArrayList<Integer>();
        // order.size() is read on every pass because remapComponents appends component glyphs, and
        // those are then copied too, along with their own components.
        for (int i = 0; i < order.size(); i++) {
            int g = order.get(i);
            int start = glyphOffset(data, loca, g, shortLoca);
            // The length comes from two consecutive loca entries; a negative difference is clamped
            // to an empty glyph.
            byte[] glyph = new byte[Math.max(0, glyphOffset(data, loca, g + 1, shortLoca) - start)];
            System.arraycopy(data.array(), glyf + start, glyph, 0, glyph.length);
            // A negative numberOfContours marks a composite glyph; only the copy is rewritten, not
            // the source buffer.
            if (glyph.length > 10 && ByteBuffer.wrap(glyph).getShort(0) < 0)
                remapComponents(ByteBuffer.wrap(glyph), order, newIndexes);
            locations.add(glyphData.size());
            glyphData.write(glyph, 0, glyph.length);
            // Each glyph is padded to four bytes, so every offset in the new loca is a multiple of
            // four.
            while (glyphData.size() % 4 != 0)
                glyphData.write(0);
            widths.add(advance(advances, g));
            // Glyphs past numberOfHMetrics keep only a left side bearing after the metrics array;
            // e.g. with 3 metrics, glyph 5 reads hmtx+12+2*2.
            widths.add((int) (g < advances.length ? data.getShort(hmtx + 4 * g + 2)
                    : data.getShort(hmtx + 4 * advances.length + 2 * (g - advances.length))));
        }
        // The final entry marks the end of the last glyph, so loca has count+1 entries.
        locations.add(glyphData.size());
        int count = order.size();

        // TreeMap orders the tags by String comparison, which gives the sorted directory the file
        // needs (uppercase tags such as "OS/2" come before "cmap").
        TreeMap<String, byte[]> tables = new TreeMap<String, byte[]>();
        for (String tag : new String[]{"OS/2", "cvt ", "fpgm", "name", "prep"})
            if (record(data, offset, tag) >= 0)
                tables.put(tag, copyTable(data, offset, tag));
        byte[] headBytes = copyTable(data, offset, "head");
        // checkSumAdjustment (offset 8) must be zero while the checksums are computed; the format
        // becomes 1 to match the 4-byte loca written below.
        ByteBuffer.wrap(headBytes).putInt(8, 0).putShort(50, (short) 1);
        tables.put("head", headBytes);
        byte[] hhea = copyTable(data, offset, "hhea");
        // Every glyph gets a full advance and side-bearing pair, so numberOfHMetrics equals the
        // glyph count.
        ByteBuffer.wrap(hhea).putShort(34, (short) count);
        tables.put("hhea", hhea);
        byte[] maxp = copyTable(data, offset, "maxp");
        // numGlyphs sits at offset 4 of maxp.
        ByteBuffer.wrap(maxp).putShort(4, (short) count);
        tables.put("maxp", maxp);
        if (record(data, offset, "post") >= 0) {
            // format 3: no glyph names, which would refer to the old glyph order
            byte[] post = new byte[32];
            // Only the 32-byte header is kept; the source post table must be at least that long or
            // the copy throws.
            System.arraycopy(copyTable(data, offset, "post"), 0, post, 0, 32);
            ByteBuffer.wrap(post).putInt(0, 0x00030000);
            tables.put("post", post);
        }
        tables.put("glyf", glyphData.toByteArray());
        ByteBuffer locaBytes = ByteBuffer.allocate(4 * locations.size());
        for (int location : locations)
            locaBytes.putInt(location);
        tables.put("loca", locaBytes.array());
        ByteBuffer hmtxBytes = ByteBuffer.allocate(2 * widths.size());
        for (int value : widths)
            hmtxBytes.putShort((short) value);
        tables.put("hmtx", hmtxBytes.array());
        if (useGlyphMap)
            tables.put("cmap", cmap(charIndexes, useUnicodeCmap ? 1 : 0));

        byte[] file = assemble(tables);
        // checkSumAdjustment makes the whole file sum to 0xB1B0AFBA
        int headOffset = ByteBuffer.wrap(file).getInt(12 + 16 * new ArrayList<String>(tables.keySet()).indexOf("head") + 8);
        // The int arithmetic wraps modulo 2^32, as the checksum sum does.
        ByteBuffer.wrap(file).putInt(headOffset + 8, 0xB1B0AFBA - TableRecord.calcChecksum(file, 0, file.length));
        output.write(file, 0, file.length);
    }

    /**
     * Points the components of a composite glyph at their new indexes, adding the glyphs not yet
     * in the subset at its end.
     */
    private static void remapComponents(ByteBuffer glyph, List<Integer> order, Map<Integer, Integer> newIndexes) {
        // Offset 10 skips numberOfContours and the bounding box; each component then starts with
        // flags and a glyph index.
        int p = 10;
        int flags;
        do {
            flags = glyph.getShort(p) & 0xFFFF;
            int component = glyph.getShort(p + 2) & 0xFFFF;
            Integer mapped = newIndexes.get(component);
            // A component not in the subset yet takes the next new index and is appended to order,
            // so the caller's loop copies it later.
            if (mapped == null) {
                mapped = order.size();
                order.add(component);
                newIndexes.put(component, mapped);
            }
            glyph.putShort(p + 2, (short) mapped.intValue());
            // arguments are words (flag 1) or bytes, then a scale, an x and y scale or a 2x2 matrix
            p += 4 + ((flags & 1) != 0 ? 4 : 2)
                    + ((flags & 8) != 0 ? 2 : (flags & 0x40) != 0 ? 4 : (flags & 0x80) != 0 ? 8 : 0);
        } while ((flags & 0x20) != 0 && p + 4 <= glyph.limit());
    }

    private static int glyphOffset(ByteBuffer data, int loca, int glyph, boolean shortLoca) {
        // The short format stores half the offset as an unsigned short, hence the doubling.
        return shortLoca ? 2 * (data.getShort(loca + 2 * glyph) & 0xFFFF) : data.getInt(loca + 4 * glyph);
    }

    private static byte[] copyTable(ByteBuffer data, int offset, String tag) {
        int record = record(data, offset, tag);
        // The directory record gives the table's absolute offset at +8 and its length at +12.
        byte[] bytes = new byte[data.getInt(record + 12)];
        System.arraycopy(data.array(), data.getInt(record + 8), bytes, 0, bytes.length);
        return bytes;
    }

    /**
     * A cmap with one Windows format 4 subtable of the given encoding.
     */
    private static byte[] cmap(IntObjectSortedList charIndexes, int encoding) {
        // populate fills the subtable from charIndexes.
        CmapFormat4 subtable = new CmapFormat4(3, encoding, null);
        subtable.populate(charIndexes);
        ByteBuffer2 buffer = new ByteBuffer2();
        BigEndianWriter writer = new BigEndianWriter(new OffsetStream(buffer));
        // cmap header version 0 with one record (3, encoding) whose subtable starts at byte 12,
        // right after the 4-byte header and the 8-byte record.
        writer.writeUnsignedShort(0);
        writer.writeUnsignedShort(1);
        writer.writeUnsignedShort(3);
        writer.writeUnsignedShort(encoding);
        writer.writeInt(12);
        subtable.writeTo(writer);
        return buffer.toByteArray();
    }

    /**
     * The table directory, sorted by tag as the tables come, then the tables, each padded to four
     * bytes.
     */
    private static byte[] assemble(TreeMap<String, byte[]> tables) {
        int count = tables.size();
        // searchRange, entrySelector and rangeShift follow from the largest power of two not above
        // count; e.g. 11 tables give 3, 128 and 48.
        int entrySelector = 31 - Integer.numberOfLeadingZeros(count);
        int position = 12 + 16 * count;
        // First pass only sizes the file: the directory plus every table rounded up to four bytes;
        // allocate leaves the padding zero.
        for (byte[] table : tables.values())
            position += (table.length + 3) & ~3;
        ByteBuffer file = ByteBuffer.allocate(position);
        file.putInt(0x00010000).putShort((short) count).putShort((short) (16 << entrySelector))
                .putShort((short) entrySelector).putShort((short) (16 * count - (16 << entrySelector)));
        position = 12 + 16 * count;
        for (Map.Entry<String, byte[]> table : tables.entrySet()) {
            byte[] bytes = table.getValue();
            // Tags are four ISO-8859-1 bytes, which keeps each directory record at 16 bytes.
            file.put(table.getKey().getBytes(StandardCharsets.ISO_8859_1));
            file.putInt(TableRecord.calcChecksum(bytes, 0, bytes.length)).putInt(position).putInt(bytes.length);
            System.arraycopy(bytes, 0, file.array(), position, bytes.length);
            position += (bytes.length + 3) & ~3;
        }
        return file.array();
    }

    /**
     * Outlines of the glyphs of glyphMap (original index to new index), keyed by new index.
     */
    public ByteKeyMap readGlyphs(FontFace font, IntObjectSortedList glyphMap, int unitsPerEm) {
        ByteBuffer data = font.getData();
        int offset = font.getOffset();
        // GlyphTableReader's flag stands for the short (16-bit) loca format.
        GlyphTableReader glyphs = new GlyphTableReader(readerAt(data, 0), data.getShort(table(data, offset, "head") + 50) == 0);
        // The loca and glyf readers are placed at those tables' directory records, not at the
        // table data.
        return glyphs.readGlyphs(new TableRecord(readerAt(data, record(data, offset, "loca"))),
                new TableRecord(readerAt(data, record(data, offset, "glyf"))), glyphMap, unitsPerEm);
    }

    /**
     * Positions are absolute in the file because wrap starts the backing array at the buffer's
     * index 0.
     */
    static BinaryReader readerAt(ByteBuffer data, int position) {
        BinaryReader reader = new BinaryReader(new ByteBuffer2(data.array()));
        reader.getBaseStream().setPosition(position);
        return reader;
    }

    private static GlyphMap glyphMap(ByteBuffer data, int offset, boolean symbol) {
        int[] advances = advances(data, offset);
        GlyphMap map = new GlyphMap(symbol);
        // Glyph 0 is the notdef glyph; without a usable subtable the map holds only this entry.
        map.setNotdefGlyph(new Glyph((char) 0, 0, advance(advances, 0)));
        int sub = symbol ? cmapSubtable(data, offset, 3, 0) : unicodeSubtable(data, offset);
        if (sub < 0)
            return map;
        int format = data.getShort(sub) & 0xFFFF;
        if (format == 4) {
            int segments = (data.getShort(sub + 6) & 0xFFFF) / 2;
            int ends = sub + 14;
            // The extra 2 bytes skip reservedPad between the endCode and startCode arrays.
            int starts = ends + 2 * segments + 2;
            int deltas = starts + 2 * segments;
            int rangeOffsets = deltas + 2 * segments;
            for (int s = 0; s < segments; s++) {
                int end = data.getShort(ends + 2 * s) & 0xFFFF;
                int start = data.getShort(starts + 2 * s) & 0xFFFF;
                // idDelta is signed; adding it is done modulo 65536.
                int delta = data.getShort(deltas + 2 * s);
                int rangeOffsetPos = rangeOffsets + 2 * s;
                int rangeOffset = data.getShort(rangeOffsetPos) & 0xFFFF;
                // Character 0xFFFF, the usual terminating segment, is never added.
                for (int c = start; c <= end && c != 0xFFFF; c++) {
                    int glyph;
                    if (rangeOffset == 0) {
                        glyph = (c + delta) & 0xFFFF;
                    } else {
                        // idRangeOffset counts from its own position, so e.g. start 0x41, offset 8
                        // at P and c 0x43 read the glyph at P+8+4.
                        glyph = data.getShort(rangeOffsetPos + rangeOffset + 2 * (c - start)) & 0xFFFF;
                        if (glyph != 0)
                            glyph = (glyph + delta) & 0xFFFF;
                    }
                    // Glyph 0 means the character has no glyph, so it is left out.
                    if (glyph != 0)
                        map.addGlyph(new Glyph((char) c, glyph, advance(advances, glyph)));
                }
            }
        } else if (format == 12) {
            // numGroups is at offset 12; the 12-byte groups start at 16.
            int groups = data.getInt(sub + 12);
            for (int g = 0; g < groups; g++) {
                int group = sub + 16 + 12 * g;
                int start = data.getInt(group);
                // Codes are capped at 0xFFFF because Glyph holds a char; a group starting above
                // that adds nothing. E.g. group 0x20 to 0x7E at glyph 3 maps 'A' (0x41) to glyph
                // 36.
                int end = Math.min(data.getInt(group + 4), 0xFFFF);
                int glyph = data.getInt(group + 8);
                for (int c = start; c <= end; c++)
                    map.addGlyph(new Glyph((char) c, glyph + c - start, advance(advances, glyph + c - start)));
            }
        }
        return map;
    }

    /**
     * Advance widths by glyph index; glyphs past numberOfHMetrics take the last width.
     */
    private static int[] advances(ByteBuffer data, int offset) {
        int hhea = table(data, offset, "hhea");
        int hmtx = table(data, offset, "hmtx");
        if (hhea < 0 || hmtx < 0)
            return new int[0];
        // numberOfHMetrics is at hhea offset 34; each metric is 4 bytes with the advance first. A
        // face missing either table gets no widths.
        int count = data.getShort(hhea + 34) & 0xFFFF;
        int[] result = new int[count];
        for (int i = 0; i < count; i++)
            result[i] = data.getShort(hmtx + 4 * i) & 0xFFFF;
        return result;
    }

    private static int advance(int[] advances, int glyph) {
        if (advances.length == 0)
            return 0;
        // A glyph past the array takes the last width; with no widths every advance is 0.
        return advances[Math.min(glyph, advances.length - 1)];
    }

    private static int unicodeSubtable(ByteBuffer data, int offset) {
        // Preference: Windows full repertoire (3,10), Windows BMP (3,1), then platform 0 encodings
        // 6 down to 0.
        int sub = cmapSubtable(data, offset, 3, 10);
        if (sub < 0)
            sub = cmapSubtable(data, offset, 3, 1);
        for (int encoding = 6; sub < 0 && encoding >= 0; encoding--)
            sub = cmapSubtable(data, offset, 0, encoding);
        return sub;
    }

    /**
     * Absolute position of the cmap subtable of a platform and encoding, or -1.
     */
    private static int cmapSubtable(ByteBuffer data, int offset, int platform, int encoding) {
        int cmap = table(data, offset, "cmap");
        if (cmap < 0)
            return -1;
        // numTables is at cmap+2, with 8-byte records from cmap+4 whose subtable offsets count
        // from the cmap start. A matching record in another format is skipped and the search goes
        // on.
        int count = data.getShort(cmap + 2) & 0xFFFF;
        for (int i = 0; i < count; i++) {
            int record = cmap + 4 + 8 * i;
            if ((data.getShort(record) & 0xFFFF) == platform && (data.getShort(record + 2) & 0xFFFF) == encoding) {
                int sub = cmap + data.getInt(record + 4);
                int format = data.getShort(sub) & 0xFFFF;
                if (format == 4 || format == 12)
                    return sub;
            }
        }
        return -1;
    }

    private static String familyName(ByteBuffer data, int offset) {
        String typographic = name(data, offset, 16);
        return typographic != null ? typographic : name(data, offset, 1);
    }

    private static String fullName(ByteBuffer data, int offset) {
        String full = name(data, offset, 4);
        // Without a full name (4) the family and style are joined, e.g. "Sans" and "Bold" give
        // "Sans Bold".
        return full != null ? full : name(data, offset, 1) + " " + name(data, offset, 2);
    }

    /**
     * A name record: Windows English first, then any Windows language, then Macintosh Roman.
     */
    private static String name(ByteBuffer data, int offset, int nameId) {
        int table = table(data, offset, "name");
        if (table < 0)
            return null;
        int count = data.getShort(table + 2) & 0xFFFF;
        // The string storage offset is relative to the table; 12-byte records follow at +6 holding
        // platform, encoding, language, nameID, length and offset.
        int strings = table + (data.getShort(table + 4) & 0xFFFF);
        String windows = null;
        String mac = null;
        for (int i = 0; i < count; i++) {
            int record = table + 6 + 12 * i;
            if ((data.getShort(record + 6) & 0xFFFF) != nameId)
                continue;
            int platform = data.getShort(record) & 0xFFFF;
            int language = data.getShort(record + 4) & 0xFFFF;
            byte[] bytes = new byte[data.getShort(record + 8) & 0xFFFF];
            for (int b = 0; b < bytes.length; b++)
                bytes[b] = data.get(strings + (data.getShort(record + 10) & 0xFFFF) + b);
            // US English (0x409) returns at once; otherwise the first Windows string wins, then
            // the first Macintosh one, and null if neither exists.
            if (platform == 3) {
                String value = new String(bytes, StandardCharsets.UTF_16BE);
                if (language == 0x409)
                    return value;
                if (windows == null)
                    windows = value;
            } else if (platform == 1 && mac == null) {
                mac = new String(bytes, StandardCharsets.ISO_8859_1);
            }
        }
        return windows != null ? windows : mac;
    }

    /**
     * Absolute position of a table of the face whose directory is at offset, or -1.
     */
    static int table(ByteBuffer data, int offset, String tag) {
        int record = record(data, offset, tag);
        // In both single fonts and collections the record's offset counts from the start of the
        // file, so the value is absolute.
        return record < 0 ? -1 : data.getInt(record + 8);
    }

    /**
     * Absolute position of the directory record of a table, or -1.
     */
    private static int record(ByteBuffer data, int offset, String tag) {
        // numTables is at the directory's offset+4, with 16-byte records from +12; tags are
        // matched on four bytes, so a short tag is padded with spaces, as in "cvt ".
        int count = data.getShort(offset + 4) & 0xFFFF;
        for (int i = 0; i < count; i++) {
            int record = offset + 12 + 16 * i;
            if (data.get(record) == tag.charAt(0) && data.get(record + 1) == tag.charAt(1)
                    && data.get(record + 2) == tag.charAt(2) && data.get(record + 3) == tag.charAt(3))
                return record;
        }
        return -1;
    }

    /**
     * Directory offsets of the faces: one for a font file, one per font of a 'ttcf' collection, none
     * for other files.
     */
    static int[] faceOffsets(ByteBuffer data) {
        if (data.limit() < 12)
            return new int[0];
        int version = data.getInt(0);
        // 0x00010000, 'OTTO' and 'true' start a single font whose directory is at 0; a 'ttcf'
        // header holds the face count at 8 and the offsets from 12.
        if (version == 0x00010000 || version == 0x4F54544F || version == 0x74727565)
            return new int[]{0};
        if (version != 0x74746366)
            return new int[0];
        int[] offsets = new int[data.getInt(8)];
        for (int i = 0; i < offsets.length; i++)
            offsets[i] = data.getInt(12 + 4 * i);
        return offsets;
    }

    static ByteBuffer load(FontSource source) {
        ByteStream stream = source.loadFont();
        try {
            InputStream in = stream.asInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[65536];
            int n;
            // Reads to the end of the stream, which read signals with -1.
            while ((n = in.read(buffer)) > 0)
                bytes.write(buffer, 0, n);
            // wrap gives a heap buffer in big-endian order, which the rest of this class relies on
            // for array() and for font byte order.
            return ByteBuffer.wrap(bytes.toByteArray());
        } catch (IOException e) {
            // The IOException is rethrown unchecked with its message only, and the finally block
            // closes the stream on both paths.
            throw new InvalidOperationException(e.getMessage());
        } finally {
            stream.close();
        }
    }
}

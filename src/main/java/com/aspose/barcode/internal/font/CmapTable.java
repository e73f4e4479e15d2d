/*
 * Parses a font's character-to-glyph "cmap" table from a binary reader, keeps the supported
 * subtables grouped by platform and encoding, and writes back a reduced table. The constructor
 * fills the shared subtables map, and every lookup walks that map: findUnicodeTable picks the
 * preferred Unicode mapping, mapGlyph falls back from it to any stored subtable, and addFormat4
 * either refills the preferred subtable or inserts a new Windows Unicode BMP one. writeTo emits
 * only the subtable chosen by findUnicodeTable, serialized through the private Subtable record.
 */
package com.aspose.barcode.internal.font;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.cmap.CmapFormat10;
import com.aspose.barcode.internal.cmap.CmapFormat2;
import com.aspose.barcode.internal.cmap.CmapFormat4;
import com.aspose.barcode.internal.cmap.CmapFormat6;
import com.aspose.barcode.internal.cmap.CmapSubtable;
import com.aspose.barcode.internal.collections.BinaryReader;
import com.aspose.barcode.internal.binaryio3.BigEndianWriter;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.collections.IntObjectSortedList;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.KeyValuePair;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Iterator;

/**
 * A "cmap" table.
 */
public class CmapTable extends BinaryTable
{
    
    /**
     * Size of the version and subtable-count fields, each an unsigned 16-bit value, that precede
     * the 8-byte encoding records.
     */
    private static final int HEADER_SIZE = 4;
    
    /*
     * Platform identifiers.
     */
    
    public static final int PLATFORM_UNICODE = 0;
    public static final int PLATFORM_MACINTOSH = 1;
    public static final int PLATFORM_WINDOWS = 3;
    
    public static final int ENCODING_UNICODE_1_0 = 0;
    public static final int ENCODING_UNICODE_1_1 = 1;
    public static final int FORMAT_10 = 10;
    
    /*
     * Windows-specific encodings.
     */
    
    /**
     * A non-Unicode, symbol data.
     */
    public static final int WINDOWS_ENCODING_SYMBOL = 0;
    /**
     * A Unicode BMP data.
     */
    public static final int WINDOWS_ENCODING_UNICODE_BMP = 1;
    /**
     * A Shift-JIS data.
     */
    public static final int WINDOWS_ENCODING_SHIFT_JIS = 2;
    /**
     * A PRC data.
     */
    public static final int WINDOWS_ENCODING_PRC = 3;
    
    public static final int MAX_GLYPH_COUNT = 25;
    
    public static final int LANGUAGE_ENGLISH_US = 0x409;
    public static final int LANGUAGE_NONE = 0;
    
    public static final String CMAP_TAG = "cmap";
    public static final String TABLE_TAG = "cmap";
    
    /**
     * Produces keys such as "3_1" for platform 3 with encoding 1, so all subtables sharing a
     * platform and encoding land in one list.
     */
    private String keyPattern = "{0}_{1}";
    /**
     * Maps each platform/encoding key to a list of Subtable records, in the order they were read
     * or inserted.
     */
    private ByteKeyMap subtables = new ByteKeyMap();
    
    /**
     * Read a "cmap" table from a stream.
     *
     * @param reader A binary reader.
     */
    public CmapTable(BinaryReader reader)
    {
        // Subtable offsets in the encoding records are relative to the start of this table, so the
        // start position is kept for seeking.
        int headerOffset = (int) reader.getBaseStream().getPosition();
        int version = (reader.readUInt16() & 0xffff);
        if (version != 0)
        {
            throw new InvalidOperationException("Unexpected cmap table version.");
        }
        int subtablesCount = (reader.readUInt16() & 0xffff);
        for (int i = 0; i < subtablesCount; ++i)
        {
            int subtablePlatformID = reader.readUInt16();
            int subtableEncodingID = reader.readUInt16();
            int subtableOffset = reader.readInt();
            // Remembers the position just after this 8-byte encoding record, so the loop can
            // return there after reading the subtable body.
            final int position = (int) reader.getBaseStream().getPosition();
            reader.getBaseStream().setPosition(headerOffset + subtableOffset);
            int format = reader.readUInt16();
            // For formats above 6 one extra 16-bit field is consumed here, so the subtable reader
            // starts past it.
            if ((format & 0xffff) > 6)
                reader.readUInt16(); // length
            
            CmapSubtable table = null;
            switch (format)
            {
                // Format 0 subtables are recognized but not kept, so they never reach the map or
                // any lookup.
                case 0:
                    break;
                case 2:
                    table = new CmapFormat2(subtablePlatformID, subtableEncodingID, this);
                    break;
                case 4:
                    // A format 4 subtable is kept only for platform 0, or for platform 3 with
                    // encoding 1 or 0; other format 4 subtables are skipped.
                    if (((subtablePlatformID & 0xffff) == 0) || (((subtablePlatformID & 0xffff) == 3) && (((subtableEncodingID & 0xffff) == 1) || ((subtableEncodingID & 0xffff) == 0))))
                        table = new CmapFormat4(subtablePlatformID, subtableEncodingID, this);
                    break;
                case 6:
                    table = new CmapFormat6(subtablePlatformID, subtableEncodingID, this);
                    break;
                case 10:
                    table = new CmapFormat10(subtablePlatformID, subtableEncodingID, this);
                    break;
            }
            // Unsupported formats leave table null and are skipped; accepted ones are parsed and
            // appended to the list for their key, so duplicates for one key are all kept.
            if (table != null)
            {
                table.readFrom(reader);
                Subtable record = new Subtable(subtablePlatformID, subtableEncodingID, format & 0xffff, this);
                record.table = table;
                String key = subtableKey(subtablePlatformID, subtableEncodingID);
                if (!subtables.containsKey(key))
                {
                    subtables.addEntry(key, new ObjectList<Subtable>());
                }
                ((ObjectList<Subtable>) subtables.getItem(key)).addItem(record);
            }
            // Restores the position saved after this encoding record, so the next iteration reads
            // the following record.
            reader.getBaseStream().setPosition(position);
        }
        // If no subtable was accepted, for example a table holding only format 0 subtables,
        // construction fails.
        if (subtables.size() == 0)
        {
            throw new InvalidOperationException("Cannot find a required cmap table.");
        }
    }
    
    /**
     * Find all subtables that correspond to a specified encoding.
     *
     * @param platformID A platform ID.
     * @param encodingID An encoding ID.
     * @return An array of subtables for the pair of platform and encoding IDs.
     */
    public final CmapSubtable[] getSubtables(int platformID, int encodingID)
    {
        // An unknown pair yields an empty array, never null, which hasSymbolTable relies on.
        String key = subtableKey(platformID, encodingID);
        if (!subtables.containsKey(key))
        {
            return new CmapSubtable[] { };
        }
        Subtable[] values = ((ObjectList<Subtable>) subtables.getItem(key)).toArray(new Subtable[] { });
        ObjectList<CmapSubtable> __result = new ObjectList<CmapSubtable>();
        for (Subtable v : values)
        {
            __result.addItem(v.table);
        }
        return __result.toArray(new CmapSubtable[] { });
    }
    
    /**
     * Map a Unicode encoding to glyph indices.
     *
     * @param hMetrics A parsed horizontal metrics table.
     * @return A glyph mapping.
     */
    public final GlyphMap mapGlyph(HorizontalMetrics hMetrics)
    {
        // Prefers a Unicode subtable, then the first non-empty list found in the map, and only
        // when both are null returns an empty GlyphMap flagged with whether a Windows symbol
        // subtable exists.
        CmapSubtable table = findUnicodeTable();
        if (table != null)
        {
            return table.mapGlyphs(hMetrics);
        }
        table = findAnyTable();
        if (table != null)
        {
            return table.mapGlyphs(hMetrics);
        }
        return new GlyphMap(hasSymbolTable());
    }
    
    /**
     * Add a subtable in Format 4 using specified parameters.
     *
     * @param cmap A character-to-glyph mapping.
     */
    public final void addFormat4(IntObjectSortedList cmap)
    {
        // When the preferred subtable is already format 4, it is refilled in place and no record
        // is added.
        CmapSubtable table = findUnicodeTable();
        if (table instanceof CmapFormat4)
        {
            ((CmapFormat4) table).populate(cmap);
        }
        else
        {
            // Otherwise a new Windows Unicode BMP format 4 subtable is built from the same
            // mapping.
            table = new CmapFormat4(CmapTable.PLATFORM_WINDOWS, CmapTable.WINDOWS_ENCODING_UNICODE_BMP, this);
            ((CmapFormat4) table).populate(cmap);
            Subtable record = new Subtable(CmapTable.PLATFORM_WINDOWS, CmapTable.WINDOWS_ENCODING_UNICODE_BMP, 4, this);
            record.table = table;
            String key = subtableKey(CmapTable.PLATFORM_WINDOWS, CmapTable.WINDOWS_ENCODING_UNICODE_BMP);
            if (!subtables.containsKey(key))
            {
                subtables.addEntry(key, new ObjectList<Subtable>());
            }
            ((ObjectList<Subtable>) subtables.getItem(key)).insertItem(0, record);
        }
    }
    
    /**
     * Find a table suitable for mapping Unicode encoding to glyph indices.
     *
     * @return A found subtable or {@code null}.
     */
    public final CmapSubtable findUnicodeTable()
    {
        // Candidates are collected in priority order: Windows symbol or BMP subtables go to the
        // front and end the search at once, while platform 0, platform 2 and Windows encodings 10
        // and 4 are appended. For example, if "0_3" is visited before "3_1", the list becomes
        // [0/3] and then [3/1, 0/3], so the 3/1 subtable is returned.
        ObjectList<CmapSubtable> __result = new ObjectList<CmapSubtable>();
        boolean found = false;
        Iterator iterator = subtables.getKeys().getIterator();
        try
        {
            while (iterator.hasNext())
            {
                String key = (String) iterator.next();
                Iterator iterator2 = ((ObjectList<Subtable>) subtables.getItem(key)).getIterator();
                try
                {
                    while (iterator2.hasNext())
                    {
                        CmapSubtable v = ((Subtable) iterator2.next()).table;
                        switch (v.getPlatformId())
                        {
                            case 0:
                                __result.addItem(v);
                                break;
                            case 2:
                                __result.addItem(v);
                                break;
                            case 3:
                                if ((v.getEncodingId() & 0xffff) == WINDOWS_ENCODING_SYMBOL)
                                {
                                    __result.insertItem(0, v);
                                    found = true;
                                }
                                else
                                {
                                    if ((v.getEncodingId() & 0xffff) == WINDOWS_ENCODING_UNICODE_BMP)
                                    {
                                        __result.insertItem(0, v);
                                        found = true;
                                    }
                                    else
                                    {
                                        if (((v.getEncodingId() & 0xffff) == FORMAT_10))
                                        {
                                            __result.addItem(v);
                                        }
                                        else
                                            if (((v.getEncodingId() & 0xffff) == 4))
                                            {
                                                __result.addItem(v);
                                            }
                                    }
                                }
                                break;
                        }
                        // Stops the inner loop as soon as a Windows symbol or BMP subtable is
                        // found.
                        if (found)
                            break;
                    }
                }
                finally
                {
                    // Iterators are disposed in finally blocks when they implement
                    // CloseableIterator, including when the loop breaks early.
                    if (BitUtil.isInstanceOf(iterator2, CloseableIterator.class))
                    {
                        ((CloseableIterator) iterator2).dispose();
                    }
                }
                // Also stops the outer loop, so later keys cannot add candidates that would
                // displace the one found.
                if (found)
                    break;
            }
        }
        finally
        {
            if (BitUtil.isInstanceOf(iterator, CloseableIterator.class))
            {
                ((CloseableIterator) iterator).dispose();
            }
        }
        // Returns null when no subtable matched any of the accepted platform and encoding cases.
        return __result.size() > 0 ? __result.getItem(0) : null;
    }
    
    /**
     * Find any table.
     *
     * @return A found subtable or {@code null}.
     */
    public final CmapSubtable findAnyTable()
    {
        // Returns the first subtable of the first non-empty list in the map's entry order, or null
        // if every list is empty.
        Iterator iterator = subtables.getEntryIterator();
        try
        {
            while (iterator.hasNext())
            {
                ObjectList<Subtable> v = (ObjectList<Subtable>) ((KeyValuePair) iterator.next()).getValue();
                if (v.size() != 0)
                    return (v.getItem(0)).table;
            }
        }
        finally
        {
            if (BitUtil.isInstanceOf(iterator, CloseableIterator.class))
            {
                ((CloseableIterator) iterator).dispose();
            }
        }
        return null;
    }
    
    @Override
    public void writeTo(BigEndianWriter writer)
    {
        // With no Unicode subtable nothing at all is written, not even the version and count
        // header.
        CmapSubtable unicodeTable = findUnicodeTable();
        if (unicodeTable == null)
        {
            return;
        }
        // Only one encoding record is ever written, for the record holding the chosen Unicode
        // subtable.
        Subtable[] tables = new Subtable[] {
                findSubtableFor(unicodeTable)
        };
        writer.writeUnsignedShort(0);
        writer.writeUnsignedShort(tables.length & 0xffff);
        
        int offset = 0;
        for (int i = 0; i < tables.length; ++i)
        {
            // Each record is serialized before its directory entry is written, because the data
            // length is needed to compute the next offset.
            tables[i].encodeData();
            writer.writeUnsignedShort(tables[i].platformID & 0xffff);
            writer.writeUnsignedShort(tables[i].encodingID & 0xffff);
            // The offset is counted from the table start: the 4-byte header plus 8 bytes per
            // record plus the bytes of earlier subtables, so with one record it is 4 + 8 + 0 = 12.
            writer.writeInt(HEADER_SIZE + tables.length * 8 + offset);
            offset += (int) tables[i].length;
        }
        // Subtable bodies follow the whole directory in the same order as the records, matching
        // the offsets computed above.
        for (int i = 0; i < tables.length; ++i)
        {
            writer.writeRange(tables[i].data, 0, tables[i].data.length);
        }
    }
    
    /**
     * Matches by reference identity rather than by equality, returning the stored record that owns
     * exactly this subtable instance, or null.
     */
    private Subtable findSubtableFor(CmapSubtable table)
    {
        Iterator iterator = subtables.getKeys().getIterator();
        try
        {
            Iterator iterator2;
            while (iterator.hasNext())
            {
                String key = (String) iterator.next();
                iterator2 = ((ObjectList<Subtable>) subtables.getItem(key)).getIterator();
                try
                {
                    while (iterator2.hasNext())
                    {
                        Subtable value = (Subtable) iterator2.next();
                        if (TypeUtils.isSameReference(value.table, table))
                            return value;
                    }
                }
                finally
                {
                    if (BitUtil.isInstanceOf(iterator2, CloseableIterator.class))
                    {
                        ((CloseableIterator) iterator2).dispose();
                    }
                }
            }
        }
        finally
        {
            if (BitUtil.isInstanceOf(iterator, CloseableIterator.class))
            {
                ((CloseableIterator) iterator).dispose();
            }
        }
        return null;
    }
    
    public final boolean hasSymbolTable()
    {
        // True when the map holds at least one subtable under platform 3 with encoding 0.
        return (getSubtables(PLATFORM_WINDOWS, WINDOWS_ENCODING_SYMBOL).length) > 0;
    }
    
    private String subtableKey(int platformID, int encodingID)
    {
        return StringUtil.format(keyPattern, new Object[]{Integer.valueOf(platformID), Integer.valueOf(encodingID)});
    }
    
    /**
     * Pairs a parsed subtable with its platform, encoding and format IDs, and caches its
     * serialized bytes for writeTo.
     */
    private static class Subtable
    {
        
        /**
         * Unsigned byte count of data, filled only by encodeData.
         */
        public long length;
        public byte[] data;
        
        public Subtable(int platformID, int encodingID, int format, BinaryTable owner)
        {
            this.platformID = platformID;
            this.encodingID = encodingID;
            this.format = format;
            table = new CmapFormat4(platformID, encodingID, owner);
        }
        
        public int platformID;
        public int encodingID;
        public int format;
        public CmapSubtable table;
        
        public final void encodeData()
        {
            // Writes the subtable into an in-memory buffer and copies it out; the buffer is always
            // closed in the finally block, even if writing fails.
            ByteBuffer2 __dispose2_buffer = new ByteBuffer2();
            try
            {
                BigEndianWriter writer = new BigEndianWriter(new OffsetStream(__dispose2_buffer));
                table.writeTo(writer);
                __dispose2_buffer.flush();
                __dispose2_buffer.setPosition(0L);
                data = __dispose2_buffer.toArray();
                // Masking with 0xFFFFFFFFL keeps the length non-negative as an unsigned 32-bit
                // value.
                length = (data.length & 0xFFFFFFFFL);
            }
            finally
            { if (__dispose2_buffer != null) __dispose2_buffer.close(); }
        }
    }
    
}

/*
 * Maps record type codes to the handler that parses records of that type, and falls back to one
 * default handler for any code not in the table. RecordReader reads each header, passes its type
 * to forType and then calls parseRecords on the handler it gets back. The table is filled once
 * when the class initializes and is only read afterwards. Each entry is a single handler instance,
 * so every record of a given type, from every reader, is parsed by the same object.
 */
package com.aspose.barcode.internal.emfplus;

import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.filters.ArrayObjectResolver;
import com.aspose.barcode.internal.filters.IntRecordFilter;
import com.aspose.barcode.internal.filters.ContentFilter;
import com.aspose.barcode.internal.filters.PaletteFilter;
import com.aspose.barcode.internal.filters.DictWrapFilter;
import com.aspose.barcode.internal.filters.DictionaryFilter;
import com.aspose.barcode.internal.filters.SymbolOptionsFilter;
import com.aspose.barcode.internal.filters.DrawDriverStringFilter;
import com.aspose.barcode.internal.filters.ImageHolderFilter;
import com.aspose.barcode.internal.filters.BufferedRecordFilter;
import com.aspose.barcode.internal.filters.LinkedRecordFilter;
import com.aspose.barcode.internal.filters.LimitedFieldFilter;
import com.aspose.barcode.internal.filters.AngleRecordFilter;
import com.aspose.barcode.internal.filters.ObjectRecordFilter;
import com.aspose.barcode.internal.filters.StringRecordFilter;
import com.aspose.barcode.internal.filters.ValidatedHeaderFilter;
import com.aspose.barcode.internal.filters.SimpleIntFieldFilter;
import com.aspose.barcode.internal.filters.ReservedFieldFilter;
import com.aspose.barcode.internal.filters.ExtendedFlagsFilter;
import com.aspose.barcode.internal.filters.FlagRecordFilter;
import com.aspose.barcode.internal.filters.SimpleSettingsFilter;
import com.aspose.barcode.internal.filters.ExtendedOptionsFilter;
import com.aspose.barcode.internal.filters.HeaderFilter;
import com.aspose.barcode.internal.filters.IndirectObjectReader;
import com.aspose.barcode.internal.filters.ColorMatrixRecordFilter;
import com.aspose.barcode.internal.filters.ModeFilter;
import com.aspose.barcode.internal.filters.ObjectGuidReader;
import com.aspose.barcode.internal.filters.ObjectResolver;
import com.aspose.barcode.internal.filters.ObjectWrapFilter;
import com.aspose.barcode.internal.filters.PageFilter;
import com.aspose.barcode.internal.filters.WrapFilter;
import com.aspose.barcode.internal.filters.PlainRecordFilter;
import com.aspose.barcode.internal.filters.CounterFieldFilter;
import com.aspose.barcode.internal.filters.FloatFieldFilter;
import com.aspose.barcode.internal.filters.SimpleCounterFieldFilter;
import com.aspose.barcode.internal.filters.PointRecordFilter;
import com.aspose.barcode.internal.filters.PackedByteFieldFilter;
import com.aspose.barcode.internal.filters.ByteValueFieldFilter;
import com.aspose.barcode.internal.filters.ColorRecordFilter;
import com.aspose.barcode.internal.filters.ByteFieldFilter;
import com.aspose.barcode.internal.filters.ByteValueCellFilter;
import com.aspose.barcode.internal.filters.ByteWordFieldFilter;
import com.aspose.barcode.internal.filters.ByteValueBoxFilter;
import com.aspose.barcode.internal.filters.ScaleHolderFilter;
import com.aspose.barcode.internal.filters.ByteValueHolderFilter;
import com.aspose.barcode.internal.filters.IntPairFieldsFilter;
import com.aspose.barcode.internal.filters.RangedFieldFilter;
import com.aspose.barcode.internal.filters.ByteValueSlotFilter;
import com.aspose.barcode.internal.filters.StreamDataFilter;
import com.aspose.barcode.internal.filters.StreamObjectFilter;
import com.aspose.barcode.internal.filters.ValueFilter;
import com.aspose.barcode.internal.filters.HeaderFilter2;
import com.aspose.barcode.internal.filters.TextFilter;
import com.aspose.barcode.internal.filters.TimedDelayFilter;
import com.aspose.barcode.internal.filters.ScaledRecordFilter;

class RecordHandlers
{
    // Private static fields
    private static ByteKeyMap<Short, RecordHandler> handlers;
    /**
     * forType returns this for every type code missing from the table, and like the table entries
     * this one instance is shared by all callers. Static initializers run in textual order, so it
     * already exists when the static block runs, though the block does not use it.
     */
    private static TimedDelayFilter fallback = new TimedDelayFilter();
    
    // Static constructor
    static {
        // Fills the table with 54 entries whose keys run from 16385 to 16442, and each key appears
        // exactly once, so no entry overwrites another. That range holds 58 values. Four of them,
        // 16389, 16390, 16391 and 16439, have no entry, so records carrying those codes go to the
        // fallback just like codes outside the range. The entries are not in numeric order, and
        // forType finds them by key alone.
        RecordHandlers.handlers = new ByteKeyMap<>();
        // Keys are boxed with Short.valueOf here and in forType, so stored keys and looked-up keys
        // have the same type; Short.equals never matches an Integer with the same number.
        RecordHandlers.handlers.set(Short.valueOf((short) 16437), new PageFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16433), new WrapFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16435), new ByteValueFieldFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16434), new ColorRecordFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16436), new ByteFieldFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16387), new TextFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16386), new ReservedFieldFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16388), new StreamObjectFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16385), new ValidatedHeaderFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16393), new IntRecordFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16402), new StreamDataFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16409), new ModeFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16407), new ObjectResolver());
        RecordHandlers.handlers.set(Short.valueOf((short) 16408), new SymbolOptionsFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16438), new DrawDriverStringFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16399), new ImageHolderFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16410), new DictionaryFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16411), new BufferedRecordFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16397), new LinkedRecordFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16405), new LimitedFieldFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16401), new AngleRecordFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16395), new ObjectRecordFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16412), new StringRecordFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16406), new ExtendedFlagsFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16398), new FlagRecordFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16404), new SimpleSettingsFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16400), new HeaderFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16396), new ExtendedOptionsFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16394), new ArrayObjectResolver());
        RecordHandlers.handlers.set(Short.valueOf((short) 16403), new ValueFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16392), new IndirectObjectReader());
        RecordHandlers.handlers.set(Short.valueOf((short) 16440), new ObjectGuidReader());
        RecordHandlers.handlers.set(Short.valueOf((short) 16414), new PackedByteFieldFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16419), new ByteValueCellFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16420), new ByteWordFieldFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16417), new ByteValueBoxFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16418), new ByteValueHolderFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16413), new IntPairFieldsFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16416), new RangedFieldFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16415), new ByteValueSlotFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16423), new DictWrapFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16424), new ObjectWrapFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16425), new SimpleIntFieldFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16422), new CounterFieldFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16421), new SimpleCounterFieldFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16442), new PaletteFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16441), new HeaderFilter2());
        RecordHandlers.handlers.set(Short.valueOf((short) 16428), new ColorMatrixRecordFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16427), new PlainRecordFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16431), new FloatFieldFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16430), new PointRecordFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16432), new ScaleHolderFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16426), new ContentFilter());
        RecordHandlers.handlers.set(Short.valueOf((short) 16429), new ScaledRecordFilter());
    }
    
    // Static methods
    public static RecordHandler forType(final short type) {
        // Returns the handler registered for the code, or the shared fallback when the code has no
        // entry. For example, 16401 yields the AngleRecordFilter instance and 16390 yields the
        // TimedDelayFilter fallback. The result is never null, because every stored value is a
        // newly created instance and a miss returns the fallback. Any short is accepted, and
        // negative codes always miss because all keys are positive.
        RecordHandler recordHandler;
        // The containsKey check chooses between table and fallback, and a code that is present is
        // then fetched with a second lookup on an equal boxed key.
        if (RecordHandlers.handlers.containsKey(Short.valueOf(type))) {
            recordHandler = RecordHandlers.handlers.get(Short.valueOf(type));
        }
        else {
            // The same fallback object is returned on every miss, so any state it keeps is shared
            // by all records of unknown type.
            recordHandler = RecordHandlers.fallback;
        }
        return recordHandler;
    }
    
}

/*
 * Looks up an encoder factory by integer id and asks it to build a TiffDataType for a given
 * quality. A static map filled once at class load holds one factory per id, so every call shares
 * the same factory objects. Callers pass an id and a quality and get the factory's result, or null
 * when the id has no factory.
 */
package com.aspose.barcode.internal.encoders2;

import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.symbolfactory.AsciiSymbolFactory;
import com.aspose.barcode.internal.symbolfactory.Base256SymbolFactory;
import com.aspose.barcode.internal.symbolfactory.ByteSymbolFactory;
import com.aspose.barcode.internal.symbolfactory.C40SymbolFactory;
import com.aspose.barcode.internal.symbolfactory.EdifactSymbolFactory;
import com.aspose.barcode.internal.symbolfactory.NumericSymbolFactory;
import com.aspose.barcode.internal.symbolfactory.PadSymbolFactory;
import com.aspose.barcode.internal.symbolfactory.ScaledSymbolFactory;
import com.aspose.barcode.internal.symbolfactory.ShiftSymbolFactory;
import com.aspose.barcode.internal.symbolfactory.TextSymbolFactory;
import com.aspose.barcode.internal.symbolfactory.UpperShiftSymbolFactory;
import com.aspose.barcode.internal.symbolfactory.X12SymbolFactory;

public class EncoderRegistry {
    // Factories keyed by encoder id
    private static final ByteKeyMap<Integer, EncoderFactory> REGISTRY = new ByteKeyMap<Integer, EncoderFactory>();

    static {
        // Ids 1 through 12 are each registered once; the order of these puts does not affect
        // lookup, and an id outside this set makes createEncoder return null.
        REGISTRY.put(Integer.valueOf(2), new Base256SymbolFactory());
        REGISTRY.put(Integer.valueOf(1), new ShiftSymbolFactory());
        REGISTRY.put(Integer.valueOf(12), new C40SymbolFactory());
        REGISTRY.put(Integer.valueOf(11), new PadSymbolFactory());
        REGISTRY.put(Integer.valueOf(4), new NumericSymbolFactory());
        REGISTRY.put(Integer.valueOf(5), new UpperShiftSymbolFactory());
        REGISTRY.put(Integer.valueOf(6), new ByteSymbolFactory());
        REGISTRY.put(Integer.valueOf(3), new AsciiSymbolFactory());
        REGISTRY.put(Integer.valueOf(9), new TextSymbolFactory());
        REGISTRY.put(Integer.valueOf(10), new X12SymbolFactory());
        REGISTRY.put(Integer.valueOf(8), new EdifactSymbolFactory());
        REGISTRY.put(Integer.valueOf(7), new ScaledSymbolFactory());
    }

    /**
     * Checks the key first and only then fetches and calls the factory, so an unknown id never
     * reaches create; the quality value is passed through unchanged to the factory.
     */
    public static com.aspose.barcode.internal.tiff7.TiffDataType createEncoder(int encoderId, int quality) {
        if (REGISTRY.containsKey(Integer.valueOf(encoderId))) {
            return REGISTRY.get(Integer.valueOf(encoderId))
                .create(quality);
        }

        // Unknown ids give null rather than an exception, so callers must check the result before
        // use.
        return null;
    }
}

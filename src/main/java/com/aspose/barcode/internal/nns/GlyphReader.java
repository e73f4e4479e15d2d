/*
 * Reads one glyph record from a ContextReader field by field: first an integer value through
 * IntegerValueReader, then a fixed run of 32-bit integers and singles, then the effect list that
 * becomes the curve.
 */
package com.aspose.barcode.internal.nns;

import com.aspose.barcode.internal.drawing6.Glyph;
import com.aspose.barcode.internal.metafile2.EffectListReader;
import com.aspose.barcode.internal.metafile2.IntegerValueReader;
import com.aspose.barcode.internal.nnt.ContextReader;
import com.aspose.barcode.internal.numeric.NumericCast;

public class GlyphReader {
    public static Glyph readGlyph(ContextReader reader) {
        Glyph document = new Glyph();
        // The reader calls run in this fixed order, and each value goes to the setter beside it;
        // moving one call changes which value every later setter receives.
        document.setSettings(IntegerValueReader.readIntegerValue(reader));
        // The 32-bit value is widened to long for setStamp.
        document.setStamp((long) reader.readInt32());
        // The flags, and later the code, are read as 32-bit integers and passed through
        // NumericCast.toShort before they are stored.
        document.setFlags(NumericCast.toShort(reader.readInt32()));
        document.setDepth(reader.readInt32());
        document.setWidth(reader.readInt32());
        document.setAdvance(reader.readInt32());
        document.setCode(NumericCast.toShort(reader.readInt32()));
        document.setRatioScale(reader.readSingle());
        document.setStride(reader.readInt32());
        document.setRatio(reader.readSingle());
        document.setOpacity(reader.readSingle());
        document.setTilt(reader.readSingle());
        document.setCount(reader.readInt32());
        document.setLimit(reader.readInt32());
        document.setHeight(reader.readInt32());
        // The list reader is given the partly filled document, so every scalar field above is set
        // before it runs.
        EffectListReader listReader = new EffectListReader(document);
        document.setCurve(listReader.readEffects(reader));
        return document;
    }
}

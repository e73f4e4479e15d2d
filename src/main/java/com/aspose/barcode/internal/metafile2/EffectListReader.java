/*
 * Reads optional arrays whose lengths come from a Glyph supplied up front. The getLimit count of
 * floats becomes the weights, then the getHeight count of size records becomes the points.
 */
package com.aspose.barcode.internal.metafile2;

import com.aspose.barcode.internal.drawing6.Glyph;
import com.aspose.barcode.internal.drawing6.Spline;

public class EffectListReader {
    /**
     * Supplies both element counts; a count of zero or below skips that array and leaves the
     * property unset.
     */
    private final Glyph info;

    public EffectListReader(Glyph info) {
        this.info = info;
    }

    public final Spline readEffects(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        Spline result = new Spline();
        if (info.getLimit() > 0) {
            result.setWeights(com.aspose.barcode.internal.reader.ArrayReader.readFloats(info.getLimit(), contextReader));
        }
        if (info.getHeight() > 0) {
            com.aspose.barcode.internal.drawing6.Point2[] effects = new com.aspose.barcode.internal.drawing6.Point2[info.getHeight()];
            for (int i = 0; i < effects.length; ++i) {
                effects[i] = SizeReader.readSize(contextReader);
            }
            result.setPoints(effects);
        }
        return result;
    }
}

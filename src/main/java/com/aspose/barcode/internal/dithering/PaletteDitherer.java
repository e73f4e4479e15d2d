/*
 * Maps every pixel of each incoming rectangle to the nearest color of the default palette for the
 * bit depth. The work is done in place in the caller's array, and the rectangle is then forwarded
 * to the sink. Results are memoized per source value in colorCache, which lasts as long as the
 * instance and is shared by all process calls.
 */
package com.aspose.barcode.internal.dithering;

import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;
import com.aspose.barcode.internal.rendercallbacks.RowRendererCallback;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

public class PaletteDitherer extends Ditherer {
    private final RowRendererCallback sink;
    private final int[] colorTable;
    private final ByteKeyMap<Integer, Integer> colorCache;

    public PaletteDitherer(int width, int height, Rectangle2 pixelRegion, int bits, RowRendererCallback sink,
                           boolean transparencyEnabled, int initialTransparentIndex, int replacementIndex) {
        super(width, height, bits, pixelRegion.copy(), sink, transparencyEnabled, initialTransparentIndex,
                replacementIndex, null);
        this.colorCache = new ByteKeyMap<>();
        this.sink = sink;
        this.colorTable = this.colorPalette.getValues();
    }

    @Override
    public void process(Rectangle2 rectangle2, int[] iArr, Point2 point2, Point2 point22) {
        int width = rectangle2.getWidth() * rectangle2.getHeight();
        for (int i = 0; i < width; i++) {
            int i2 = iArr[i];
            // When transparency is on, pixels equal to transparentIndex keep their value.
            // resolveIndex can still turn a mapped palette color into the replacement.
            if (!this.transparencyEnabled || i2 != this.transparentIndex) {
                // The cache is keyed by the original pixel value, so a repeated color skips the
                // palette lookup.
                if (this.colorCache.containsKey(Integer.valueOf(i2))) {
                    iArr[i] = this.colorCache.get(Integer.valueOf(i2)).intValue();
                } else {
                    int resolveIndex = resolveIndex(this.colorTable[this.paletteLookup.getValueAt(iArr[i])]);
                    iArr[i] = resolveIndex;
                    this.colorCache.add(Integer.valueOf(i2), Integer.valueOf(resolveIndex));
                }
            }
        }
        this.sink.process(rectangle2.copy(), iArr, point2.copy(), point22.copy());
    }
}

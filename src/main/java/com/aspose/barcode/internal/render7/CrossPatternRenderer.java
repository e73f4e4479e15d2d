/*
 * Draws a fixed cross mark centred in the context area on a 27-unit grid scaled to that area: a
 * square frame two units thick in the right source, around a plus sign also in the right source,
 * on a left-source background.
 */
package com.aspose.barcode.internal.render7;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing5.Graphics2;
import com.aspose.barcode.internal.util.BitUtil;

class CrossPatternRenderer implements RenderBuffer {
    @Override
    public void render(Graphics2 g, Settings s) {
        int width = s.context.getWidth();
        int height = s.context.getHeight();
        // The unit is 15.2% of the larger side spread over 27 cells, e.g. width 500 gives 76 / 27
        // ≈ 2.8, rounded to 3 and an 81-pixel square; small areas can round to 0, leaving every
        // rectangle empty.
        int unit = BitUtil.castToInt(MathUtil.round(MathUtil.max(height * 0.152F, width * 0.152F) / 27.0F), 14);
        float size = unit * 27;
        int blockSize = unit * 5;
        IntPoint pt = new IntPoint(
                s.context.getX() + BitUtil.castToInt(Double.valueOf(MathUtil.round(width / 2.0F)), 14) - BitUtil.castToInt(Double.valueOf(MathUtil.round(size / 2.0F)), 14),
                s.context.getY() + BitUtil.castToInt(Double.valueOf(MathUtil.round(height / 2.0F)), 14) - BitUtil.castToInt(Double.valueOf(MathUtil.round(size / 2.0F)), 14));

        g.fillRectangle(s.rightSource, new RectF(pt.getX(), pt.getY(), size, size));
        // The inner square leaves a two-unit frame; the two 5-by-15-unit bars then cross on grid
        // cells 11 to 16, the grid's middle.
        g.fillRectangle(s.leftSource, new RectF(pt.getX() + 2 * unit, pt.getY() + 2 * unit, size - 4 * unit, size - 4 * unit));
        g.fillRectangle(s.rightSource, new RectF(pt.getX() + 11 * unit, pt.getY() + 6 * unit, blockSize, 15 * unit));
        g.fillRectangle(s.rightSource, new RectF(pt.getX() + 6 * unit, pt.getY() + 11 * unit, 15 * unit, blockSize));
    }
}

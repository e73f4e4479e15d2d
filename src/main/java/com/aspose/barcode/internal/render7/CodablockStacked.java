/*
 * Draws a stacked barcode whose rows are separated by horizontal bars, and works out the thickness
 * of each row. calculateSizes counts rows as one plus the number of newlines in the text and
 * splits the available units among them. draw lets the base class render first. It then paints a
 * top bar, one separator after every row but the last, and a bottom bar, stepping down by the
 * per-row widths held in the context's run.
 */
package com.aspose.barcode.internal.render7;

import com.aspose.barcode.generation.AutoSizeMode;
import com.aspose.barcode.generation.BarcodeParameters;
import com.aspose.barcode.generation.CodeLocation;
import com.aspose.barcode.generation.CodetextParameters;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing5.Graphics2;
import com.aspose.barcode.internal.drawing5.Surface;
import com.aspose.barcode.internal.encoding2.LayoutContext;
import com.aspose.barcode.internal.layout3.LayoutResult;
import com.aspose.barcode.internal.text.TextRenderer;

public class CodablockStacked extends BaseBarcode {
    /**
     * Inset, in modules, of each separator bar from both ends; draw multiplies it by resolution
     * and block scale and rounds up.
     */
    private int rowHeight = 12;

    public CodablockStacked(BarcodeParameters barcodeParameters, String text, String barcodeText, CodetextParameters codetextParameters, TextRenderer textRenderer)
    {
        super(barcodeParameters, text, barcodeText, codetextParameters, textRenderer);
    }

    @Override
    public void draw(Graphics2 graphics, IntPoint offset, LayoutContext context)
    {
        super.draw(graphics, offset.copy(), context);
        int exactBarcodeOffsetY = offset.getY();
        LayoutResult textLayout = codetextRenderer.measure(context.getBlock().getScaledHeight(), context.getBlock().getUnit());
        // When the code text sits above the symbol, the bars start below it, so the start moves
        // down by the measured text height.
        if (codetextParameters.getLocation() == CodeLocation.ABOVE)
        {
            exactBarcodeOffsetY += textLayout.getSize().getHeight();
        }

        Surface barSource = graphics.createSurface(context.getSettings().getBarColor().toArgbColor());
        try
        {
            // top bar, row separators and bottom bar
            int codablockBarLength = context.getBlock().getScaledHeight() - context.getBlock().getTotalSpacing();
            // Top bar: one resolution unit thick, starting one pixel right of the offset, so its
            // length is one less than codablockBarLength.
            graphics.fillRectangle(barSource, new RectF(1 + offset.getX(), exactBarcodeOffsetY, codablockBarLength - 1, context.getSettings().getResolution()));

            int rowCoordStartX = (int)MathUtil.ceiling(context.getSettings().getResolution() * rowHeight * context.getBlock().getScale());
            // Each boundary between two rows gets a separator drawn so that it ends at the row's
            // bottom edge. Example: widths {14, 13, 13} at resolution 1 put the top bar at y,
            // separators at y+13 and y+26, and the bottom bar at y+39.
            for (int i = 0; i + 1 < context.getRun().getWidths().length; i++)
            {
                exactBarcodeOffsetY += context.getRun().getWidths()[i];
                graphics.fillRectangle(barSource, new RectF(offset.getX() + rowCoordStartX, exactBarcodeOffsetY - context.getSettings().getResolution(), codablockBarLength - rowCoordStartX * 2, context.getSettings().getResolution()));
            }

            // The last row's width is added outside the loop so that the bottom bar, not a
            // separator, closes the symbol; this indexes the last element, so the run must hold at
            // least one width.
            exactBarcodeOffsetY += context.getRun().getWidths()[context.getRun().getWidths().length - 1];
            graphics.fillRectangle(barSource, new RectF(1 + offset.getX(), exactBarcodeOffsetY - context.getSettings().getResolution(), codablockBarLength - 1, context.getSettings().getResolution()));
        }
        finally
        {
            // Releasing the surface in finally means it is disposed even when a fill throws.
            if (barSource != null)
                barSource.dispose();
        }
    }

    @Override
    protected int[] calculateSizes(int unit, int totalUnits, AutoSizeMode sizeMode)
    {
        int leftBorderWidth = 1 * unit;
        int spacerWidth = MathUtil.round(unit * parameters.getCodablock().getAspectRatio()); // based on the Codablock aspect ratio
        int rows = 1;
        int baseSize;

        char[] dataArray = StringUtil.toCharArray(text);

        for (char c : dataArray)
        {
            if (c == '\n')
            {
                rows++;
            }
        }

        // With NONE the row size comes from the aspect ratio alone; otherwise the units left after
        // the rows + 1 borders are shared equally, with integer division dropping the remainder.
        if (sizeMode == AutoSizeMode.NONE)
        {
            baseSize = spacerWidth;
        }
        else
        {
            baseSize = (totalUnits - (1 + rows) * leftBorderWidth) / rows;
        }

        // Row 0 carries two border widths and each later row one, so the total is rows * baseSize
        // + (rows + 1) * unit.
        int[] sizes = new int[rows];
        sizes[0] = baseSize + 2 * leftBorderWidth;
        for (int i = 1; i < rows; i++)
        {
            sizes[i] = baseSize + leftBorderWidth;
        }

        if (sizeMode == AutoSizeMode.INTERPOLATION)
        {
            // The remainder is handed out one unit at a time from row 0 onward. Example: unit 2,
            // totalUnits 100, 3 rows give baseSize (100 - 8) / 3 = 30 and sizes {34, 32, 32}; the
            // sum of 98 leaves 2, giving {35, 33, 32}.
            int s = 0;
            for (int i = 0; i < rows; i++)
            {
                s += sizes[i];
            }

            int index = 0;
            int delta = totalUnits - s;
            while (delta > 0)
            {
                delta--;
                sizes[index % rows]++;
                index++;
            }
        }

        return sizes;
    }
}

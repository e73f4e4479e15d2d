/*
 * Renders a barcode whose code text is split into segments and gives each segment a size along the
 * barcode. draw may switch the settings' render state to a cross pattern, then hands off to the
 * base drawing. calculateSizes splits the text on newlines, or on semicolons when that yields a
 * single piece, and returns one size per non-null, non-empty segment.
 */
package com.aspose.barcode.internal.render7;

import com.aspose.barcode.generation.AutoSizeMode;
import com.aspose.barcode.generation.BarcodeParameters;
import com.aspose.barcode.generation.CodetextParameters;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.text.TextRenderer;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing5.Graphics2;
import com.aspose.barcode.internal.encoding2.LayoutContext;

/**
 * Sub barcode drawn with code text segmentation
 */
public class CodetextSegmentRenderer extends BaseBarcode {
    /**
     * Constructor
     *
     * @param parameters         Barcode parameters
     * @param data               Data to be encoded
     * @param extraData          Segment data
     * @param codeTextParameters barcodeText parameters
     * @param textRenderer       text renderer object
     */
    public CodetextSegmentRenderer(BarcodeParameters parameters, String data, String extraData, CodetextParameters codeTextParameters, TextRenderer textRenderer) {
        super(parameters, data, extraData, codeTextParameters, textRenderer);
    }

    /**
     * Draw bar code
     */
    @Override
    public void draw(Graphics2 graph, IntPoint pos, LayoutContext context) {
        // With the complex barcode option on, the render state is replaced on the context's shared
        // settings before base drawing, so the change stays on those settings after this call.
        if (com.aspose.barcode.generation.BarcodeParameterAccessors.getComplexBarcode(parameters).getEnabled()) {
            context.getSettings().setRenderState(new CrossPatternRenderer());
        }

        // A copy of the position is passed, so changes the base drawing makes to it never reach
        // the caller's point.
        super.draw(graph, pos.copy(), context);
    }

    /**
     * Compute segment sizes
     *
     * @return returns int[] array
     */
    @Override
    protected int[] calculateSizes(int minSize, int elementSize, AutoSizeMode mode) {

        // Default size per segment is minSize scaled by the aspect ratio and rounded up, e.g.
        // minSize 10 and ratio 1.5 give 15; it is kept unless the mode is INTERPOLATION.
        int standardSize = (int) MathUtil.ceiling(minSize * com.aspose.barcode.generation.BarcodeParameterAccessors.getAspectRatio(parameters));
        String[] segments = StringUtil.split(text, '\n');
        if (segments.length == 1) {
            segments = StringUtil.split(super.text, ';');
        }

        // Null or empty segments are not counted, so the result has one entry per non-empty
        // segment.
        int totalSize = segments.length;
        for (int index = 0; index < segments.length; index++) {
            if (StringUtil.isNullOrEmpty(segments[index])) {
                totalSize--;
            }
        }

        if (mode == AutoSizeMode.INTERPOLATION) {
            // INTERPOLATION instead shares elementSize evenly, rounding down, e.g. elementSize 10
            // over 3 segments gives 3 each.
            standardSize = (int) MathUtil.floor(((float) elementSize) / totalSize);
        }

        int[] resultSizes = new int[totalSize];
        for (int index = 0; index < totalSize; index++) {
            resultSizes[index] = standardSize;
        }

        if (mode == AutoSizeMode.INTERPOLATION) {
            int actualSize = 0;
            for (int index = 0; index < totalSize; index++) {
                actualSize += resultSizes[index];
            }

            // spread the remaining size over the segments one by one
            int sizeToDistribute = elementSize - actualSize;
            // The rounding remainder goes one unit at a time from the first segment on, so 10 over
            // 3 leaves 1 and yields [4, 3, 3].
            int counter = 0;
            while (sizeToDistribute > 0) {
                resultSizes[counter % totalSize]++;
                counter++;
                sizeToDistribute--;
            }
        }

        return resultSizes;
    }
}

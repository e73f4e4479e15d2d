/*
 * Decides whether a group of scan elements becomes a symbol. createResult builds and refines a
 * ScanSymbol from the elements. isAcceptable then keeps it only if its element count fits its
 * aspect value and its mean width and height pass thresholds set by the quality mode and
 * xDimension. copy returns a filter with the same thresholds.
 */
package com.aspose.barcode.internal.aztec;

import com.aspose.barcode.barcoderecognition.BarcodeQualityMode;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.grouping.DefaultScanLineSplitter;
import com.aspose.barcode.internal.grouping.ScanElement;
import com.aspose.barcode.internal.grouping.ScanLineSplitter;
import com.aspose.barcode.internal.grouping.ScanSymbol;
import com.aspose.barcode.internal.grouping.SymbolBuilder;
import com.aspose.barcode.internal.grouping.ScanElementGrouper;

import java.util.List;

class PatternFilter extends DefaultScanLineSplitter {
    private static final int MIN_ELEMENTS = 5;
    private static final float SHORTCUT_MIN_WIDTH = 0.83F;

    private static final float SHORTCUT_MIN_HEIGHT = 14;

    private float minElementRatio;
    private float maxElementRatio;
    private float minHeight;
    private float minWidth;

    private boolean largeDimension;
    private boolean highQuality;

    /**
     * LOW allows 0.4..7.5 elements per aspect unit with a minimum width of 0.6. HIGH allows
     * 0.7..6.1 with 0.75. Any other mode allows 0.55..6.5 with 0.74. db_optim is stored as
     * largeDimension.
     */
    public PatternFilter(Cancelable context, BarcodeQualityMode searchStrength, float xDimension, boolean db_optim, ScanElementGrouper.GroupingParams frame) {
        super(context, frame);
        switch(searchStrength) {
            case LOW:
                this.minElementRatio = 0.4F;
                this.maxElementRatio = 7.5F;
                this.minWidth = 0.6F;
                break;
            case HIGH:
                this.minElementRatio = 0.7F;
                this.maxElementRatio = 6.1F;
                this.minWidth = 0.75F;
                break;
            default:
                this.minElementRatio = 0.55F;
                this.maxElementRatio = 6.5F;
                this.minWidth = 0.74F;
        }

        // E.g. xDimension 2 gives a minimum height of 12.6.
        minHeight = 7 * xDimension * 0.9F;
        largeDimension = db_optim;
        highQuality = searchStrength == BarcodeQualityMode.HIGH;
    }

    public PatternFilter(PatternFilter second) {
        super(second);

        this.minElementRatio = second.minElementRatio;
        this.maxElementRatio = second.maxElementRatio;
        this.minHeight = second.minHeight;
        this.minWidth = second.minWidth;
        this.highQuality = second.highQuality;
        this.largeDimension = second.largeDimension;
    }

    @Override
    public ScanSymbol createResult(List<ScanElement> segments, ByteBitmap2 bitmap) {
        ScanSymbol symbol = SymbolBuilder.fromElements(segments);
        SymbolBuilder.refine(symbol, bitmap, 1);

        return isAcceptable(segments, symbol);
    }
    
    /**
     * Returns symbol when accepted, null otherwise; fewer than 5 elements always fail.
     */
    private ScanSymbol isAcceptable(List<ScanElement> segments, ScanSymbol symbol) {
        if (segments.size() < MIN_ELEMENTS)
            return null;

        // E.g. aspect 4 in the default mode allows 2.2 to 26 elements, so together with the
        // minimum, 5 to 26 pass.
        int elementTotal = segments.size();

        // check element count in module
        if ((elementTotal < symbol.aspect * minElementRatio) || (elementTotal > symbol.aspect * maxElementRatio))
            return null;

        // accept large, clear symbols directly unless high quality or large dimension is requested
        if (!highQuality && !largeDimension && symbol.meanWidth >= SHORTCUT_MIN_WIDTH && symbol.meanHeight >= SHORTCUT_MIN_HEIGHT)
            return symbol;

        // The only test in HIGH mode or with largeDimension: e.g. xDimension 2 in the default mode
        // needs meanHeight ≥ 12.6 and meanWidth ≥ 0.74.
        if (symbol.meanHeight >= minHeight && symbol.meanWidth >= minWidth)
            return symbol;

        return null;
    }

    @Override
    public ScanLineSplitter copy() {
        return new PatternFilter(this);
    }
}

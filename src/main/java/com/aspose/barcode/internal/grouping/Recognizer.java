package com.aspose.barcode.internal.grouping;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.cancellation.Cancelable;

import java.util.List;

/**
 * Recognizes the elements of one scanned symbol, with a fallback recognizer to try next.
 */
public interface Recognizer
{
    List<ScanElement> recognize(ByteBitmap2 data, List<Segment2> segments, ScanSymbol symbol);

    /**
     * The next recognizer in the chain, tried after this one.
     */
    Recognizer getFallback();

    Quadrangle preprocess(ScanSymbol symbol);

    /**
     * Runs on the recognized elements of symbol and returns the list to keep.
     */
    List<ScanElement> filterCandidates(List<ScanElement> data, ScanSymbol symbol);

    Cancelable getSettings();
}

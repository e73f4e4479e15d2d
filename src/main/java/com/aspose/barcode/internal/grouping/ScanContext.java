/*
 * Contract that ScanSymbolConverter uses to rescan one symbol: it supplies the symbol's
 * quadrangle, scans elements along lines in a bitmap, refines them and exposes a cancel token.
 * copy() gives each parallel range its own instance.
 */
package com.aspose.barcode.internal.grouping;

import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.Cancelable;

import java.util.List;

public interface ScanContext
{
    List<ScanElement> scanElements(ByteBitmap2 bitmap, List<Segment2> lines, ScanSymbol symbol);

    Quadrangle symbolQuad(ScanSymbol symbol);

    List<ScanElement> refine(List<ScanElement> elements, ScanSymbol symbol);

    Cancelable cancelToken();

    ScanContext copy();
}

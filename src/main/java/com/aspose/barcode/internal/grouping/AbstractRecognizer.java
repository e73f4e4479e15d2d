/*
 * Base for recognizers that holds the shared Cancelable settings and supplies default
 * preprocessing and candidate filtering, while subclasses supply recognize and getFallback.
 * preprocess turns a symbol's box into a quadrangle whose edges are adjusted by the symbol's
 * score. filterCandidates narrows scan elements to the symbol's decode type, rank and height
 * range.
 */
package com.aspose.barcode.internal.grouping;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Quadrilateral;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.cancellation.Cancelable;

import java.util.List;

public abstract class AbstractRecognizer implements Recognizer
{
    protected Cancelable settings;

    public AbstractRecognizer(Cancelable settings)
    {
        this.settings = settings;
    }

    /**
     * Shares the same settings reference as source.
     */
    public AbstractRecognizer(AbstractRecognizer source)
    {
        this.settings = source.settings;
    }

    @Override
    public abstract List<ScanElement> recognize(ByteBitmap2 data, List<Segment2> segments, ScanSymbol symbol);

    @Override
    public abstract Recognizer getFallback();

    @Override
    public Quadrangle preprocess(ScanSymbol symbol)
    {
        // The border is aspect*3 clamped to the range 5 to 30: aspect 4 gives 12, aspect 1 gives 5
        // and aspect 20 gives 30. The height uses the same formula.
        float borderWidth = MathUtil.min(MathUtil.max(symbol.aspect * 3, 5f), 30f);
        float borderHeight = MathUtil.min(MathUtil.max(symbol.aspect * 3, 5f), 30f);
        Quadrilateral contour = new Quadrilateral(symbol.box);
        contour = QuadGeometry.adjustQuadEdges(contour, symbol.score, 10f, borderWidth, borderHeight);
        contour = QuadGeometry.adjustQuad(contour, symbol.score);
        return new Quadrangle(contour);
    }

    @Override
    public List<ScanElement> filterCandidates(List<ScanElement> data, ScanSymbol symbol)
    {
        // The type and rank filter runs first, then the scale filter checks the rest against
        // meanHeight with factors 0.7 and 1.3.
        List<ScanElement> tmp = ScanElementFilter.filterByTypeAndIndex(data, symbol.decodeType, symbol.rank);
        return ScanElementFilter.filterByScale(tmp, symbol.meanHeight, 0.7f, 1.3f);
    }

    @Override
    public Cancelable getSettings()
    {
        return this.settings;
    }
}

/*
 * Turns scan elements into symbols in three steps. It groups them into symbols with one splitter,
 * rescans each symbol through a ScanContext to get fresh elements, then groups those again with a
 * second splitter, this time ordering the result by position. The rescan runs in parallel in
 * SymbolConvertWorker, which gives each loop range its own context copy and merges per-range
 * results under the range lock.
 */
package com.aspose.barcode.internal.grouping;

import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;

import java.util.ArrayList;
import java.util.List;

public class ScanSymbolConverter
{
    /**
     * Uses the same splitter for both grouping passes.
     */
    public static List<ScanSymbol> process(
            List<ScanElement> elements,
            ScanContext scan,
            ScanLineSplitter lineSplitter,
            ByteBitmap2 bitmap)
    {
        return process(elements, lineSplitter, scan, lineSplitter, bitmap);
    }

    public static List<ScanSymbol> process(
            List<ScanElement> elements,
            ScanLineSplitter lineSplitter,
            ScanContext context,
            ScanLineSplitter lineSplitter2,
            ByteBitmap2 bitmap)
    {
        List<ScanSymbol> symbols, result;
        List<ScanElement> convertedElements;

        // The cancel state is polled with true before each stage. The first pass sorts but leaves
        // reliableEnds off; the second turns it on.
        lineSplitter.getSettings().isCancelled(true);
        symbols = ScanSymbolFactory.buildSymbols(elements, lineSplitter, bitmap, true, false);
        context.cancelToken().isCancelled(true);
        convertedElements = ScanSymbolConverter.convertAll(symbols, context, bitmap);
        lineSplitter2.getSettings().isCancelled(true);
        result = ScanSymbolFactory.buildSymbols(convertedElements, lineSplitter2, bitmap, true, true);

        return result;
    }

    public static List<ScanElement> convertAll(List<ScanSymbol> symbols, ScanContext context, ByteBitmap2 bitmap)
    {
        List<List<ScanElement>> elements = new SymbolConvertWorker(symbols, context, bitmap).run();

        List<ScanElement> result = ScanSymbolConverter.flatten(elements);

        return result;
    }

    /**
     * Pre-sizes the list to the total count and keeps the outer order; empty inner lists add
     * nothing.
     */
    public static List<ScanElement> flatten(List<List<ScanElement>> elements)
    {
        int size = 0;
        for (int iList = 0; iList < elements.size(); iList++)
        {
            size += elements.get(iList).size();
        }
        List<ScanElement> elementsOneList = new ArrayList<ScanElement>(size);
        for (int iGroup = 0; iGroup < elements.size(); iGroup++)
        {
            elementsOneList.addAll(elements.get(iGroup));
        }

        return elementsOneList;
    }

    /**
     * Lines are sampled over the context's quadrangle for the symbol with argument 1, scanned in
     * the bitmap, then refined by the same context.
     */
    public static List<ScanElement> convert(ScanSymbol symbol, ScanContext context, ByteBitmap2 bitmap)
    {
        List<ScanElement> elements;
        List<Segment2> lines;

        Quadrangle quad = context.symbolQuad(symbol);
        lines = ScanLineBuilder.sampleQuadLines(quad, 1);

        elements = context.scanElements(bitmap, lines, symbol);

        List<ScanElement> refined = context.refine(elements, symbol);

        return refined;
    }

    public static class SymbolConvertWorker implements LoopBody
    {
        protected ByteBitmap2 bitmap;
        protected List<ScanSymbol> symbols;
        protected ScanContext context;

        protected List<List<ScanElement>> results = new ArrayList<List<ScanElement>>();

        /**
         * copy() is called here and again for every range under the lock, so each range works on
         * its own returned context.
         */
        public SymbolConvertWorker(List<ScanSymbol> symbols, ScanContext context, ByteBitmap2 bitmap)
        {
            this.context = context.copy();
            this.symbols = symbols;
            this.bitmap = bitmap;
        }

        public List<List<ScanElement>> run()
        {
            // With no symbols the loop is never started and the empty list is returned.
            if (symbols.size() <= 0)
            {
                return results;
            }

            context.cancelToken().isCancelled(true);
            ParallelLoop.instance.run(symbols.size(), this);
            context.cancelToken().isCancelled(true);

            return results;
        }

        @Override
        public void run(LoopRange integerRange)
        {
            ScanContext localContext;

            synchronized (integerRange.lock)
            {
                localContext = context.copy();
            }

            List<List<ScanElement>> localResults = new ArrayList<List<ScanElement>>();

            // Each range visits the indices start, start + step and so on, below the symbol count.
            for (int i = integerRange.start; i < symbols.size(); i += integerRange.step)
            {
                // On cancellation the range returns without adding its partial results.
                if (localContext.cancelToken().isCancelled(false))
                {
                    return;
                }

                List<ScanElement> newElements = ScanSymbolConverter.convert(symbols.get(i), localContext, bitmap);

                localResults.add(newElements);
            }

            // Each range appends its lists in one locked batch, one list per symbol it handled, so
            // the lists from one range stay together.
            synchronized (integerRange.lock)
            {
                results.addAll(localResults);
            }
        }
    }
}

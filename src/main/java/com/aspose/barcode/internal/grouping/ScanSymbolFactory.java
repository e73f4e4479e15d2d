/*
 * Builds scan symbols from elements in two parallel passes that share one splitter configuration.
 * The elements are copied and, if requested, sorted by angle groups. ScanLineWorker splits them
 * into lines once and then splits each line further in parallel with splitLinesFiltered.
 * SymbolBuildWorker turns each resulting group into a symbol with createResult. Both workers copy
 * the splitter for every loop range and merge results under the range lock.
 */
package com.aspose.barcode.internal.grouping;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;

import java.util.ArrayList;
import java.util.List;

public class ScanSymbolFactory
{
    public static List<ScanSymbol> buildSymbols(
            List<ScanElement> elements,
            ScanLineSplitter lineSplitter,
            ByteBitmap2 bitmap,
            boolean sort,
            boolean reliableEnds)
    {
        // Without sort, the copy keeps input order for splitting.
        List<ScanElement> allElements = new ArrayList<ScanElement>();
        allElements.addAll(elements);

        if (sort)
        {
            allElements = ScanElementSorter.sortByAngleGroups(allElements);
        }

        List<List<ScanElement>> lines = new ScanLineWorker(allElements, lineSplitter).run();
        List<ScanSymbol> result = new SymbolBuildWorker(lines, lineSplitter, bitmap).run();

        // reliableEnds also orders the finished symbols with QuadGeometry.sortByPosition;
        // otherwise they stay in the order the ranges merged them.
        if (reliableEnds)
        {
            result = QuadGeometry.sortByPosition(result);
        }

        return result;
    }

    protected static class ScanLineWorker implements LoopBody
    {
        protected List<List<ScanElement>> groups = new ArrayList<List<ScanElement>>();
        protected ScanLineSplitter splitter;

        protected List<List<ScanElement>> results = new ArrayList<List<ScanElement>>();

        /**
         * splitLines runs once, on one thread, on this worker's splitter copy; only the per-line
         * filtering in run(range) is parallel.
         */
        public ScanLineWorker(List<ScanElement> elements, ScanLineSplitter splitter)
        {
            this.splitter = splitter.copy();
            this.groups = this.splitter
                    .splitLines(elements);
        }

        public List<List<ScanElement>> run()
        {
            // With no lines the loop is never started and the empty result is returned.
            if (this.groups.size() <= 0)
            {
                return results;
            }

            splitter.getSettings().isCancelled(true);
            ParallelLoop.instance.run(groups.size(), this);
            splitter.getSettings().isCancelled(true);

            return results;
        }

        @Override
        public void run(LoopRange range)
        {
            ScanLineSplitter localSplitter;

            synchronized (range.lock)
            {
                localSplitter = splitter.copy();
            }

            List<List<ScanElement>> localResults = new ArrayList<List<ScanElement>>();
            for (int i = range.start; i < groups.size(); i += range.step)
            {
                // On cancellation the range returns without merging what it gathered.
                if (localSplitter.getSettings().isCancelled(false))
                {
                    return;
                }
                // One line can yield several groups, all kept in the order returned.
                List<List<ScanElement>> symbolGroups = localSplitter.splitLinesFiltered(groups.get(i));
                localResults.addAll(symbolGroups);
            }

            synchronized (range.lock)
            {
                results.addAll(localResults);
            }
        }
    }

    protected static class SymbolBuildWorker implements LoopBody
    {
        protected List<List<ScanElement>> groups;
        protected ScanLineSplitter splitter;
        protected ByteBitmap2 bitmap;

        protected List<ScanSymbol> results = new ArrayList<ScanSymbol>();

        public SymbolBuildWorker(List<List<ScanElement>> groups, ScanLineSplitter splitter, ByteBitmap2 bitmap)
        {
            // copy() is called here and again per range, so ranges do not use the caller's
            // splitter object directly.
            this.splitter = splitter.copy();
            this.groups = groups;
            this.bitmap = bitmap;
        }

        public List<ScanSymbol> run()
        {
            if (this.groups.size() <= 0)
            {
                return results;
            }
            splitter.getSettings().isCancelled(true);
            ParallelLoop.instance.run(groups.size(), this);
            splitter.getSettings().isCancelled(true);

            return results;
        }

        @Override
        public void run(LoopRange range)
        {
            ScanLineSplitter localSplitter;
            synchronized (range.lock)
            {
                localSplitter = splitter.copy();
            }

            List<ScanSymbol> localResults = new ArrayList<ScanSymbol>();

            for (int i = range.start; i < groups.size(); i += range.step)
            {
                if (localSplitter.getSettings().isCancelled(false))
                {
                    return;
                }
                ScanSymbol symbol = localSplitter.createResult(groups.get(i), bitmap);
                // A null result is skipped, so there can be fewer symbols than groups.
                if (null != symbol)
                {
                    localResults.add(symbol);
                }
            }

            synchronized (range.lock)
            {
                results.addAll(localResults);
            }
        }
    }
}

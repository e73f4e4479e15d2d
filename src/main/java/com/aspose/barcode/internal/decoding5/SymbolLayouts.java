/*
 * Groups scanned elements into ScanSymbols, rescans them and refines them; every rescan goes
 * through ModuleRenderer. findCompactSymbols makes one ScanSymbolConverter.process call with a
 * GridSearcher and the smaller CompactParams sizes. findSymbols groups the elements, rescans each
 * symbol in parallel with a LineSearcher whose pattern index comes from the symbol's aspect,
 * flattens the found elements and groups them again. refineSymbols runs RefineTask, which forks a
 * ScanStrategy per parallel slice and rebuilds each symbol with PathBuilder using a pass count of
 * 3. Parallel slices copy the shared scanner or strategy under the slice lock and set the
 * per-symbol index only on their own copy.
 */
package com.aspose.barcode.internal.decoding5;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.grouping.ColorMode;
import com.aspose.barcode.internal.grouping.DefaultScanLineSplitter;
import com.aspose.barcode.internal.grouping.ScanContext;
import com.aspose.barcode.internal.grouping.ScanElementFilter;
import com.aspose.barcode.internal.grouping.PathBuilder;
import com.aspose.barcode.internal.grouping.PathContext;
import com.aspose.barcode.internal.grouping.PathParams;
import com.aspose.barcode.internal.grouping.ScanElement;
import com.aspose.barcode.internal.grouping.ScanElementGrouper;
import com.aspose.barcode.internal.grouping.ScanLineSplitter;
import com.aspose.barcode.internal.grouping.ScanStrategyBase;
import com.aspose.barcode.internal.grouping.ScanSymbol;
import com.aspose.barcode.internal.grouping.SegmentScanner;
import com.aspose.barcode.internal.grouping.SymbolBuilder;
import com.aspose.barcode.internal.grouping.ScanSymbolFactory;
import com.aspose.barcode.internal.grouping.ScanSymbolConverter;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.cancellation.Cancelable;

import java.util.ArrayList;
import java.util.List;

class SymbolLayouts {

    public static List<ScanSymbol> findCompactSymbols(ByteBitmap2 bitmap, List<ScanElement> elements, Cancelable cancelable) {
        // GridSearcher scans with DirectScan and no index list; CenterSelector groups with
        // CompactParams.
        List symbols = ScanSymbolConverter.process(elements, new GridSearcher(cancelable), new CenterSelector(cancelable, new CompactParams()), bitmap);
        return symbols;
    }

    public static List<ScanSymbol> findSymbols(ByteBitmap2 bitmap, List<ScanElement> elements, Cancelable cancelable) {
        LineSearcher searcher = new LineSearcher(cancelable);
        CenterSelector splitter = new CenterSelector(cancelable, new BaseParams());
        // The splitter's cancel token is checked before each grouping call.
        splitter.getSettings().isCancelled(true);
        // First grouping of the raw elements. The second buildSymbols call below differs only in
        // its last flag and runs on the rescanned elements.
        List grouped = ScanSymbolFactory.buildSymbols(elements, splitter, bitmap, true, false);
        // Yields one element list per grouped symbol, and flatten merges them before regrouping.
        List scanned = new ParallelLayoutTask(grouped, searcher, bitmap).run();
        scanned = ScanSymbolConverter.flatten(scanned);
        splitter.getSettings().isCancelled(true);
        grouped = ScanSymbolFactory.buildSymbols(scanned, splitter, bitmap, true, true);
        return grouped;
    }

    public static List<ScanSymbol> refineSymbols(ByteBitmap2 bitmap, List<ScanSymbol> symbols, Cancelable cancelable) {
        ScanStrategy strategy = new ScanStrategy(cancelable);
        // RefineTask forks this strategy once per slice, so slices never share its index list.
        return new RefineTask(symbols, bitmap, strategy, 3).compute();
    }

    static class CompactParams extends BaseParams {

        /**
         * The BaseParams constructor runs first, and these values override it with a smaller size
         * range (4 to 10 instead of 10 to 40) and tighter spacing. maxAngleDiff keeps the π/3 that
         * BaseParams sets.
         */
        public CompactParams() {
            this.sizeScale = 2.0F;
            this.minSize = 4.0F;
            this.maxSize = 10.0F;
            this.aspectRatioTolerance = 0.1F;
            this.baseRatioTolerance = 0.07F;
            this.aspectAbsTolerance = 0.1F;
            this.aspectAbsToleranceStrict = 0.5F;
            this.maxSpacing = 2.0F;
        }
    }

    static class BaseParams extends ScanElementGrouper.GroupingParams {

        public BaseParams() {
            this.sizeScale = 10.0F;
            this.minSize = 10.0F;
            this.maxSize = 40.0F;
            this.aspectRatioTolerance = 0.1F;
            this.baseRatioTolerance = 0.07F;
            this.aspectAbsTolerance = 0.1F;
            this.aspectAbsToleranceStrict = 4.0F;
            this.maxSpacing = 4.0F;
            // π/3 (60°), stored as a float.
            this.maxAngleDiff = (float) (Math.PI / 3);
        }
    }

    /**
     * ScanStrategy.getParams returns a new instance on each call, with the same ratio and limit
     * for both sides.
     */
    static class ScanParams extends PathParams {

        public ScanParams() {
            this.stepTolerance = 1.5D;
            this.leftRatio = 0.8D;
            this.leftLimit = 15.0D;
            this.rightRatio = 0.8D;
            this.rightLimit = 15.0D;
        }
    }

    static class LineSearcher extends SegmentScanner {

        /**
         * One-element index list handed to FullScan. setIndex replaces it rather than changing it,
         * and a copy starts again at {1} because the copy constructor does not carry it over.
         */
        private int[] indices = new int[]{1};

        public LineSearcher(Cancelable cancelable) {
            super(cancelable);
        }

        public LineSearcher(LineSearcher other) {
            super(other);
        }

        @Override
        public List<ScanElement> scanElements(ByteBitmap2 bitmap, List<Segment2> segments, ScanSymbol symbol) {
            // Inverted symbols are scanned for white patterns and the rest for black. rank becomes
            // the renderer index, so rank 0 selects mainPatterns and any other rank uses
            // selectPatterns(rank).
            ModuleRenderer renderer = new ModuleRenderer(symbol.inverted ? ColorMode.White : ColorMode.Black, symbol.rank);
            ScanPasses.FullScan pass = new ScanPasses.FullScan(bitmap, segments, renderer, 1, this.indices, this.cancelable);
            return pass.decode();
        }

        public void setIndex(int index) {
            this.indices = new int[]{index};
        }

        @Override
        public ScanContext copy() {
            return new LineSearcher(this);
        }
    }

    public static class ParallelLayoutTask extends ScanSymbolConverter.SymbolConvertWorker {

        public ParallelLayoutTask(List<ScanSymbol> symbols, ScanContext scanner, ByteBitmap2 bitmap) {
            super(symbols, scanner, bitmap);
        }

        @Override
        public void run(LoopRange slice) {
            // Each slice works on its own copy of the context, so setIndex calls in different
            // slices do not interfere. The context must be a LineSearcher, because the copy is
            // cast to one below.
            ScanContext worker;
            synchronized (slice.lock) {
                worker = this.context.copy();
            }

            ArrayList found = new ArrayList();

            // Handles symbols start, start+step and so on, so the slices together cover every
            // symbol once.
            for (int i = slice.start; i < this.symbols.size(); i += slice.step) {
                // On cancellation the slice returns without publishing its partial results.
                if (worker.cancelToken().isCancelled(false)) {
                    return;
                }

                LineSearcher searcher = (LineSearcher) worker;
                // at least 1, roughly a third of the symbol's aspect
                Float scale = Float.valueOf(this.symbols.get(i).aspect / 3.0F + 0.5F);
                // Example: aspect 9 gives a scale of 3.5 before BitUtil.toInt converts it. The max
                // keeps small aspects such as 1, whose scale is about 0.83, at an index of at
                // least 1.
                searcher.setIndex(MathUtil.max(1, BitUtil.toInt(scale, 13)));
                List elements = ScanSymbolConverter.convert(this.symbols.get(i), worker, this.bitmap);
                found.add(elements);
            }

            // A slice publishes all its element lists at once under the lock, so results follow
            // the order in which slices finish, not input order.
            synchronized (slice.lock) {
                this.results.addAll(found);
            }
        }
    }

    static class GridSearcher extends SegmentScanner {

        public GridSearcher(Cancelable cancelable) {
            super(cancelable);
        }

        public GridSearcher(GridSearcher other) {
            super(other);
        }

        @Override
        public List<ScanElement> scanElements(ByteBitmap2 bitmap, List<Segment2> segments, ScanSymbol symbol) {
            ModuleRenderer renderer = new ModuleRenderer(symbol.inverted ? ColorMode.White : ColorMode.Black, symbol.rank);
            // DirectScan gets no index list, unlike the FullScan used by LineSearcher.
            ScanPasses.DirectScan pass = new ScanPasses.DirectScan(bitmap, segments, renderer, 1, null, this.cancelable);
            return pass.decode();
        }

        @Override
        public ScanContext copy() {
            return new GridSearcher(this);
        }
    }

    static class ScanStrategy extends ScanStrategyBase {

        /**
         * Same rule as in LineSearcher: setIndex replaces the list, and a fork starts again at
         * {1}.
         */
        private int[] indices = new int[]{1};

        public ScanStrategy(Cancelable cancelable) {
            super(cancelable);
        }

        public ScanStrategy(ScanStrategy other) {
            super(other);
        }

        @Override
        public List<ScanElement> scanSegments(ByteBitmap2 bitmap, List<Segment2> segments, ColorMode color) {
            // Renderer index 0 selects mainPatterns. The color comes from the caller, not from a
            // symbol.
            ModuleRenderer renderer = new ModuleRenderer(color);
            ScanPasses.FullScan pass = new ScanPasses.FullScan(bitmap, segments, renderer, 1, this.indices, this.settings);
            return pass.decode();
        }

        public void setIndex(int index) {
            this.indices = new int[]{index};
        }

        @Override
        public PathParams getParams() {
            return new SymbolLayouts.ScanParams();
        }

        @Override
        public List<ScanElement> refineElements(List<ScanElement> elements, ScanSymbol symbol) {
            // Keeps elements whose type and index match the symbol's decodeType and rank, then
            // keeps those whose scale falls within factors 0.8 and 1.4 of its meanHeight.
            return ScanElementFilter.filterByScale(ScanElementFilter.filterByTypeAndIndex(elements, symbol.decodeType, symbol.rank), symbol.meanHeight, 0.8F, 1.4F);
        }

        @Override
        public PathContext fork() {
            // The fork's index list is {1} until RefineTask sets it for each symbol.
            return new SymbolLayouts.ScanStrategy(this);
        }
    }

    static class CenterSelector extends DefaultScanLineSplitter {

        public CenterSelector(Cancelable cancelable, ScanElementGrouper.GroupingParams params) {
            super(cancelable, params);
        }

        public CenterSelector(CenterSelector other) {
            super(other);
        }

        @Override
        public ScanSymbol createResult(List<ScanElement> elements, ByteBitmap2 bitmap) {
            // A group with fewer than 3 elements yields null, so no symbol is made from it.
            if (elements.size() < 3) {
                return null;
            }

            ScanSymbol symbol = SymbolBuilder.fromElements(elements);
            // three times the aspect, clamped to the range 6..12
            SymbolBuilder.refineWithScore(symbol, MathUtil.min(MathUtil.max(symbol.aspect * 3.0, 6.0), 12.0), 1, 3);
            return symbol;
        }

        @Override
        public ScanLineSplitter copy() {
            return new SymbolLayouts.CenterSelector(this);
        }
    }

    protected static class RefineTask extends PathBuilder.ParallelPathTask {

        public RefineTask(List<ScanSymbol> symbols, ByteBitmap2 bitmap, PathContext context, int passCount) {
            super(symbols, bitmap, context, passCount);
        }

        @Override
        public void run(LoopRange slice) {
            SymbolLayouts.ScanStrategy strategy;
            synchronized (slice.lock) {
                // The parent must be a ScanStrategy. Forking under the lock keeps slices from
                // forking it concurrently, and each slice then sets indices only on its own fork.
                strategy = (SymbolLayouts.ScanStrategy) this.parent.fork();
            }

            ArrayList refined = new ArrayList();

            for (int i = slice.start; i < this.symbols.size(); i += slice.step) {
                // On cancellation the slice returns without publishing what it has refined.
                if (strategy.getTracker().isCancelled(false)) {
                    return;
                }

                // at least 1, roughly a third of the symbol's aspect
                Float scale = Float.valueOf(this.symbols.get(i).aspect / 3.0F + 0.5F);
                strategy.setIndex(MathUtil.max(1, BitUtil.toInt(scale, 13)));
                ScanSymbol path = PathBuilder.buildSymbol(this.symbols.get(i), this.bitmap, strategy, this.path);
                refined.add(path);
            }

            // Refined symbols are published per slice, in the order slices finish.
            synchronized (slice.lock) {
                this.results.addAll(refined);
            }
        }
    }
}

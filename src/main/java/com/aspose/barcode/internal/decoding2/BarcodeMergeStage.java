/*
 * Runs a subclass's per-frame detection over every frame of the scan context in parallel, then
 * collapses repeated hits into one list. MergeTask.collect drives it: the parallel loop calls run
 * for each range, each run calls detectBars and collectAt for its frames and appends to the shared
 * results list under the range lock, and the combined list then goes through mergeAll, which
 * applies ResultMerger. The merger folds overlapping non-mirrored hits into the heavier one and
 * admits mirrored hits only when incorrect barcodes are allowed. Token, options and reader must be
 * set before collect, since every stage reads them.
 */
package com.aspose.barcode.internal.decoding2;

import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.decode2.ResultFilter;
import com.aspose.barcode.internal.decode2.ResultFilters;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;
import com.aspose.barcode.internal.recognition.FrameInfo;
import com.aspose.barcode.internal.arrays.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for decoders that scan frames in parallel and then merge duplicate results.
 *
 * <p>A subclass supplies only {@link #detectBars(int)}, the per-frame scan.
 */
public abstract class BarcodeMergeStage extends BarcodeDecoderBase {
    /**
     * Scan one worker's frame and return its hits.
     */
    protected abstract List<DecodeResult> detectBars(int worker);

    /**
     * Copies a worker's hits and passes the copy to that worker's frame info.
     */
    protected final List<DecodeResult> collectAt(List<DecodeResult> found, int worker) {
        FrameInfo info = getReader().getFrameInfo(worker);

        // A fresh list is built so translateAll works on a copy and the list returned by
        // detectBars is left as it was.
        List<DecodeResult> result = new ArrayList<>();
        result.addAll(found);
        info.translateAll(result);

        return result;
    }

    /**
     * Filters the collected hits through a {@link ResultMerger}.
     */
    protected List<DecodeResult> mergeAll(List<DecodeResult> bars) {
        return ResultFilters.filter(bars, new ResultMerger(this), getToken());
    }

    /**
     * Parallel driver: detects bars in every frame and accumulates hits.
     */
    public static class MergeTask implements LoopBody {
        protected BarcodeMergeStage owner;
        /**
         * Shared by all loop ranges; it is replaced at the start of each collect and is only
         * appended to under the range lock.
         */
        public List<DecodeResult> results = new ArrayList<>();

        public MergeTask(BarcodeMergeStage owner) {
            this.owner = owner;
        }

        public List<DecodeResult> collect() {
            owner.getToken().isCancelled(true);
            results = new ArrayList<>();
            int count = owner.getReader().getWorkerCount();
            // With no frames, the parallel loop and the merge are both skipped and an empty list
            // is returned.
            if (owner.getReader().getWorkerCount() <= 0) {
                return results;
            }
            ParallelLoop.INSTANCE.run(count, this);
            owner.getToken().isCancelled(true);
            results = owner.mergeAll(results);
            owner.getToken().isCancelled(true);
            return results;
        }

        @Override
        public void run(LoopRange range) {
            // Hits are gathered locally so the shared list is locked once per range rather than
            // once per frame.
            List<DecodeResult> found = new ArrayList<>();
            int count = owner.getReader().getWorkerCount();
            // Visits start, start + step, and so on below count; for example start 1, step 4,
            // count 10 visits 1, 5 and 9. The loop also stops early once the token reports
            // cancellation.
            for (int worker = range.start; worker < count
                && !owner.getToken().isCancelled(false); worker += range.step) {
                List<DecodeResult> bars = owner.detectBars(worker);
                found.addAll(owner.collectAt(bars, worker));
            }
            // When cancelled, this range's partial hits are dropped instead of reaching the merge.
            if (owner.getToken().isCancelled(false)) return;
            synchronized (range.lock) {
                results.addAll(found);
            }
        }
    }

    /**
     * Merges overlapping detections of the same barcode, keeping the stronger one.
     */
    public static class ResultMerger implements ResultFilter {
        protected BarcodeMergeStage owner;

        public ResultMerger(BarcodeMergeStage owner) {
            this.owner = owner;
        }

        /**
         * Weight is quad area times scale, with scale floored at 0.5: area 100 with scale 0.2
         * weighs 50, with scale 2 it weighs 200.
         */
        protected double weightOf(DecodeResult result) {
            double area = GeometryUtils.area(result.location);
            double scale = result.scale;
            if (scale < 0.5) {
                scale = 0.5;
            }
            return area * scale;
        }

        /**
         * Returns null for an empty list; otherwise the heaviest candidate, and on equal weights
         * the earliest one wins, since only a strictly greater weight replaces it.
         */
        protected final DecodeResult findBest(List<DecodeResult> candidates) {
            DecodeResult best = null;
            if (0 < candidates.size()) {
                best = candidates.get(0);
                double bestWeight = weightOf(best);
                for (int i = 0; i < candidates.size(); i++) {
                    DecodeResult candidate = candidates.get(i);
                    double weight = weightOf(candidate);
                    if (bestWeight < weight) {
                        best = candidate;
                        bestWeight = weight;
                    }
                }
            }
            return best;
        }

        /**
         * On equal weight a is kept, because it is placed first.
         */
        protected final DecodeResult pickBetter(DecodeResult a, DecodeResult b) {
            List<DecodeResult> pair = new ArrayList<>();
            pair.add(a);
            pair.add(b);
            return findBest(pair);
        }

        /**
         * Equivalent means the same type and an equal value; location plays no part.
         */
        protected final boolean containsEquivalent(DecodeResult result, List<DecodeResult> results) {
            owner.getToken().isCancelled(true);
            for (int i = 0; i < results.size(); i++) {
                DecodeResult other = results.get(i);
                if (other.type == result.type && StringUtil.areEqual(result.value, other.value)) {
                    return true;
                }
            }
            return false;
        }

        protected List<DecodeResult> mergeOverlaps(List<DecodeResult> results) {
            List<DecodeResult> current = new ArrayList<>();
            current.addAll(results);
            // The hit at i absorbs every later hit whose quad overlaps it, with the heavier of the
            // two kept at i; j is stepped back after a removal so the hit that shifts into slot j
            // is still checked.
            for (int i = 0; i < current.size(); i++) {
                owner.getToken().isCancelled(true);
                for (int j = i + 1; j < current.size(); j++) {
                    DecodeResult first = current.get(i);
                    DecodeResult second = current.get(j);
                    if (GeometryUtils.quadsOverlap(first.location, second.location, 1.5)
                        && first != second) {
                        current.set(i, pickBetter(first, second));
                        current.remove(j);
                        j--;
                    }
                }
            }
            return current;
        }

        @Override
        public final List<DecodeResult> filterResults(List<DecodeResult> bars) {
            owner.getToken().isCancelled(true);
            List<DecodeResult> result = new ArrayList<>();
            // Zero or one hit needs no merging and is returned as a new list.
            if (bars.size() <= 1) {
                result.addAll(bars);
                return result;
            }

            List<DecodeResult> original = new ArrayList<>();
            List<DecodeResult> mirrored = new ArrayList<>();
            for (int i = 0; i < bars.size(); i++) {
                DecodeResult bar = bars.get(i);
                if (bar.mirrored) {
                    mirrored.add(bar);
                } else {
                    original.add(bar);
                }
            }

            // Only non-mirrored hits are overlap-merged.
            result.addAll(mergeOverlaps(original));

            // Mirrored hits are kept only when incorrect barcodes are allowed, and only if no hit
            // of the same type and value is already in result; accepted ones join result, so later
            // mirrored duplicates are dropped as well.
            if (owner.getOptions().qualitySettings.getAllowIncorrectBarcodes()) {
                for (int i = 0; i < mirrored.size(); i++) {
                    DecodeResult bar = mirrored.get(i);
                    if (!containsEquivalent(bar, result)) {
                        result.add(bar);
                    }
                }
            }

            return result;
        }
    }
}

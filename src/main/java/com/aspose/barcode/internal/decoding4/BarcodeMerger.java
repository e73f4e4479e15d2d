/*
 * Groups linear decode results with the general region clusterer and lets a caller-supplied
 * ResultFilter decide which members of each group survive. Results go to Clusterer.cluster as
 * regions. The adapter turns each group back into results for the filter and the survivors back
 * into regions, so the filter itself works only on LinearResult lists.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.internal.binarization.Clusterer;
import com.aspose.barcode.internal.binarization.PointListTransform;
import com.aspose.barcode.internal.binarization.Region;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.decode2.LinearResult;
import com.aspose.barcode.internal.cancellation.Cancelable;

import java.util.ArrayList;
import java.util.List;

public class BarcodeMerger {

    /**
     * No cast is needed because each LinearResult is added as a Region.
     */
    protected static ObjectList<Region> toIndexedList(List<LinearResult> results) {
        ObjectList<Region> patterns = new ObjectList<Region>();
        for (int i = 0; i < results.size(); i++) {
            patterns.add(results.get(i));
        }
        return patterns;
    }

    /**
     * Each region is cast back, so the clusterer and the filter must return only the results they
     * were given, or this throws ClassCastException.
     */
    protected static List<LinearResult> toResults(List<Region> patterns) {
        List<LinearResult> results = new ArrayList<LinearResult>();
        for (int i = 0; i < patterns.size(); i++) {
            results.add((LinearResult)patterns.get(i));
        }
        return results;
    }

    /**
     * The gap used here is 1.5.
     */
    public static List<LinearResult> mergeResults(List<LinearResult> results,
                                                ResultFilter options, Cancelable checker) {
        // Call grouping with the default expansion
        return mergeResults(results, options, 1.5, checker);
    }

    public static List<LinearResult> mergeResults(List<LinearResult> results,
                                                ResultFilter options, double gap, Cancelable checker) {
        // Call grouping by points with given points expansion
        PointListTransform taker = new MergeFilterAdapter(options);
        // Results are widened to regions for clustering, and the clustered output is narrowed
        // back.
        return toResults(Clusterer.cluster(toIndexedList(results), taker, gap, checker));
    }

    /**
     * Receives one group of results and returns the ones to keep for that group.
     */
    public interface ResultFilter {

        public List<LinearResult> filter(List<LinearResult> previous);
    }

    protected static class MergeFilterAdapter implements PointListTransform {
        protected ResultFilter filter;

        public MergeFilterAdapter(ResultFilter filter) {
            this.filter = filter;
        }

        /**
         * Converts in both directions around the filter.
         */
        @Override
        public List<Region> transformPoints(List<Region> patterns) {
            return toIndexedList(filter.filter(toResults(patterns)));
        }
    }

}

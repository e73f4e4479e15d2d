/*
 * Runs a ResultFilter through the region clusterer. Results are first viewed as Regions, then
 * passed to Clusterer.cluster together with the tolerance and the filter wrapped in FilterAdapter,
 * and the regions that come back are cast to results again. Each conversion builds a new list that
 * holds the same objects.
 */
package com.aspose.barcode.internal.decode2;

import com.aspose.barcode.internal.binarization.Clusterer;
import com.aspose.barcode.internal.binarization.PointListTransform;
import com.aspose.barcode.internal.binarization.Region;
import com.aspose.barcode.internal.cancellation.Cancelable;

import java.util.ArrayList;
import java.util.List;

public class ResultFilters {
    protected static List<Region> asRegionList(List<DecodeResult> list) {
        List<Region> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            result.add(list.get(i));
        }
        return result;
    }

    /**
     * Casts each region back; a region that is not a DecodeResult would throw ClassCastException,
     * so every element reaching here has to be a result.
     */
    protected static List<DecodeResult> asResultList(List<Region> list) {
        List<DecodeResult> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            result.add((DecodeResult) list.get(i));
        }
        return result;
    }

    public static List<DecodeResult> filter(List<DecodeResult> list, ResultFilter filter, Cancelable cancelable) {
        return filterWithTolerance(list, filter, 1.5, cancelable);
    }

    public static List<DecodeResult> filterWithTolerance(List<DecodeResult> list, ResultFilter filter, double tolerance, Cancelable cancelable) {
        return asResultList(Clusterer.cluster(asRegionList(list), new FilterAdapter(filter), tolerance, cancelable));
    }

    /**
     * Adapts a ResultFilter to the PointListTransform the clusterer takes, turning regions into
     * results before the filter call and back into regions after it.
     */
    protected static class FilterAdapter implements PointListTransform {
        protected ResultFilter filter;

        public FilterAdapter(ResultFilter filter) {
            this.filter = filter;
        }

        @Override
        public List<Region> transformPoints(List<Region> list) {
            return asRegionList(filter.filterResults(asResultList(list)));
        }
    }
}

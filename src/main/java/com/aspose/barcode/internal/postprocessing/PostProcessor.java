/*
 * Post-processes linear results in a fixed order. First the pharmacode and patch code filter runs
 * on every call. Unless incorrect barcodes are allowed, the supplement filter, a ratio and scale
 * threshold pass and the DataBarExpandedEncoder merge follow. The progress checker is called
 * before the type filter, the supplement filter and the threshold pass.
 */
package com.aspose.barcode.internal.postprocessing;

import com.aspose.barcode.internal.decoding4.ScanSettings;
import com.aspose.barcode.internal.decode2.LinearResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Post-processing of linear scanning results.
 */
public class PostProcessor
{

    public static List<LinearResult> process(List<LinearResult> results, ScanSettings settings)
    {
        List<LinearResult> filtered = results;

        // filter pharma and patch codes
        settings.progressChecker.check(true);
        filtered = TypeFilter.filterByTypes(filtered);

        // When incorrect barcodes are allowed, only the type filter is applied.
        if (!settings.allowIncorrectBarcodes)
        {
            // keep only plausible supplements
            settings.progressChecker.check(true);
            filtered = SupplementFilter.filterSupplements(filtered);

            // the filtered list is not used
            settings.progressChecker.check(true);
            filterByThresholds(filtered, 0.64F, 0.72F);

            // select the best results through the merger
            filtered = DataBarExpandedEncoder.encode(filtered, settings);
        }

        // return postprocessed
        return filtered;
    }

    /**
     * A result is kept only if both checks hold, each inclusive. With 0.64 and 0.72, a result with
     * ratio 0.64 and scale 0.71 is dropped, but ratio 0.64 with scale 0.72 is kept.
     */
    protected static List<LinearResult> filterByThresholds(List<LinearResult> result, float ratioThreshold,
                                                           float scaleThreshold)
    {
        List<LinearResult> filteredBarcodes = new ArrayList<LinearResult>();
        for (int i = 0; i < result.size(); ++i)
        {
            if (scaleThreshold <= result.get(i).scale
                    && ratioThreshold <= result.get(i).ratio)
            {
                filteredBarcodes.add(result.get(i));
            }
        }
        return filteredBarcodes;
    }

}

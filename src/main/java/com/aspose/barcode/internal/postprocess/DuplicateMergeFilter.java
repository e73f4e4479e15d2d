/*
 * Merges or drops overlapping results of the same type. filter hands the list to
 * ResultFilters.filter with a DuplicateMerger, whose filterResults compares every ordered pair of
 * unmirrored results. Equal texts fold into one result, and differing texts of non-2D types are
 * thinned to the pick of pickBetter unless keepSeparate is set. Eliminated entries are set to null
 * in a working list and removed at the end, after which mirrored results are appended when
 * incorrect barcodes are allowed.
 */
package com.aspose.barcode.internal.postprocess;

import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.decode2.ResultFilter;
import com.aspose.barcode.internal.decode2.ResultFilters;
import com.aspose.barcode.internal.decoding.DecodeTypeChecks;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DuplicateMergeFilter extends CandidateUtils
{
    public DuplicateMergeFilter(boolean allowDuplicates)
    {
        // When true, conflicting non-2D results at the same place are both kept; equal-text
        // duplicates are still merged.
        this.keepSeparate = allowDuplicates;
    }

    @Override
    public List<DecodeResult> filter(List<DecodeResult> data)
    {
        return ResultFilters.filter(data, new DuplicateMerger(this), getHints());
    }

    protected boolean keepSeparate;

    protected static class DuplicateMerger implements ResultFilter
    {
        public DuplicateMerger(DuplicateMergeFilter filter)
        {
            this.owner = filter;
        }

        protected DuplicateMergeFilter owner;

        @Override
        public final List<DecodeResult> filterResults(List<DecodeResult> data)
        {
            // The working list holds the same result objects as data, so the scale and location
            // edits below change those objects.
            List<DecodeResult> filtered = filterUnflagged(data);
            for (int i = 0; i < filtered.size(); ++i)
            {
                for (int j = 0; j < filtered.size(); ++j)
                {
                    {
                        owner.getHints().isCancelled(true);
                        // Slots nulled by an earlier pair are skipped, and once slot i is nulled
                        // it takes no further part in the inner loop.
                        if (i == j || null != filtered.get(i) == false || null != filtered.get(j) == false)
                        {
                            continue;
                        }
                        DecodeResult // tie-breaker
                         red = filtered.get(i);
                        DecodeResult // duplicate
                         blue = filtered.get(j);
                        // Types are compared by reference.
                        if (red.type != blue.type)
                        {
                            continue;
                        }
                        if (!GeometryUtils.quadsOverlap(red.location, blue.location, 1.5))
                        {
                            continue;
                        }
                        // Used only by the equal-text branch.
                        Quadrangle merge = GeometryUtils.smallerQuad(red.location, blue.location);
                        if (StringUtil.areEqual(red.value, blue.value))
                        {
                            // red keeps its slot and absorbs blue's scale and the smaller quad;
                            // since both orders (i, j) and (j, i) are visited, whichever slot
                            // comes first survives.
                            red.scale = MathUtil.combine(red.scale, blue.scale);
                            red.location = merge;
                            filtered.set(j, null);
                        }
                        else if (!owner.keepSeparate && !DecodeTypeChecks.isTwoDimensional(red.type) && !DecodeTypeChecks.isTwoDimensional(blue.type))
                        {
                            // Only the better of the two conflicting results stays in the list.
                            DecodeResult better = pickBetter(red, blue);
                            filtered.set(better == red ? j : i, null);
                        }
                    }
                }
            }
            List<DecodeResult> output = new ArrayList<DecodeResult>();
            output.addAll(removeNulls(filtered));
            // Mirrored results bypass merging and are appended after the survivors only when the
            // options allow incorrect barcodes; otherwise they are dropped.
            if (owner.getOptions().qualitySettings.getAllowIncorrectBarcodes())
            {
                output.addAll(filterFlagged(data));
            }
            return output;
        }
    }
}

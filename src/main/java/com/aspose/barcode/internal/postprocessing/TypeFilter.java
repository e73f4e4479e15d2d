package com.aspose.barcode.internal.postprocessing;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.decode2.LinearResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters Pharmacode and PatchCode results by their measures.
 */
class TypeFilter
{

    // masks for deciding different groups
    protected static final int PHARMACODE_FLAG = 1;
    protected static final int PATCH_FLAG = 2;
    /**
     * Combined masks below this value mean only pharma and patch codes were found.
     */
    protected static final int DEFAULT_FLAG = 4; // default group for other types

    /**
     * <p>
     * Filters pharma codes, then patch codes, depending on the type groups present.
     * </p>
     */
    public static List<LinearResult> filterByTypes(List<LinearResult> results)
    {
        // The group mask is computed once from the unfiltered input, so removing pharma codes does
        // not change how patch codes are judged.
        List<LinearResult> filtered = results;

        // grouping types
        int groupReference = combineFlags(filtered);

        // filter pharma
        filtered = filterPharmaCodes(filtered, groupReference);

        // filter patch
        filtered = filterPatchCodes(filtered, groupReference);

        // return filtered
        return filtered;
    }

    /**
     * Drops patch codes that are likely misread.
     */
    protected static List<LinearResult> filterPatchCodes(List<LinearResult> result, int groupReference)
    {
        // Non-patch results pass through unchanged and keep their relative order.
        List<LinearResult> filtered = new ArrayList<LinearResult>();

        for (int i = 0; i < result.size(); ++i)
        {
            if (result.get(i).type.containsAny(DecodeType.PATCH_CODE) == false)
            {
                filtered.add(result.get(i));
                continue;
            }
            // check length/width ratio
            LinearResult lresult = result.get(i);

            // compute measures
            double hmeasure = MathUtil.max(
                    GeometryUtils.distance(lresult.location.topLeft, lresult.location.bottomLeft),
                    GeometryUtils.distance(lresult.location.topRight, lresult.location.bottomRight));

            double wmeasure = MathUtil.max(
                    GeometryUtils.distance(lresult.location.topLeft, lresult.location.topRight),
                    GeometryUtils.distance(lresult.location.bottomLeft, lresult.location.bottomRight));

            // only pharma and patch codes present
            if (groupReference < DEFAULT_FLAG && 50.0 < hmeasure)
            {
                filtered.add(lresult);
            }
            else
            {
                // When other types are present, a patch code must also have a scale above 0.9 to
                // be kept on height alone.
                if (50.0 < hmeasure && 0.9 < lresult.scale)
                {
                    filtered.add(lresult);
                }
                else
                {
                    // discard by ratio
                    if (hmeasure / wmeasure < 1.5)
                    {
                        // patch code out
                        continue;
                    }
                    // discard by width
                    if (wmeasure < 30.0)
                    {
                        // patch code out
                        continue;
                    }
                    // discard by width
                    if (70.0 < wmeasure)
                    {
                        // patch code out
                        continue;
                    }

                    // otherwise
                    filtered.add(lresult);
                }
            }
        }
        return filtered;
    }

    /**
     * Drops pharma codes that are likely misread.
     */
    protected static List<LinearResult> filterPharmaCodes(List<LinearResult> result, int groupReference)
    {
        List<LinearResult> filtered = new ArrayList<LinearResult>();

        for (int i = 0; i < result.size(); ++i)
        {
            if (result.get(i).type.containsAny(DecodeType.PHARMACODE) == false)
            {
                filtered.add(result.get(i));
                continue;
            }
            // check length/width ratio
            LinearResult lresult = result.get(i);

            // compute measures
            double hmeasure = MathUtil.max(
                    GeometryUtils.distance(lresult.location.topLeft, lresult.location.bottomLeft),
                    GeometryUtils.distance(lresult.location.topRight, lresult.location.bottomRight));

            double wmeasure = MathUtil.max(
                    GeometryUtils.distance(lresult.location.topLeft, lresult.location.topRight),
                    GeometryUtils.distance(lresult.location.bottomLeft, lresult.location.bottomRight));

            // only pharma and patch codes present
            if (groupReference < DEFAULT_FLAG && 10.0 < hmeasure)
            {
                filtered.add(lresult);
            }
            else
            {
                // discard by size if other types present
                if (15.0 < hmeasure && 0.85 < lresult.scale
                        && 30.0 < wmeasure)
                {
                    filtered.add(lresult);
                }
            }
        }
        // return results
        return filtered;
    }

    /**
     * Masking type; returns the default mask for other types.
     */
    protected static int typeFlags(LinearResult result)
    {
        int flags = 0; // initialize flags

        // check types
        if (result.type.containsAny(DecodeType.PHARMACODE) == true)
        {
            flags = MathUtil.bitwiseOr(flags, PHARMACODE_FLAG);
        }
        if (result.type.containsAny(DecodeType.PATCH_CODE) == true)
        {
            flags = MathUtil.bitwiseOr(flags, PATCH_FLAG);
        }

        // default mask for other types
        if (0 == flags)
        {
            flags = DEFAULT_FLAG;
        }

        // return mask
        return flags;
    }

    /**
     * Computes type group. 0 for empty input (default)
     */
    protected static int combineFlags(List<LinearResult> result)
    {
        int flags = 0;
        for (int i = 0; i < result.size(); ++i)
        {
            flags = MathUtil.bitwiseOr(flags, typeFlags(result.get(i)));
        }
        // return flags
        return flags;
    }
}

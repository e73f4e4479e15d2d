/*
 * Narrows linear scan results to a single best reading by handing ExpandedFilter to
 * BarcodeMerger.mergeResults. Each filter call returns an empty list for empty input and exactly
 * one result otherwise. If every result is a multi-row Standard or IATA 2 of 5 read, it returns
 * the largest of them. Otherwise it keeps the lowest type-mask group and folds each decode type
 * into one scored result. It then picks the highest score, filters candidates against it by
 * geometry and index, and rescores the survivors. mergeGroups changes the kept LinearResult
 * objects in place.
 */
package com.aspose.barcode.internal.postprocessing;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.decoding4.AbstractDecoder;
import com.aspose.barcode.internal.decoding4.BarcodeMerger;
import com.aspose.barcode.internal.decoding4.ResultCombiner;
import com.aspose.barcode.internal.decoding4.ScanSettings;
import com.aspose.barcode.internal.decode2.LinearResult;

import java.util.ArrayList;
import java.util.List;

class DataBarExpandedEncoder
{

    /**
     * The result is whatever BarcodeMerger.mergeResults returns for this filter and the scan's
     * progress checker.
     */
    public static List<LinearResult> encode(List<LinearResult> result, ScanSettings settings)
    {
        List<LinearResult> filtered = result; // initialization step

        filtered = BarcodeMerger.mergeResults(filtered, new ExpandedFilter(), settings.progressChecker);

        return filtered;
    }

    /**
     * <p>
     * Selects a single best result from the given results.
     * </p>
     */
    protected static class ExpandedFilter implements BarcodeMerger.ResultFilter
    {

        /**
         * The list returned is always new. The single element is either the 2 of 5 shortcut or the
         * best-scoring survivor of the strict filters.
         */
        @Override
        public List<LinearResult> filter(List<LinearResult> result)
        {
            List<LinearResult> filtered = new ArrayList<LinearResult>(); // container(s)
            if (result.size() <= 0)
            {
                return filtered;
            }

            // single standard
            LinearResult matcher = singleStandard25(result);

            // match standard 2 of 5 group
            if (null != matcher)
            {
                filtered.add(matcher);
                return filtered;
            }

            // keep the lowest type group, one result per decode type
            List<LinearResult> merged = filterByMinFlags(result);
            // filterByMinFlags keeps at least the result with the smallest mask, so merged is
            // never empty here. That lets selectBestByScore read its first element.
            merged = mergeGroups(merged);

            // Select best
            matcher = selectBestByScore(merged);

            // Strict filtering
            List<LinearResult> condensed = filterCandidates(matcher, merged, false, 0.1F, 0.07F, 0.07F);
            // Candidates pass when area, ratio and scale are within 10%, 0.07 and 0.07 of the best
            // one's, with no extents check. They are then narrowed to those a decoder for the best
            // one's type supports, then to the most rows after the length filter.
            condensed = filterByDecodeType(condensed, matcher.type);
            condensed = keepMostRows(ResultCombiner.filterByMinLength(condensed));

            // check for presence of result
            if (0 < condensed.size())
            {
                // If every candidate was removed, the best result from merged is kept as the
                // answer.
                matcher = selectBestByScore(condensed);
            }

            // add value to buffer
            filtered.add(matcher);

            // return container with results
            return filtered;
        }

        /**
         * Returns one result per decode type, in the order groupByType built the groups. Each one
         * is the member with the highest weightedScore, with its measures raised by every member
         * that has the same value.
         */
        private List<LinearResult> mergeGroups(List<LinearResult> filtered)
        {
            List<LinearResult> results = new ArrayList<LinearResult>();

            // group by decode type
            List<List<LinearResult>> group = groupByType(filtered);

            // filter for one per group
            for (int i = 0; i < group.size(); ++i)
            {
                // select first one
                LinearResult containment = group.get(i).get(0);
                // The search starts from the first member and replaces it only on a strictly
                // higher score, so on a tie the earliest member wins.
                double matcher = weightedScore(containment); // weighted

                // find matcher
                for (int j = 0; j < group.get(i).size(); ++j)
                {
                    LinearResult temporary = group.get(i).get(j);
                    double pivot = weightedScore(temporary);

                    // check matcher
                    if (matcher < pivot)
                    {
                        // setup matcher
                        matcher = pivot;
                        containment = temporary;
                    }
                }

                // merge measures of results with the same value
                for (int j = 0; j < group.get(i).size(); ++j)
                {
                    // The chosen result is itself in the group and matches its own value. Merging
                    // it with itself leaves its fields unchanged.
                    if (!containment.value.equals(group.get(i).get(j).value))
                    {
                        continue;
                    }

                    // merge one group
                    containment.scale = Math.max(containment.scale, group.get(i).get(j).scale);
                    containment.ratio = Math.max(containment.ratio, group.get(i).get(j).ratio);
                    containment.mean = Math.max(containment.mean, group.get(i).get(j).mean);
                    containment.rows = Math.max(containment.rows, group.get(i).get(j).rows);
                    // Scale, ratio, mean and rows take the largest value and index the smallest.
                    // Because containment is taken from the input list, the caller's object is
                    // changed.
                    containment.index = Math.min(containment.index, group.get(i).get(j).index);
                }

                // add result into container
                results.add(containment);
            }

            // return buffer
            return results;
        }

        /**
         * Groups are ordered by the first appearance of each type. Types are compared by
         * reference, so two distinct but equal type objects form separate groups.
         */
        private List<List<LinearResult>> groupByType(List<LinearResult> result)
        {
            // container for all
            List<List<LinearResult>> bucket = new ArrayList<List<LinearResult>>();

            // vector over all results
            for (int i = 0; i < result.size(); ++i)
            {
                // check for flag membership
                boolean placeMark = true;

                // find group
                for (int j = 0; j < bucket.size(); ++j)
                {
                    // same decode type instance
                    if ((bucket.get(j).get(0).type == result.get(i).type))
                    {
                        // Every member of a bucket shares the first member's type, so a result
                        // joins at most one bucket.
                        bucket.get(j).add(result.get(i));
                        placeMark = false;
                    }
                }

                // create group
                if (placeMark == true)
                {
                    // group candidate
                    List<LinearResult> candidate = new ArrayList<LinearResult>();

                    // insert
                    candidate.add(result.get(i));
                    bucket.add(candidate);
                }
            }
            // return grouping results
            return bucket;
        }

        /**
         * <p>
         * If all results are Standard or IATA 2 of 5 read in at least two rows, returns the one with the largest
         * area; otherwise null.
         * </p>
         */
        protected static LinearResult singleStandard25(List<LinearResult> result)
        {
            // empty test
            if (result.size() <= 0)
            {
                return null;
            }

            // select first
            LinearResult largest = result.get(0);
            // The loop below starts again at index 0, so the first result is also checked for type
            // and rows.
            double ratio = GeometryUtils.area(result.get(0).location);

            // vector along all
            for (int i = 0; i < result.size(); ++i)
            {
                // check group
                LinearResult lresult = result.get(i);
                // A single non-2-of-5 result anywhere in the list disables the shortcut.
                if (lresult.type.containsAny(DecodeType.STANDARD_2_OF_5, DecodeType.IATA_2_OF_5) == false)
                {
                    return null;
                }

                // check row count
                if (lresult.rows < 2)
                {
                    return null;
                }

                // keep the largest area
                double potence = GeometryUtils.area(result.get(i).location);
                // The comparison is strict, so on equal areas the earlier result is kept.
                if (ratio < potence)
                {
                    ratio = potence;
                    largest = lresult;
                }
            }
            // return largest
            return largest;
        }

        /**
         * Example with the gaps used by filter: the best result has area 1000, ratio 0.90, scale
         * 0.95 and index 3. A candidate with index 2, area 920, ratio 0.85 and scale 0.90 passes,
         * because it is at least 900, 0.83 and 0.88. Of all the passing candidates, only those
         * with the lowest index are returned.
         */
        protected static List<LinearResult> filterCandidates(
                LinearResult result, List<LinearResult> person, boolean flags, float areaGap, float ratioGap,
                float scaleGap)
        {
            List<LinearResult> filtered = new ArrayList<LinearResult>(); // general container
            List<LinearResult> space = new ArrayList<LinearResult>(); // common space for satisfied candidates

            // vec over all
            for (int i = 0; i < person.size(); ++i)
            {
                // one value (single buffer)
                LinearResult lresult = person.get(i);

                // skip candidates with a greater index
                if (result.index < lresult.index)
                {
                    // Only candidates at or before the reference result's index are considered.
                    continue;
                }

                // stick container
                if (matchesCandidate(result, lresult, flags, areaGap, ratioGap, scaleGap) == true)
                {
                    space.add(lresult);
                }
            }

            // no candidate matches: keep all
            if (space.size() <= 0)
            {
                // With no matching candidate the whole input is returned, copied into a new list.
                filtered.addAll(person);
                return filtered;
            }

            int minimalIndex = space.get(0).index;
            for (int i = 0; i < space.size(); ++i)
            {
                minimalIndex = MathUtil.min(minimalIndex, space.get(i).index);
            }

            // single candidates group
            for (int i = 0; i < space.size(); ++i)
            {
                // Every candidate that shares the minimal index is kept, not just one.
                if (space.get(i).index == minimalIndex)
                {
                    filtered.add(space.get(i));
                }
            }
            // return filtered
            return filtered;
        }

        protected static boolean matchesCandidate(
                LinearResult result, LinearResult person, boolean flags, float areaGap, float ratioGap,
                float scaleGap)
        {
            // check extents count
            if (flags == true && person.extents.length < result.extents.length)
            {
                // The extents count is compared only when flags is true; filter passes false.
                return false;
            }

            // check square of single entity
            double square = GeometryUtils.area(result.location);
            double potance = GeometryUtils.area(person.location);

            // compare contained
            if (potance < (square * (1.0 - MathUtil.abs(areaGap))))
            {
                // The candidate's area may not fall below the reference area reduced by the area
                // gap fraction.
                return false;
            }

            // check ratio
            float stickRatio = result.ratio - MathUtil.abs(ratioGap);
            if (person.ratio < stickRatio)
            {
                return false;
            }

            // check scale
            float stickScale = result.scale - MathUtil.abs(scaleGap);
            if (person.scale < stickScale)
            {
                return false;
            }

            // return reference
            return true;
        }

        /**
         * Returns every result with the highest row count. maxrows starts at 0, so an empty input
         * gives an empty list, and ties are all kept.
         */
        protected static List<LinearResult> keepMostRows(List<LinearResult> result)
        {
            List<LinearResult> filtered = new ArrayList<LinearResult>();

            // get largest
            int maxrows = 0;
            for (int i = 0; i < result.size(); ++i)
            {
                if (maxrows < result.get(i).rows)
                {
                    maxrows = result.get(i).rows;
                }
            }

            // filter merge
            for (int i = 0; i < result.size(); ++i)
            {
                if (result.get(i).rows == maxrows)
                {
                    filtered.add(result.get(i));
                }
            }
            return filtered;
        }

        /**
         * Keeps each result that at least one decoder created for dt reports as supported, in
         * input order.
         */
        protected static List<LinearResult> filterByDecodeType(List<LinearResult> result, BaseDecodeType dt)
        {
            List<LinearResult> filtered = new ArrayList<LinearResult>();

            // decoders for the decode type
            List<AbstractDecoder> decoders = AbstractDecoder.createDecoders(dt, null);

            for (int i = 0; i < result.size(); ++i)
            {
                LinearResult lresult = result.get(i);

                // check type
                for (int j = 0; j < decoders.size(); ++j)
                {
                    if (decoders.get(j).supports(lresult.type) == false)
                    {
                        continue; // unsupported
                    }

                    // add value to buffer
                    filtered.add(lresult);
                    // The break adds a result only once, even when several decoders support it.
                    break;
                }
            }
            return filtered;
        }

        /**
         * The list must not be empty, since element 0 seeds the maximum. On equal scores the
         * earliest result wins.
         */
        protected static LinearResult selectBestByScore(List<LinearResult> result)
        {
            LinearResult largest = result.get(0);
            double ratio = score(result.get(0));

            // vec over all
            for (int i = 0; i < result.size(); ++i)
            {
                // check candidates
                LinearResult lresult = result.get(i);

                double potence = score(lresult);
                if (ratio < potence)
                {
                    ratio = potence;
                    largest = lresult;
                }
            }
            return largest;
        }

        /**
         * The mask is pharmacode 1, patch code 2, both 3, and 4 for any other type.
         */
        protected static int typeFlags(LinearResult result)
        {
            int flags = 0;
            int patch = 2;
            int pharma = 1;
            int defaults = 4;

            // check for Pharma/Patching byte
            if (result.type.containsAny(DecodeType.PHARMACODE) == true)
            {
                flags = MathUtil.bitwiseOr(flags, pharma);
            }
            if (result.type.containsAny(DecodeType.PATCH_CODE) == true)
            {
                flags = MathUtil.bitwiseOr(flags, patch);
            }

            // default mask for other types
            if (0 == flags)
            {
                flags = defaults;
            }
            // return flag type
            return flags;
        }

        /**
         * The smallest single mask marks the lowest group; a result passes only when its own
         * mask equals it.
         */
        protected static List<LinearResult> filterByMinFlags(List<LinearResult> result)
        {
            List<LinearResult> filtered = new ArrayList<LinearResult>();

            // compute flags
            int flags = Integer.MAX_VALUE;
            // Example: masks 4, 1 and 3 give a minimum of 1. Only pure pharmacode results remain;
            // a result that is both pharmacode and patch code, mask 3, is dropped. If every mask
            // is 4, all results are kept.
            for (int i = 0; i < result.size(); ++i)
            {
                flags = Math.min(flags, ExpandedFilter.typeFlags(result.get(i)));
            }

            // keep results whose mask equals the lowest flags
            for (int i = 0; i < result.size(); ++i)
            {
                if ((flags == ExpandedFilter.typeFlags(result.get(i))) == false)
                {
                    continue; // low flagged
                }
                // add into filtered
                filtered.add(result.get(i));
            }
            // reference to filtered
            return filtered;
        }

        /**
         * Example: mean 1.0, scale 0.9 and ratio 0.8 give 1.0 × 0.3 × 0.2 = 0.06.
         */
        protected static double score(LinearResult result)
        {
            return
                    result.mean *
                            (result.scale - 0.6) *
                            (result.ratio - 0.6
                                    );
        }

        /**
         * Rows 0 to 3 map to weights 0.10, 0.15, 0.20 and 0.25. Any other row count falls back to
         * 0.10.
         */
        protected static double weightedScore(LinearResult result)
        {
            // weight depending on rows
            double weight = 0.10;
            switch (result.rows)
            {
                case 0:
                    weight = 0.10;
                    break;
                case 1:
                    weight = 0.15;
                    break;
                case 2:
                    weight = 0.20;
                    break;
                case 3:
                    weight = 0.25;
                    break;
                default:
                    weight = 0.10;
                    break;
            }

            // Continuing the score example with rows 2: index 0 gives 0.06 × 0.20 / ln(5.44) ≈
            // 0.0071, and index 10 gives 0.06 × 0.20 / ln(15.44) ≈ 0.0044.
            return result.mean
                    * (result.scale - 0.6)
                    * (result.ratio - 0.6)
                    * weight * (1.0 / Math.log(result.index + 5.43656365691809)); // weight decreasing with index
        }
    }
}

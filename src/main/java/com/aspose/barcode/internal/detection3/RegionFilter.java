/*
 * Thins a list of candidate regions using each region's spread per point, judged against the
 * largest such value in the list. Regions that are narrow, tall and low in sumSecond against
 * sumFirst are marked flipped and kept only within a band below that maximum. Other regions need a
 * larger share of it. Flipped survivors much smaller than the largest flipped one are then
 * dropped.
 */
package com.aspose.barcode.internal.detection3;

import com.aspose.barcode.internal.arrays.MathUtil;

import java.util.ArrayList;
import java.util.List;

class RegionFilter
{
    protected static boolean isCandidate(CandidateRegion region, float fMean, float fMax)
    {
        float perPoint = region.geometry.spread / region.points.size();
        // The flipped branch needs sumSecond under sumFirst / 12, boxWidth under half boxHeight,
        // secondaryScore at least 0.4 and perPoint under fMax / 3. With fMax 10, perPoint 3 is
        // flipped and kept, while perPoint 1 is rejected because it is under fMax / 8.
        if (region.sumSecond < region.sumFirst / 12.0F && region.geometry.boxWidth < region.geometry.boxHeight / 2.0 && (double) region.geometry.secondaryScore >= 0.40000000596046448 && (double)(perPoint * 3.0F) < (double)fMax)
        {
            if (perPoint * 8.0F < (double)fMax)
                return false;
            region.flipped = true;
        }
        else
        {
            if ((double)region.sumFirst / 8.0 < (double) region.sumSecond && (double)(perPoint * 3.0F) < (double)fMax)
                return false;
            // Non-flipped regions survive only with perPoint of at least fMax / 4.
            if ((double)(perPoint * 4.0F) < (double)fMax)
                return false;
        }

        return true;
    }

    public static List<CandidateRegion> filterCandidates(List<CandidateRegion> regions)
    {
        ArrayList<CandidateRegion> candidates = new ArrayList<>();
        float sum = 0.0F;
        float maxPerPoint = 0.0F;
        for (CandidateRegion region : regions)
        {
            float perPoint = region.geometry.spread / region.points.size();
            sum += perPoint;
            if (maxPerPoint < perPoint)
                maxPerPoint = perPoint;
        }

        float mean = sum / regions.size();
        for (CandidateRegion region : regions)
            if (isCandidate(region, mean, maxPerPoint))
                candidates.add(region);

        int maxArea = 0;
        for (CandidateRegion region : candidates)
        {
            if (region.flipped)
                maxArea = MathUtil.max(maxArea, region.geometry.extent.getWidth() * region.geometry.extent.getHeight());
        }

        ArrayList result = new ArrayList();
        for (CandidateRegion region : candidates)
        {
            if (region.flipped)
            {
                // A flipped region stays if its extent is at least a quarter of the largest
                // flipped extent. With a largest area of 400, area 120 (ratio 3.3) stays and area
                // 90 (ratio 4.4) goes.
                float ratio = (float) maxArea / ((float) (region.geometry.extent.getWidth() * region.geometry.extent.getHeight()));
                if (ratio < 4.0F)
                    result.add(region);
            }
            else
                result.add(region);
        }

        return result;
    }
}

/*
 * Groups four detected pattern pairs into one candidate layout and rates it. The constructor
 * stores the pairs both as a list and as four named fields, averages their eight module sizes and
 * takes the mirrored flag from the first pair. It then scores the group through computeScore.
 * computeScore runs a chain of geometric checks whose thresholds come from the nested
 * QualityLimits, chosen by the quality mode. Any failed check or any thrown error gives a score of
 * 0; otherwise the final angle measure becomes the score.
 */
package com.aspose.barcode.internal.aztec;

import com.aspose.barcode.barcoderecognition.BarcodeQualityMode;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.collections.ObjectList;
import lombok.Getter;
import lombok.Setter;

import java.util.Arrays;

/// <summary>
/// Holds the internal candidate descriptor to show the possible layout
/// </summary>
class Candidate
{
    /**
     * The same four pairs in order first to fourth; the constructor's averaging loop reads from
     * this list.
     */
    @Getter
    @Setter
    private ObjectList<PatternPair> points;

    @Getter
    @Setter
    private PatternPair first;

    @Getter
    @Setter
    private PatternPair second;

    @Getter
    @Setter
    private PatternPair third;

    @Getter
    @Setter
    private PatternPair fourth;

    /**
     * Mean of the eight module sizes, two per pair.
     */
    @Getter
    @Setter
    private float averageModuleSize;

    /**
     * Zero marks a rejected candidate, since every failed check in computeScore returns 0.
     */
    @Getter
    @Setter
    private double score;

    @Getter
    @Setter
    private boolean mirrored;

    /** 
     Initializes a new instance of the <see cref="Candidate" /> class.
     
    */
    public Candidate(PatternPair first, PatternPair second, PatternPair third, PatternPair fourth,
                     BarcodeQualityMode qualityMode)
    {
        ObjectList<PatternPair> points = new ObjectList<PatternPair>();
        points.addItem(first);
        points.addItem(second);
        points.addItem(third);
        points.addItem(fourth);
        this.setPoints(points);
        this.setFirst(first);
        this.setSecond(second);
        this.setThird(third);
        this.setFourth(fourth);

        this.setAverageModuleSize(0.0F);
        // Sums firstModuleSize and secondModuleSize of each pair; dividing by size()*2 (eight
        // here) gives the mean, e.g. sizes 4 and 6 in every pair sum to 40 and give 5.
        for (int i = 0; i < this.getPoints().size(); i++)
        {
            this.setAverageModuleSize(this.getAverageModuleSize() + this.getPoints().getItem(i).firstModuleSize);
            this.setAverageModuleSize(this.getAverageModuleSize() + this.getPoints().getItem(i).secondModuleSize);
        }

        this.setAverageModuleSize(this.getAverageModuleSize() / (this.getPoints().size() * 2));
        this.setScore(com.aspose.barcode.internal.aztec.Candidate.computeScore(first, second, third, fourth, qualityMode));
        // The flag is taken from the first pair only; the other three pairs' flags are not
        // consulted.
        this.setMirrored(this.getFirst().mirrored);
    }

    /**
     Compute the quality limits for score calculation
     */
    private static class QualityLimits
    {
        /**
         * Same in every mode: each side length may be at most this many times the mean module size
         * of its two end pairs.
         */
        public int sideLimit = 189;
        /**
         * Upper bound on the ratio of the largest to the smallest pattern height among the eight
         * patterns.
         */
        public float diagonalLimit = 1.5f;
        /**
         * Minimum accepted score; anything lower is turned into 0.
         */
        public float scoreLimit = 0.9f;

        public QualityLimits(BarcodeQualityMode qualityMode)
        {
            // LOW and any other mode share the looser limits; only HIGH tightens the height ratio
            // to 1.3 and raises the minimum score to 0.92.
            switch (qualityMode)
            {
                case LOW:
                    diagonalLimit = 1.5f;
                    scoreLimit = 0.9f;
                    break;
                case HIGH:
                    diagonalLimit = 1.3f;
                    scoreLimit = 0.92f;
                    break;
                default:
                    diagonalLimit = 1.5f;
                    scoreLimit = 0.9f;
                    break;
            }
        }
    }

    /**
     Calculates the quality score.
     @param first The point 1.
     @param second The point 2.
     @param third The point 3.
     @param fourth The point 4.
     @param qualityMode The quality mode selecting the limits.
     @return The quality score, or 0 if the candidate is rejected.
     */
    private static double computeScore(PatternPair first, PatternPair second, PatternPair third, PatternPair fourth, BarcodeQualityMode qualityMode)
    {
        double score;
        try
        {
            QualityLimits qualityLimits = new QualityLimits(qualityMode);
            // First gate: the four centres, in order, must pass GeometryUtils.isDiamond or the
            // candidate scores 0.
            if (!GeometryUtils.isDiamond(
                    new Quadrangle(first.center, second.center, third.center, fourth.center)))
            {
                return 0.0;
            }

            double[] psizes = new double[]{first.firstPattern.meanHeight, first.secondPattern.meanHeight,
                    second.firstPattern.meanHeight, second.secondPattern.meanHeight,
                    third.firstPattern.meanHeight, third.secondPattern.meanHeight,
                    fourth.firstPattern.meanHeight, fourth.secondPattern.meanHeight};
            // Sorting the eight heights puts the minimum at index 0 and the maximum at index 7;
            // heights 10 and 16 give 1.6, rejected under both 1.5 and 1.3.
            Arrays.sort(psizes);
            double minSize = psizes[0];
            double maxSize = psizes[7];
            if (maxSize / minSize > qualityLimits.diagonalLimit)
            {
                return 0.0;
            }

            // Each side is a centre-to-centre distance plus one; left joins first and fourth,
            // right second and third, top first and second, bottom fourth and third.
            float leftSide = (float) GeometryUtils.distance(first.center, fourth.center) + 1;
            float rightSide = (float) GeometryUtils.distance(second.center, third.center) + 1;
            float topSide = (float) GeometryUtils.distance(first.center, second.center) + 1;
            float bottomSide = (float) GeometryUtils.distance(fourth.center, third.center) + 1;
            // Left and right sides are measured against secondModuleSize, top and bottom against
            // firstModuleSize; a right side of 1000 over module sizes 4 and 6 gives 200, above
            // 189, so it is rejected.
            if (rightSide / ((second.secondModuleSize + third.secondModuleSize) / 2) > qualityLimits.sideLimit)
            {
                return 0.0;
            }

            if (leftSide / ((first.secondModuleSize + fourth.secondModuleSize) / 2) > qualityLimits.sideLimit)
            {
                return 0.0;
            }

            if (topSide / ((second.firstModuleSize + first.firstModuleSize) / 2) > qualityLimits.sideLimit)
            {
                return 0.0;
            }

            if (bottomSide / ((fourth.firstModuleSize + third.firstModuleSize) / 2) > qualityLimits.sideLimit)
            {
                return 0.0;
            }

            // The score is what GeometryUtils.angleFromRay returns for third, second and first
            // relative to a point that pointAlongSegment derives from fourth, second and 3.5*y,
            // where y sums two module sizes.
            float y = fourth.firstModuleSize + third.firstModuleSize;
            score = GeometryUtils.angleFromRay(
                    GeometryUtils.pointAlongSegment(fourth.center, second.center, 3.5f * y),
                    third.center, second.center, first.center);
            if (score < qualityLimits.scoreLimit)
            {
                return 0.0;
            }
        }
        catch (Throwable e)
        {
            // Any Throwable raised during the checks makes the score 0 instead of propagating.
            score = 0.0;
            Exception ex = new Exception(e.getMessage(), e);
        }
        return score;
    }
}

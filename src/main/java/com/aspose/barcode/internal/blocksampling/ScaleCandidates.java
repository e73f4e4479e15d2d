/*
 * Chooses module grid sizes for a detected barcode quadrilateral and resizes the image to the
 * chosen one. The collect methods measure two edges of the region, divide by the current
 * per-module scale to estimate module counts, and ask QrVersion or SymbolSize for matching sizes
 * with scores. They optionally repeat this with uniform scales, drop pairs repeating an earlier
 * width and height, and return ScaleParams in ascending score order. isAcceptableSize and
 * hasMatchingFormat test a single candidate. prepareResize warps and binarizes the region for one
 * candidate.
 */
package com.aspose.barcode.internal.blocksampling;

import com.aspose.barcode.internal.arrays.DoubleHelper;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Quadrilateral;
import com.aspose.barcode.internal.binarization.Warper;
import com.aspose.barcode.internal.datamatrix2.DetectionState;
import com.aspose.barcode.internal.datamatrix3.SymbolSize;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.qrversion.QrVersion;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.collections.ObjectList;

import java.util.Comparator;

public class ScaleCandidates {

    /**
     * Target size is scale times module count, rounded: scaleX 2.4 and width 21 give 50.4, so 50
     * pixels. The flag selects Warper.warpInclusive over Warper.warp.
     */
    public static ResizeState prepareResize(Quadrilateral quad, ByteBitmap2 binarizedImage,
                                            ScaleParams scale, boolean flag, Cancelable cancelable)
    {
        int width = (int) MathUtil.round(scale.scaleX * scale.width);
        int height = (int) MathUtil.round(scale.scaleY * scale.height);
        ByteBitmap2 resized = null;

        if (flag)
        {
            resized = Warper.warpInclusive(binarizedImage, new Dimension2(width, height), quad, (byte)-1);
        }
        else
        {
            resized = Warper.warp(binarizedImage, new Dimension2(width, height), quad, (byte)-1);
        }

        ByteBitmap2 result = Binarizer.binarizeSauvolaDefaultWith(resized, cancelable);

        // The corners are the result bitmap's own pixel corners, with origin bottom-left and left
        // top-left, so later steps treat the whole bitmap as the symbol. Bounds keep the source
        // quadrilateral.
        DetectionState corners = new DetectionState();
        corners.right = new PointF(result.width - 1, result.height - 1);
        corners.origin = new PointF(0, result.height - 1);
        corners.left = new PointF(0, 0);
        corners.corner = new PointF(result.width - 1, 0);
        corners.bounds = new Quadrangle(quad);

        // sourceImage receives the warped image before binarization; resultImage receives the
        // binarized one.
        return new ResizeState(new ScaleParams(scale), resized, result, corners);
    }

    /**
     * The +1 turns the distance between end pixels into a pixel count: ends 0 and 99 apart give
     * 100. The per-axis module estimates then go to computeRatioScore, whose max makes the swapped
     * argument order irrelevant.
     */
    public static double computeAspectScore(Quadrangle quad, ScaleParams scale)
    {
        double dist = GeometryUtils.distance(quad.bottomLeft, quad.bottomRight) + 1;
        double distX = dist / scale.scaleX;
        dist = GeometryUtils.distance(quad.bottomLeft, quad.topLeft) + 1;
        double distY = dist / scale.scaleY;
        dist = computeRatioScore(distY, distX);
        return dist;
    }

    /**
     * Returns the larger estimate divided by 7, clamped to 2..5. Example: 40 and 28 give 40 / 7 ≈
     * 5.71, clamped to 5; 10 and 8 give 1.43, raised to 2.
     */
    public static double computeRatioScore(double distX, double distY)
    {
        final double syn = 7;
        final double maxv = 5;
        final double minv = 2;

        double maxScaledDim = MathUtil.max(distX, distY) / syn;
        double dist = MathUtil.max(minv, MathUtil.min(maxv, maxScaledDim));
        return dist;
    }

    /**
     * Null returns false. Both scales must be at least 0.9, neither may exceed the other by more
     * than 1.7 times, and QrVersion must know the height by width size. Example: scales 1.0 and
     * 1.8 give a ratio of 1.8 and are rejected.
     */
    public static boolean isAcceptableSize(ScaleParams scale)
    {
        if (scale != null)
        {
            final double minScaleRatio = 0.9;
            final double maxDimRatio = 1.7;
            if (!(scale.scaleX < minScaleRatio) && !(scale.scaleY < minScaleRatio) &&
                    !(scale.scaleX / scale.scaleY > maxDimRatio) && !(scale.scaleY / scale.scaleX > maxDimRatio))
            {
                QrVersion version = QrVersion.findByDimensions(scale.height, scale.width);
                if (version != null)
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Only asks SymbolSize whether the height by width pair is a known size.
     */
    public static boolean hasMatchingFormat(ScaleParams scale)
    {
        SymbolSize format = SymbolSize.ofSize(scale.height, scale.width);
        return format != null;
    }

    /**
     * Uses QrVersion sizes via buildAlternateCandidates. With flag set, three more passes use a
     * uniform scale: the smaller, the larger and the mean of the two. Base scales 2.0 and 3.0 give
     * extra passes at 2.0, 3.0 and 2.5.
     */
    public static ObjectList<ScaleParams> collectScaledCandidates(double baseX, double baseY,
                                                                  double dist1, double dist2, boolean flag, double scoreFactor)
    {
        // sorted in ascending score order
        ObjectList<Pair<ScaleParams, Double>> resizedCandidates = new ObjectList<Pair<ScaleParams, Double>>();
        resizedCandidates.addRange(buildAlternateCandidates(baseX, baseY, dist1, dist2, scoreFactor));

        if (flag)
        {
            // iterate over the larger or smaller scale instead
            double localScaleX = MathUtil.min(baseX, baseY);
            double localScaleY = localScaleX;
            resizedCandidates.addRange(buildAlternateCandidates(localScaleX, localScaleY, dist1, dist2, scoreFactor));

            localScaleX = MathUtil.max(baseX, baseY);
            localScaleY = localScaleX;
            resizedCandidates.addRange(buildAlternateCandidates(localScaleX, localScaleY, dist1, dist2, scoreFactor));

            localScaleX = (MathUtil.max(baseX, baseY) + MathUtil.min(baseX, baseY)) / 2;
            localScaleY = localScaleX;
            resizedCandidates.addRange(buildAlternateCandidates(localScaleX, localScaleY, dist1, dist2, scoreFactor));
        }

        // remove different cases resulting in the same rounded size
        ObjectList<ScaleParams> result = new ObjectList<ScaleParams>();
        // Deduplication keeps the first pair for each size, so the base pass's score wins over
        // later passes with the same size.
        ObjectList<Pair<ScaleParams, Double>> candidates = removeDuplicateCandidates(resizedCandidates);

        ScoreComparator comparer = new ScoreComparator();
        candidates.sort(comparer);

        for (int i = 0; i < candidates.size(); ++i)
        {
            result.addItem(candidates.getItem(i).first);
        }

        return result;
    }

    /**
     * Module estimates are edge length over scale, height first. Each size gets a new scale from
     * the measured length: dist1 101 over width 20 gives scaleX 5.05.
     */
    protected static ObjectList<Pair<ScaleParams, Double>> buildCandidates(double localScaleX, double localScaleY,
                                                                       double dist1, double dist2, double scoreFactor)
    {
        ObjectList<Pair<ScaleParams, Double>> resizedCandidates = new ObjectList<Pair<ScaleParams, Double>>();
        ObjectList<Pair<SymbolSize, Double>> grid = SymbolSize.findCandidates(dist2 / localScaleY, dist1 / localScaleX, scoreFactor);
        for (int i = 0; i < grid.size(); ++i)
        {
            Pair<SymbolSize, Double> pair = grid.getItem(i);
            int finalSizeX = pair.first.width;
            int finalSizeY = pair.first.height;
            ScaleParams item = new ScaleParams(dist1 / finalSizeX, dist2 / finalSizeY, finalSizeX, finalSizeY);
            resizedCandidates.addItem(new Pair<ScaleParams, Double>(item, pair.second));
        }
        return resizedCandidates;
    }

    /**
     * Quadratic scan: a pair is dropped when an already kept pair has the same width and height,
     * so input order decides which score survives.
     */
    protected static ObjectList<Pair<ScaleParams, Double>> removeDuplicateCandidates(
            ObjectList<Pair<ScaleParams, Double>> resizedCandidates)
    {
        ObjectList<Pair<ScaleParams, Double>> candidates = new ObjectList<Pair<ScaleParams, Double>>();

        for (int i = 0; i < resizedCandidates.size(); ++i)
        {
            Pair<ScaleParams, Double> pair = resizedCandidates.getItem(i);
            boolean flag = true;
            for (int j = 0; j < candidates.size(); ++j)
            {
                Pair<ScaleParams, Double> pn = candidates.getItem(j);
                if (pair.first.width == pn.first.width && pair.first.height == pn.first.height)
                {
                    flag = false;
                    break;
                }
            }
            if (flag)
            {
                candidates.addItem(pair);
            }
        }

        return candidates;
    }

    /**
     * Measures the bottom and left edges with the +1 pixel count, derives scoreFactor through
     * computeRatioScore, then follows the QrVersion path of collectScaledCandidates.
     */
    public static ObjectList<ScaleParams> collectCandidatesFor(Quadrangle quad, ScaleParams scale, boolean flag)
    {
        double localScaleX = scale.scaleX;
        double localScaleY = scale.scaleY;

        double dist = GeometryUtils.distance(quad.bottomLeft, quad.bottomRight) + 1;
        double scaleX = dist;
        dist = GeometryUtils.distance(quad.topLeft, quad.bottomLeft) + 1;
        double scaleY = dist;
        double scoreFactor = computeRatioScore(scaleY / localScaleY, scaleX / localScaleX);
        return collectScaledCandidates(localScaleX, localScaleY, scaleX, scaleY, flag, scoreFactor);
    }

    /**
     * Mirrors collectScaledCandidates but draws sizes from SymbolSize via buildCandidates. The
     * edges are origin to right for width and origin to left for height.
     */
    public static ObjectList<ScaleParams> collectCandidates(DetectionState corners, boolean flag, double scoreFactor)
    {
        double localScaleX = corners.scaleX;
        double localScaleY = corners.scaleY;

        double dist1 = GeometryUtils.distance(corners.origin, corners.right) + 1;
        double dist2 = GeometryUtils.distance(corners.origin, corners.left) + 1;

        ObjectList<Pair<ScaleParams, Double>> resizedCandidates = new ObjectList<Pair<ScaleParams, Double>>();
        resizedCandidates.addRange(buildCandidates(localScaleX, localScaleY, dist1, dist2, scoreFactor));

        if (flag)
        {
            // iterate over the larger or smaller scale instead
            double localScaleX2 = MathUtil.min(corners.scaleX, corners.scaleY);
            double localScaleY2 = localScaleX2;
            resizedCandidates.addRange(buildCandidates(localScaleX2, localScaleY2, dist1, dist2, scoreFactor));

            localScaleX2 = MathUtil.max(corners.scaleX, corners.scaleY);
            localScaleY2 = localScaleX2;
            resizedCandidates.addRange(buildCandidates(localScaleX2, localScaleY2, dist1, dist2, scoreFactor));

            localScaleX2 = (corners.scaleX + corners.scaleY) / 2;
            localScaleY2 = localScaleX2;
            resizedCandidates.addRange(buildCandidates(localScaleX2, localScaleY2, dist1, dist2, scoreFactor));
        }

        // remove different cases resulting in the same rounded size
        ObjectList<ScaleParams> result = new ObjectList<ScaleParams>();
        ObjectList<Pair<ScaleParams, Double>> candidates = removeDuplicateCandidates(resizedCandidates);

        ScoreComparator comparer = new ScoreComparator();
        candidates.sort(comparer);

        for (int i = 0; i < candidates.size(); ++i)
        {
            result.addItem(candidates.getItem(i).first);
        }

        return result;
    }

    /**
     * Orders candidate pairs by their Double score using DoubleHelper.compare. It is only used to
     * sort the Pair lists built in this class.
     */
    private static class ScoreComparator implements Comparator
    {
        public int compareScores(Pair<ScaleParams, Double> px, Pair<ScaleParams, Double> py)
        {
            return DoubleHelper.compare(px.second.doubleValue(), py.second.doubleValue());
        }

        @Override
        public int compare(Object o1, Object o2)
        {
            return compareScores((Pair<ScaleParams, Double>)o1, (Pair<ScaleParams, Double>)o2);
        }
    }

    /**
     * The version's getHeight becomes the width field and getWidth the height field, with each
     * scale recomputed as edge length over that count.
     */
    protected static ObjectList<Pair<ScaleParams, Double>> buildAlternateCandidates(double localScaleX, double localScaleY, double dist1, double dist2, double scoreFactor)
    {
        ObjectList<Pair<ScaleParams, Double>> resizedCandidates = new ObjectList<Pair<ScaleParams, Double>>();
        ObjectList<Pair<QrVersion, Double>> grid = QrVersion.findCandidates(dist2 / localScaleY, dist1 / localScaleX, scoreFactor);
        for (int i = 0; i < grid.size(); ++i)
        {
            Pair<QrVersion, Double> pair = grid.getItem(i);
            int finalSizeX = pair.first.getHeight();
            int finalSizeY = pair.first.getWidth();
            ScaleParams item = new ScaleParams(dist1 / finalSizeX, dist2 / finalSizeY, finalSizeX, finalSizeY);
            resizedCandidates.addItem(new Pair<ScaleParams, Double>(item, pair.second));
        }
        return resizedCandidates;
    }

    /**
     * Takes both edges and the per-axis scales from the DetectionState, then follows the QrVersion
     * path with the caller's scoreFactor.
     */
    public static ObjectList<ScaleParams> collectCandidatesFromBounds(DetectionState corners, boolean flag, double scoreFactor)
    {
        double dist1 = GeometryUtils.distance(corners.origin, corners.right) + 1;
        double dist2 = GeometryUtils.distance(corners.origin, corners.left) + 1;
        return collectScaledCandidates(corners.scaleX, corners.scaleY, dist1, dist2, flag, scoreFactor);
    }
}

/*
 * Reads a symbol's format value and version number by sampling small grids beside its three
 * corners and matching the sampled bits against the code tables in ModuleTables by bit distance.
 * decodeFormatInfo drives the search: it estimates the version from the module scale, then runs up
 * to four sampling strategies. Each strategy reads two 15-bit format copies and two 18-bit version
 * copies, and the lowest-distance match seen so far is kept. The search stops as soon as both
 * distances are within the current tolerance. The static cell lists, filled once when the class
 * loads, give the grid cells that writeBits copies for each copy of the bits.
 */
package com.aspose.barcode.internal.qrdecode;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.binarization.BitmapOps;
import com.aspose.barcode.internal.binarization.Quadrilateral;
import com.aspose.barcode.internal.decoding.ModuleTables;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.arrays.Triple;

class QrFormatHelper
{
    /**
     * Fifteen (x, y) cells of the 9x9 grid near cornerA, holding the first format copy; column 6
     * and row 6 are skipped.
     */
    protected static com.aspose.barcode.internal.collections.ObjectList<IntPoint> formatCellsTop = new com.aspose.barcode.internal.collections.ObjectList<IntPoint>();
    /**
     * Seven cells down column 8 of the first rotated 11x11 grid; they fill positions 0 to 6 of the
     * second format copy.
     */
    protected static com.aspose.barcode.internal.collections.ObjectList<IntPoint> formatCellsSide1;
    protected static com.aspose.barcode.internal.collections.ObjectList<IntPoint> formatCellsSide2;
    /**
     * Eighteen cells in columns 0 to 2 of the third grid, read from row 5 up to row 0 and from x =
     * 2 down to 0 within each row.
     */
    protected static com.aspose.barcode.internal.collections.ObjectList<IntPoint> versionCellsA;
    /**
     * Eighteen cells in rows 0 to 2 of the second grid, walked from column 5 down to 0, mirroring
     * versionCellsA with x and y swapped.
     */
    protected static com.aspose.barcode.internal.collections.ObjectList<IntPoint> versionCellsB;

    /**
     * Returns a 1-based index into ModuleTables.sizes, so a scale closest to sizes[3] gives 4. The
     * scan stops at the first entry whose distance does not shrink, which relies on the table
     * being ordered, and on a tie the earlier index wins.
     */
    protected static int nearestVersion(float f)
    {
        int ind = 1;
        float closest = MathUtil.abs(f - ModuleTables.sizes[0]);
        // the table is walked only while the distance keeps shrinking
        for (int i = 1; i < ModuleTables.sizes.length; i++)
        {
            float distance = MathUtil.abs(f - ModuleTables.sizes[i]);
            if (distance < closest)
            {
                ind = i + 1;
                closest = distance;
            }
            else
            {
                break;
            }
        }
        return ind;
    }

    public static DetectionResult.FormatInfo decodeFormatInfo(DetectionResult detection, ByteBitmap2 bmp)
    {
        // The averaged module scale from the three corners picks the starting version estimate.
        float scale = PatternLocator.estimateScale(detection.cornerA, detection.cornerB, detection.cornerC).average;
        int versionMin = nearestVersion(scale);
        // A distance of Integer.MAX_VALUE means no match has been read yet, so any real candidate
        // replaces it through minCandidate.
        FormatCandidate bestR = new FormatCandidate(0, Integer.MAX_VALUE);
        FormatCandidate bestV = new FormatCandidate(0, Integer.MAX_VALUE);
        FormatCandidate best;

        // For versions up to 5 the estimate is taken as exact with distance 0, so every
        // maxVDistance < bestV.distance test below fails and the version bits are never read.
        if (versionMin <= 5)
        {
            bestV = new FormatCandidate(versionMin, 0);
        }

        // Version 6 is given distance 1, so the strict passes below still read the version bits,
        // but the relaxed passes (tolerance 1) accept the estimate without reading them.
        if (versionMin == 6)
        {
            bestV = new FormatCandidate(versionMin, 1);
        }

        // Tolerances start at 0, so the first two passes run until both a format match and a
        // version match with no bit errors have been found.
        int maxFDistance = 0;
        int maxVDistance = 0;

        if (maxFDistance < bestR.distance || maxVDistance < bestV.distance)
        {
            // Pass 1 samples grids refined against the image without filtering, so each bit row is
            // binarized and inverted by normalizeCandidates before matching.
            Triple<ByteBitmap2, ByteBitmap2, ByteBitmap2> regions = sampleRegions(formatRegionsFrom(bmp, detection), bmp, 5, 0, 0, false);
            best = bestFormatCandidate(normalizeCandidates(readFormatBits(regions)));
            bestR = minCandidate(bestR, best);

            if (maxVDistance < bestV.distance)
            {
                best = bestVersionCandidate(normalizeCandidates(readVersionBits(regions)));
                bestV = minCandidate(bestV, best);
            }
        }

        if (maxFDistance < bestR.distance || maxVDistance < bestV.distance)
        {
            // Pass 2 samples the grids built purely from the detected corners and points, using
            // the filtered, already inverted sampler.
            Triple<ByteBitmap2, ByteBitmap2, ByteBitmap2> regions = sampleRegionsFiltered(formatRegions(detection), bmp, 5, 0, 0, false);
            best = bestFormatCandidate(readFormatBits(regions));
            bestR = minCandidate(bestR, best);

            if (maxVDistance < bestV.distance)
            {
                best = bestVersionCandidate(readVersionBits(regions));
                bestV = minCandidate(bestV, best);
            }
        }

        // From here on, one wrong bit is accepted in either value before the remaining strategies
        // are skipped.
        maxFDistance = 1;
        maxVDistance = 1;

        if (maxFDistance < bestR.distance || maxVDistance < bestV.distance)
        {
            // Pass 3 builds the grids from the module count of the estimated version rather than
            // from fixed corner geometry.
            Triple<ByteBitmap2, ByteBitmap2, ByteBitmap2> regions = sampleRegionsFiltered(versionRegions(detection), bmp, 5, 0, 0, false);
            best = bestFormatCandidate(readFormatBits(regions));
            bestR = minCandidate(bestR, best);

            if (maxVDistance < bestV.distance)
            {
                best = bestVersionCandidate(readVersionBits(regions));
                bestV = minCandidate(bestV, best);
            }
        }

        if (maxFDistance < bestR.distance || maxVDistance < bestV.distance)
        {
            Triple<Quadrilateral, Quadrilateral, Quadrilateral> regions = formatRegions(detection);
            // Pass 4 resamples the corner-based grids shifted by one pixel in each direction,
            // starting unshifted, with adaptive sampling enabled.
            IntPoint[] offsets = new IntPoint[] { new IntPoint(0, 0), new IntPoint(-1, 0), new IntPoint(1, 0), new IntPoint(0, -1), new IntPoint(0, 1) };

            for (int o = 0; o < offsets.length; o++)
            {
                IntPoint pt = offsets[o];
                Triple<ByteBitmap2, ByteBitmap2, ByteBitmap2> adjusted = sampleRegionsFiltered(regions, bmp, 5, pt.getX(), pt.getY(), true);
                best = bestFormatCandidate(readFormatBits(adjusted));
                bestR = minCandidate(bestR, best);

                if (maxVDistance < bestV.distance)
                {
                    best = bestVersionCandidate(readVersionBits(adjusted));
                    bestV = minCandidate(bestV, best);
                }

                // The offset loop stops at the first shift that brings both distances within
                // tolerance, so later offsets are never sampled.
                if (maxFDistance >= bestR.distance && maxVDistance >= bestV.distance)
                {
                    break;
                }
            }
        }

        // A format match with 4 or more differing bits, or a version match with 5 or more, yields
        // null. This also applies when one of them was never read and still holds
        // Integer.MAX_VALUE.
        return (3 < bestR.distance || 4 < bestV.distance) ? null : buildFormatInfo(bestR, bestV);
    }

    /**
     * Wraps each bit array as a one-row bitmap, applies Otsu binarization, and inverts the result.
     * This gives the unfiltered samples from sampleRegions the same polarity as
     * sampleRegionsFiltered output. The output keeps the input's order and count.
     */
    private static com.aspose.barcode.internal.collections.ObjectList<byte[]> normalizeCandidates(com.aspose.barcode.internal.collections.ObjectList<byte[]> candidates)
    {
        com.aspose.barcode.internal.collections.ObjectList<byte[]> normalized = new com.aspose.barcode.internal.collections.ObjectList<byte[]>();

        for (int i = 0; i < candidates.size(); i++)
        {
            ByteBitmap2 warp = new ByteBitmap2(candidates.get(i).length, 1);
            warp.data = candidates.get(i);
            ByteBitmap2 binary = QRDecoder.invert(Binarizer.binarizeOtsu(warp));
            normalized.add(binary.data);
        }

        return normalized;
    }

    /**
     * Copies the cell at each point into bits[offset + i] in list order. bits must have room for
     * offset + pts.size() entries, or Java throws ArrayIndexOutOfBoundsException.
     */
    public static void writeBits(ByteBitmap2 bmp, com.aspose.barcode.internal.collections.ObjectList<IntPoint> pts, int offset, byte[] bits)
    {
        int i = 0;

        while (i < pts.size())
        {
            bits[i + offset] = bmp.getCell(pts.getItem(i).getX(), pts.getItem(i).getY());
            i++;
        }
    }

    /**
     * Builds a 9x9 grid at cornerA and 11x11 grids at cornerC and cornerB from the detected
     * corners and points. The two side grids are rotated one step with opposite flags, and the
     * side and version cell lists index these rotated grids.
     */
    protected static Triple<Quadrilateral, Quadrilateral, Quadrilateral> formatRegions(DetectionResult detection)
    {
        Quadrilateral top = PatternLocator.gridFromCorners(detection.cornerA, detection.pointA, detection.pointB, detection.pointC, detection.pointD, 9.0F, 9.0F);
        Quadrilateral side1 = PatternLocator.gridFromCorners(detection.cornerC, detection.pointC, detection.pointA, detection.pointD, detection.pointB, 11.0F, 11.0F);
        Quadrilateral side2 = PatternLocator.gridFromCorners(detection.cornerB, detection.pointB, detection.pointD, detection.pointA, detection.pointC, 11.0F, 11.0F);
        side1 = PatternLocator.rotateCorners(side1, 1, true);
        side2 = PatternLocator.rotateCorners(side2, 1, false);
        return new Triple<Quadrilateral, Quadrilateral, Quadrilateral>(top, side1, side2);
    }

    /**
     * Same three regions as formatRegions, but refineGrid also takes the image. The 9 and 11 cell
     * counts must match the sizes sampleRegions warps to.
     */
    protected static Triple<Quadrilateral, Quadrilateral, Quadrilateral> formatRegionsFrom(ByteBitmap2 img, DetectionResult detection)
    {
        Quadrilateral g1 = PatternLocator.refineGrid(img, detection.cornerA, detection.pointA, detection.pointB, detection.pointC, 9, 9);
        Quadrilateral g2 = PatternLocator.refineGrid(img, detection.cornerC, detection.pointC, detection.pointA, detection.pointD, 11, 11);
        Quadrilateral g3 = PatternLocator.refineGrid(img, detection.cornerB, detection.pointB, detection.pointD, detection.pointA, 11, 11);
        g2 = PatternLocator.rotateCorners(g2, 1, true);
        g3 = PatternLocator.rotateCorners(g3, 1, false);
        return new Triple<Quadrilateral, Quadrilateral, Quadrilateral>(g1, g2, g3);
    }

    /**
     * Repeats the version estimate from decodeFormatInfo and passes that version's module count
     * from sizes[v - 1] as each grid's first size, with 9 or 11 as the second.
     */
    protected static Triple<Quadrilateral, Quadrilateral, Quadrilateral> versionRegions(DetectionResult detection)
    {
        float scale = PatternLocator.estimateScale(detection.cornerA, detection.cornerB, detection.cornerC).average;
        int v = nearestVersion(scale);
        float gridSize = ModuleTables.sizes[v - 1];
        Quadrilateral g1 = PatternLocator.gridFromFourPoints(detection.pointA, detection.pointB, detection.pointC, detection.pointD, gridSize, 9.0F);
        Quadrilateral g2 = PatternLocator.gridFromFourPoints(detection.pointC, detection.pointA, detection.pointD, detection.pointB, gridSize, 11.0F);
        Quadrilateral g3 = PatternLocator.gridFromFourPoints(detection.pointB, detection.pointD, detection.pointA, detection.pointC, gridSize, 11.0F);
        g2 = PatternLocator.rotateCorners(g2, 1, true);
        g3 = PatternLocator.rotateCorners(g3, 1, false);
        return new Triple<Quadrilateral, Quadrilateral, Quadrilateral>(g1, g2, g3);
    }

    /**
     * Warps each region to 9x9 or 11x11 cells with a one-cell margin and the filtering flag set,
     * then inverts each bitmap. The result is ready for direct matching.
     */
    protected static Triple<ByteBitmap2, ByteBitmap2, ByteBitmap2> sampleRegionsFiltered(Triple<Quadrilateral, Quadrilateral, Quadrilateral> quads, ByteBitmap2 img, int thr, int moveX, int moveY, boolean adapt)
    {
        int margin = 1;
        ByteBitmap2 s1 = QRDecoder.invert(BitmapOps.warpAndFilter(quads.first, img, 9, 9, thr, margin, moveX, moveY, adapt, true));
        ByteBitmap2 s2 = QRDecoder.invert(BitmapOps.warpAndFilter(quads.second, img, 11, 11, thr, margin, moveX, moveY, adapt, true));
        ByteBitmap2 s3 = QRDecoder.invert(BitmapOps.warpAndFilter(quads.third, img, 11, 11, thr, margin, moveX, moveY, adapt, true));
        return new Triple<ByteBitmap2, ByteBitmap2, ByteBitmap2>(s1, s2, s3);
    }

    /**
     * Same warps with the filtering flag off and no inversion; callers pass the result through
     * normalizeCandidates.
     */
    protected static Triple<ByteBitmap2, ByteBitmap2, ByteBitmap2> sampleRegions(Triple<Quadrilateral, Quadrilateral, Quadrilateral> quads, ByteBitmap2 img, int thr, int moveX, int moveY, boolean adapt)
    {
        int margin = 1;
        ByteBitmap2 s1 = BitmapOps.warpAndFilter(quads.first, img, 9, 9, thr, margin, moveX, moveY, adapt, false);
        ByteBitmap2 s2 = BitmapOps.warpAndFilter(quads.second, img, 11, 11, thr, margin, moveX, moveY, adapt, false);
        ByteBitmap2 s3 = BitmapOps.warpAndFilter(quads.third, img, 11, 11, thr, margin, moveX, moveY, adapt, false);
        return new Triple<ByteBitmap2, ByteBitmap2, ByteBitmap2>(s1, s2, s3);
    }

    /**
     * Returns two 15-bit copies: the first from the top grid, the second built from the two side
     * grids.
     */
    protected static com.aspose.barcode.internal.collections.ObjectList<byte[]> readFormatBits(Triple<ByteBitmap2, ByteBitmap2, ByteBitmap2> imgs)
    {
        byte[] bits1 = new byte[15];
        byte[] bits2 = new byte[15];
        writeBits(imgs.first, formatCellsTop, 0, bits1);
        // the second copy is split across the two side regions
        writeBits(imgs.second, formatCellsSide1, 0, bits2);
        // Side 2 continues after side 1's seven bits, so the 7 + 8 cells fill exactly the 15
        // slots.
        writeBits(imgs.third, formatCellsSide2, formatCellsSide1.size(), bits2);
        com.aspose.barcode.internal.collections.ObjectList<byte[]> result = new com.aspose.barcode.internal.collections.ObjectList<byte[]>();
        result.addItem(bits1);
        result.addItem(bits2);
        return result;
    }

    /**
     * Keeps the first candidate and replaces it only on a strictly smaller distance, so ties
     * favour the top copy. The list must not be empty.
     */
    protected static FormatCandidate bestFormatCandidate(com.aspose.barcode.internal.collections.ObjectList<byte[]> cand)
    {
        FormatCandidate best = bestFormatFromBits(cand.getItem(0));

        for (int i = 1; i < cand.size(); i++)
        {
            FormatCandidate current = bestFormatFromBits(cand.getItem(i));

            if (current.distance < best.distance)
            {
                best = current;
            }
        }

        return best;
    }

    protected static FormatCandidate bestFormatFromBits(byte[] bits)
    {
        // The 15 bits are packed into one integer so BitDistance can compare them with each table
        // code.
        int bitsInt = com.aspose.barcode.internal.text.ByteArrayUtils.readFirstValue(bits, 0xF, -1);
        int bestDist = BitDistance.distance(bitsInt, ModuleTables.formatInfoCodes[0][0]);
        int bestVal = ModuleTables.formatInfoCodes[0][1];

        // Each table row pairs a code at [0] with its value at [1]. Matching compares against the
        // code but returns the value, and on equal distance the earlier row is kept.
        for (int i = 1; i < ModuleTables.formatInfoCodes.length; i++)
        {
            int dist = BitDistance.distance(bitsInt, ModuleTables.formatInfoCodes[i][0]);

            if (dist < bestDist)
            {
                bestDist = dist;
                bestVal = ModuleTables.formatInfoCodes[i][1];
            }
        }

        return new FormatCandidate(bestVal, bestDist);
    }

    /**
     * The first copy comes from the second grid via versionCellsB and the second from the third
     * grid via versionCellsA, 18 bits each.
     */
    protected static com.aspose.barcode.internal.collections.ObjectList<byte[]> readVersionBits(Triple<ByteBitmap2, ByteBitmap2, ByteBitmap2> imgs)
    {
        byte[] bits1 = new byte[18];
        byte[] bits2 = new byte[18];
        writeBits(imgs.second, versionCellsB, 0, bits1);
        writeBits(imgs.third, versionCellsA, 0, bits2);
        com.aspose.barcode.internal.collections.ObjectList<byte[]> result = new com.aspose.barcode.internal.collections.ObjectList<byte[]>();
        result.addItem(bits1);
        result.addItem(bits2);
        return result;
    }

    /**
     * Same selection as bestFormatCandidate: on equal distance the first copy's match wins.
     */
    protected static FormatCandidate bestVersionCandidate(com.aspose.barcode.internal.collections.ObjectList<byte[]> cand)
    {
        FormatCandidate best = bestVersionFromBits(cand.getItem(0));

        for (int i = 1; i < cand.size(); i++)
        {
            FormatCandidate current = bestVersionFromBits(cand.getItem(i));

            if (current.distance < best.distance)
            {
                best = current;
            }
        }

        return best;
    }

    /**
     * Unlike format matching, the table entries here are the full codes, so the number has to be
     * taken out of the winning code itself.
     */
    protected static FormatCandidate bestVersionFromBits(byte[] bits)
    {
        int bitsInt = com.aspose.barcode.internal.text.ByteArrayUtils.readFirstValue(bits, 0x12, -1);
        int bestDist = BitDistance.distance(bitsInt, ModuleTables.versionInfoCodes[0]);
        int bestVal = ModuleTables.versionInfoCodes[0];

        for (int i = 1; i < ModuleTables.versionInfoCodes.length; i++)
        {
            int dist = BitDistance.distance(bitsInt, ModuleTables.versionInfoCodes[i]);

            if (dist < bestDist)
            {
                bestDist = dist;
                bestVal = ModuleTables.versionInfoCodes[i];
            }
        }

        // the version number occupies the bits above the lower twelve
        return new FormatCandidate(bestVal >> 12 & 0x3F, bestDist);
    }

    /**
     * Either argument may be null and the other is then returned. When both are present, a tie
     * returns first, so in decodeFormatInfo the earlier result is kept.
     */
    public static FormatCandidate minCandidate(FormatCandidate first, FormatCandidate second)
    {
        if (null == first || null == second)
        {
            if (null != first)
            {
                return first;
            }
            else if (null != second)
            {
                return second;
            }
            else
            {
                return null;
            }
        }

        return (second.distance < first.distance) ? second : first;
    }

    /**
     * Splits the matched format value into bits 3 and 4, which select a level index, and bits 0 to
     * 2, the mask. The version comes straight from v. For example, 0x1A gives field 3, level index
     * 2 and mask 2.
     */
    protected static DetectionResult.FormatInfo buildFormatInfo(FormatCandidate f, FormatCandidate v)
    {
        int _f;
        int _fRaw = f.value;
        int _fEC = (_fRaw >> 3) & 0x3;
        int _fMask = _fRaw & 0x7;

        // map the two error-correction bits to the level index
        switch (_fEC)
        {
            case 0:
                _f = 1;
                break;
            case 1:
                _f = 0;
                break;
            case 2:
                _f = 3;
                break;
            case 3:
                _f = 2;
                break;
            // _fEC is masked to two bits, so only cases 0 to 3 can occur.
            default:
                _f = 0;
                break;
        }

        return new DetectionResult.FormatInfo(v.value, _f, _fMask);
    }

    /**
     * A decoded value paired with the number of bits that differed from the nearest table code. A
     * lower distance is better, and Integer.MAX_VALUE marks an empty slot.
     */
    static class FormatCandidate
    {
        public int value;
        public int distance;

        public FormatCandidate(int val, int dist)
        {
            this.value = val;
            this.distance = dist;
        }
    }

    /**
     * Fills the cell lists once at class load. Their lengths must stay at 15 (top), 7 + 8 (sides)
     * and 18 (each version list) to fit the arrays allocated in readFormatBits and
     * readVersionBits.
     */
    static
    {
        formatCellsTop.addItem(new IntPoint(0, 8));
        formatCellsTop.addItem(new IntPoint(1, 8));
        formatCellsTop.addItem(new IntPoint(2, 8));
        formatCellsTop.addItem(new IntPoint(3, 8));
        formatCellsTop.addItem(new IntPoint(4, 8));
        formatCellsTop.addItem(new IntPoint(5, 8));
        formatCellsTop.addItem(new IntPoint(7, 8));
        formatCellsTop.addItem(new IntPoint(8, 8));
        formatCellsTop.addItem(new IntPoint(8, 7));
        formatCellsTop.addItem(new IntPoint(8, 5));
        formatCellsTop.addItem(new IntPoint(8, 4));
        formatCellsTop.addItem(new IntPoint(8, 3));
        formatCellsTop.addItem(new IntPoint(8, 2));
        formatCellsTop.addItem(new IntPoint(8, 1));
        formatCellsTop.addItem(new IntPoint(8, 0));
        formatCellsSide1 = new com.aspose.barcode.internal.collections.ObjectList<IntPoint>();
        // Walks column 8 from row 10 up to row 4 of the rotated grid.
        formatCellsSide1.addItem(new IntPoint(8, 10));
        formatCellsSide1.addItem(new IntPoint(8, 9));
        formatCellsSide1.addItem(new IntPoint(8, 8));
        formatCellsSide1.addItem(new IntPoint(8, 7));
        formatCellsSide1.addItem(new IntPoint(8, 6));
        formatCellsSide1.addItem(new IntPoint(8, 5));
        formatCellsSide1.addItem(new IntPoint(8, 4));
        formatCellsSide2 = new com.aspose.barcode.internal.collections.ObjectList<IntPoint>();
        // Walks row 8 from column 3 across to column 10.
        formatCellsSide2.addItem(new IntPoint(3, 8));
        formatCellsSide2.addItem(new IntPoint(4, 8));
        formatCellsSide2.addItem(new IntPoint(5, 8));
        formatCellsSide2.addItem(new IntPoint(6, 8));
        formatCellsSide2.addItem(new IntPoint(7, 8));
        formatCellsSide2.addItem(new IntPoint(8, 8));
        formatCellsSide2.addItem(new IntPoint(9, 8));
        formatCellsSide2.addItem(new IntPoint(10, 8));
        versionCellsA = new com.aspose.barcode.internal.collections.ObjectList<IntPoint>();
        versionCellsA.addItem(new IntPoint(2, 5));
        versionCellsA.addItem(new IntPoint(1, 5));
        versionCellsA.addItem(new IntPoint(0, 5));
        versionCellsA.addItem(new IntPoint(2, 4));
        versionCellsA.addItem(new IntPoint(1, 4));
        versionCellsA.addItem(new IntPoint(0, 4));
        versionCellsA.addItem(new IntPoint(2, 3));
        versionCellsA.addItem(new IntPoint(1, 3));
        versionCellsA.addItem(new IntPoint(0, 3));
        versionCellsA.addItem(new IntPoint(2, 2));
        versionCellsA.addItem(new IntPoint(1, 2));
        versionCellsA.addItem(new IntPoint(0, 2));
        versionCellsA.addItem(new IntPoint(2, 1));
        versionCellsA.addItem(new IntPoint(1, 1));
        versionCellsA.addItem(new IntPoint(0, 1));
        versionCellsA.addItem(new IntPoint(2, 0));
        versionCellsA.addItem(new IntPoint(1, 0));
        versionCellsA.addItem(new IntPoint(0, 0));
        versionCellsB = new com.aspose.barcode.internal.collections.ObjectList<IntPoint>();
        versionCellsB.addItem(new IntPoint(5, 2));
        versionCellsB.addItem(new IntPoint(5, 1));
        versionCellsB.addItem(new IntPoint(5, 0));
        versionCellsB.addItem(new IntPoint(4, 2));
        versionCellsB.addItem(new IntPoint(4, 1));
        versionCellsB.addItem(new IntPoint(4, 0));
        versionCellsB.addItem(new IntPoint(3, 2));
        versionCellsB.addItem(new IntPoint(3, 1));
        versionCellsB.addItem(new IntPoint(3, 0));
        versionCellsB.addItem(new IntPoint(2, 2));
        versionCellsB.addItem(new IntPoint(2, 1));
        versionCellsB.addItem(new IntPoint(2, 0));
        versionCellsB.addItem(new IntPoint(1, 2));
        versionCellsB.addItem(new IntPoint(1, 1));
        versionCellsB.addItem(new IntPoint(1, 0));
        versionCellsB.addItem(new IntPoint(0, 2));
        versionCellsB.addItem(new IntPoint(0, 1));
        versionCellsB.addItem(new IntPoint(0, 0));
    }
}

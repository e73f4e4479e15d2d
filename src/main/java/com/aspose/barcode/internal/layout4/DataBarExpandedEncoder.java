/*
 * Groups detected row-pattern regions into candidate symbol configurations. detect runs three
 * stages in order. buildCandidates turns each region and each of its start indexes into a
 * Configuration with that region in its left, central or right slot, searches a ShapeIndex for the
 * missing neighbors and computes bounds. filterInvalid then drops configurations whose filled
 * slots or spacing don't suit their row, and removeDuplicates keeps the first of any identical
 * configurations. Neighbor search and bounds both rely on expandBoundsAt, which stretches a
 * region's quadrangle sideways by multiples of its averageSize.
 */
package com.aspose.barcode.internal.layout4;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.binarization.ShapeIndex;
import com.aspose.barcode.internal.datamatrix.layout.SymbolSize;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.util.Holder;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.collections.ObjectList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataBarExpandedEncoder {
    public static List<Configuration> detect(List<Region> regions, Cancelable cancelable) {
        // The cancellation check is called before each stage, and again for every candidate inside
        // the neighbor loop of buildCandidates.
        cancelable.isCancelled(true);
        List<Configuration> configurations = buildCandidates(regions, cancelable);
        cancelable.isCancelled(true);
        configurations = filterInvalid(configurations);
        cancelable.isCancelled(true);
        configurations = removeDuplicates(configurations);
        return configurations;
    }

    protected static List<Configuration> filterInvalid(List<Configuration> configurations) {
        List<Configuration> validConfigurations = new ArrayList<Configuration>();
        for (int i = 0; i < configurations.size(); i++) {
            Configuration configuration = configurations.get(i);
            // Slot requirements per row: row 1 needs a left or right region, row 2 needs both, row
            // 3 needs central and right, and row 4 needs all three; other row values pass these
            // checks untouched.
            if (1 == configuration.row && null == configuration.leftRegion && null == configuration.rightRegion)
                continue;

            if (2 == configuration.row && (null == configuration.leftRegion || null == configuration.rightRegion))
                continue;

            if (3 == configuration.row && (null == configuration.centralRegion || null == configuration.rightRegion))
                continue;

            if (4 == configuration.row && (null == configuration.leftRegion || null == configuration.centralRegion
                    || null == configuration.rightRegion))
                continue;

            // delta is measured in normalizedDistance units, that is, in mean averageSize; for
            // example, a gap of 51 pixels between two regions of size 2 gives exactly 25.5.
            double delta = 25.5;

            // Rows 1 and 3 reject pairs farther apart than delta, while rows 2 and 4 reject pairs
            // closer than delta; rows 1 and 2 measure left to right, and rows 3 and 4 measure left
            // to central.
            if (1 == configuration.row && (null != configuration.leftRegion && null != configuration.rightRegion)
                    && delta < DataBarExpandedEncoder
                    .normalizedDistance(configuration.leftRegion, configuration.rightRegion))
                continue;

            if (2 == configuration.row && (null != configuration.leftRegion && null != configuration.rightRegion)
                    && DataBarExpandedEncoder
                    .normalizedDistance(configuration.leftRegion, configuration.rightRegion) < delta)
                continue;

            if (3 == configuration.row && (null != configuration.leftRegion && null != configuration.centralRegion
                    && null != configuration.rightRegion)
                    && delta < DataBarExpandedEncoder.normalizedDistance(configuration.leftRegion,
                    configuration.centralRegion))
                continue;

            if (4 == configuration.row && (null != configuration.leftRegion && null != configuration.centralRegion
                    && null != configuration.rightRegion)
                    && DataBarExpandedEncoder.normalizedDistance(configuration.leftRegion,
                    configuration.centralRegion) < delta)
                continue;

            validConfigurations.add(configuration);
        }

        return validConfigurations;
    }

    /**
     * Regions are compared by reference, so two configurations built from the same Region objects
     * collapse into one. The first occurrence wins, input order is kept, and the cost is quadratic
     * in the list size.
     */
    protected static List<Configuration> removeDuplicates(List<Configuration> configurations) {
        List<Configuration> uniqueConfigurations = new ArrayList<Configuration>();
        for (int m = 0; m < configurations.size(); m++) {
            Configuration configuration = configurations.get(m);
            boolean unique = true;
            for (int n = 0; n < uniqueConfigurations.size(); n++) {
                Configuration unique_conf = uniqueConfigurations.get(n);
                if (configuration.row == unique_conf.row && configuration.column == unique_conf.column
                        && configuration.leftRegion == unique_conf.leftRegion
                        && configuration.rightRegion == unique_conf.rightRegion
                        && configuration.centralRegion == unique_conf.centralRegion) {
                    unique = false;
                    break;
                }
            }
            if (unique)
                uniqueConfigurations.add(configuration);

        }
        return uniqueConfigurations;
    }

    protected static List<Configuration> buildCandidates(List<Region> regions, Cancelable cancelable) {
        List<Configuration> results = new ArrayList<Configuration>();
        for (int i = 0; i < regions.size(); i++) {
            Region region = regions.get(i);
            // One candidate is made per start index the region's group allows; the group's
            // rowCount is passed as the third constructor argument and is later compared with
            // column.
            for (int row : region.group.startIndexes) {
                Configuration configuration = new Configuration(region.group.standard, row, region.group.rowCount);
                // RAP type: 2 = central, 3 = left, 4 = right
                switch (region.group.kind) {
                    case 2:
                        configuration.centralRegion = region;
                        break;
                    case 3:
                        // This continue moves on to the next start index rather than leaving the
                        // switch: left regions seed only rows 1 and 2, and right regions seed only
                        // row 1.
                        if (2 < row)
                            continue;

                        configuration.leftRegion = region;
                        break;
                    case 4:
                        if (1 < row)
                            continue;

                        configuration.rightRegion = region;
                        break;
                    default:
                        throw new ArgumentException("RAPType must be Left, Right or Central.");

                }
                if (null != configuration.leftRegion || null != configuration.rightRegion
                        || null != configuration.centralRegion)
                    results.add(configuration);

            }

        }

        // Spatial index over all input regions, which findNeighbor queries with an expanded
        // quadrangle.
        ShapeIndex<Region> r = new ShapeIndex<Region>(regions);
        for (int i = 0; i < results.size(); i++) {
            cancelable.isCancelled(true);
            Configuration configuration = results.get(i);
            // Only one branch runs per candidate. A left seed searches rightwards and a right seed
            // searches leftwards. A central seed in rows 3 and 4 searches both sides, using row -
            // 2 for the left gap (1 for row 3, 2 for row 4) and a fixed 2 for the right. A null
            // result leaves the slot empty for filterInvalid to judge.
            if (null != configuration.leftRegion && configuration.row <= 2)
                configuration.rightRegion = findNeighbor(configuration.leftRegion, configuration, r, configuration.row,
                        false);
            else if (null != configuration.rightRegion && configuration.row <= 2)
                configuration.leftRegion = findNeighbor(configuration.rightRegion, configuration, r, configuration.row,
                        true);
            else if (null != configuration.centralRegion && 3 <= configuration.row) {
                configuration.leftRegion = findNeighbor(configuration.centralRegion, configuration, r,
                        configuration.row - 2, true);
                configuration.rightRegion = findNeighbor(configuration.centralRegion, configuration, r, 2, false);
            }

        }

        // Bounds are computed only after all neighbors are assigned, because buildBounds depends
        // on which slots are filled.
        for (int i = 0; i < results.size(); i++) {
            results.get(i).bounds = DataBarExpandedEncoder.buildBounds(results.get(i));
        }

        return results;
    }

    protected static Quadrangle buildBounds(Configuration configuration) {
        // With both outer regions present, the box runs from the left region's left edge to the
        // right region's right edge, and the central region is ignored.
        if (null != configuration.leftRegion && null != configuration.rightRegion) {
            return new Quadrangle(configuration.leftRegion.bounds.topLeft, configuration.rightRegion.bounds.topRight,
                    configuration.rightRegion.bounds.bottomRight, configuration.leftRegion.bounds.bottomLeft);
        }

        Holder<IntPoint> a = null;
        Holder<IntPoint> b = null;
        Holder<IntPoint> c = null;
        Holder<IntPoint> d = null;

        // Left side
        if (null != configuration.leftRegion) {
            a = new Holder<IntPoint>(configuration.leftRegion.bounds.topLeft.copy());
            d = new Holder<IntPoint>(configuration.leftRegion.bounds.bottomLeft.copy());
        } else {
            // expand
            Region sourceRegion = null;
            int rapIndex;

            if (configuration.centralRegion != null) {
                sourceRegion = configuration.centralRegion;
                // A central seed extends left by 2 width units in row 4 and by 1 otherwise; a
                // right seed uses its row number.
                rapIndex = configuration.row == 4 ? 2 : 1;
            } else {
                sourceRegion = configuration.rightRegion;
                rapIndex = configuration.row;
            }

            // reverse=true keeps the source's right edge and moves the left corners outward. The
            // extra 10 units are added unless the configuration is ISO_24723_Composite in a row
            // other than 4.
            Quadrangle ext = DataBarExpandedEncoder.expandBoundsAt(sourceRegion, rapIndex,
                    Standard.ISO_24723_Composite != configuration.standard || 4 == configuration.row, true);
            a = new Holder<IntPoint>(ext.topLeft.copy());
            d = new Holder<IntPoint>(ext.bottomLeft.copy());
        }
        // Right side
        if (null != configuration.rightRegion) {
            b = new Holder<IntPoint>(configuration.rightRegion.bounds.topRight.copy());
            c = new Holder<IntPoint>(configuration.rightRegion.bounds.bottomRight.copy());
        } else {
            // expand
            Region sourceRegion = null;
            int rapIndex = 2;

            if (configuration.centralRegion != null) {
                sourceRegion = configuration.centralRegion;

            } else {
                sourceRegion = configuration.leftRegion;
                rapIndex = configuration.row;
            }

            // Rightward expansion always adds the extra 10 units.
            Quadrangle ext = DataBarExpandedEncoder.expandBoundsAt(sourceRegion, rapIndex, true, false);
            b = new Holder<IntPoint>(ext.topRight.copy());
            c = new Holder<IntPoint>(ext.bottomRight.copy());
        }

        if (null == a || null == d || null == b || null == c)
            return null;

        return new Quadrangle(a.value, b.value, c.value, d.value);
    }

    /**
     * Takes the distance from the midpoint of first's right edge to the line through second's left
     * edge, and divides it by the mean of both averageSize values.
     */
    protected static double normalizedDistance(Region first, Region second) {
        LineFit line = new LineFit(second.bounds.topLeft, second.bounds.bottomLeft);
        return GeometryUtils.distanceToLine(GeometryUtils.midpoint(first.bounds.topRight, first.bounds.bottomRight), line)
                / ((first.averageSize + second.averageSize) / 2.0);
    }

    protected static Region findNeighbor(Region region1, Configuration configuration, ShapeIndex<Region> shapeIndex,
                                         int row, boolean reverse) {
        // The search area is region1 stretched 2 width units toward the wanted side, with regions
        // that overlap region1 itself removed.
        Quadrangle quad = DataBarExpandedEncoder.expandBounds(region1, 2, reverse);
        List<Region> regions = DataBarExpandedEncoder
                .excludeInside(shapeIndex.queryQuad(quad), region1.bounds);

        ObjectList<Region> filtered = new ObjectList<Region>();
        for (int i = 0; i < regions.size(); i++) {
            Region region = regions.get(i);
            // reverse looks for a left region (3), otherwise for a right region (4)
            if (((3 == region.group.kind) || (!reverse))) {
                if (((4 == region.group.kind) || (reverse))) {
                    if (region.inverted == region1.inverted) {
                        // Example: sizes 4 and 5.5 differ by 1.5 (within 2.0) and by 1.5/4 = 0.375
                        // relative (within 0.7), so the region passes. The 0.1 floor keeps the
                        // division finite when a size is 0.
                        double sizeDeviation = MathUtil.abs(region1.averageSize - region.averageSize);
                        double relativeDeviation = sizeDeviation
                                / MathUtil.max(MathUtil.min(region1.averageSize, region.averageSize),
                                0.10000000000000000555111512312578);
                        if (2.0 < sizeDeviation)
                            continue;

                        if (0.70000000000000006661338147750939 < relativeDeviation)
                            continue;

                        // The candidate must share the configuration's standard, have a rowCount
                        // equal to its column, allow its row, and fit the same symbol size as the
                        // regions already placed. This filter uses configuration.row, while the
                        // distance band below uses the row argument.
                        if (configuration.standard == region.group.standard && configuration.column == region.group.rowCount
                                && SystemArray.indexOf(region.group.startIndexes, configuration.row) >= 0
                                && DataBarExpandedEncoder.matchesPattern(region, configuration))
                            filtered.addItem(region);

                    }

                }

            }

        }

        Region bestRegion = null;
        double minDistance = Integer.MAX_VALUE;

        for (int i = 0; i < filtered.size(); i++) {
            Region region2 = filtered.get(i);
            double distance = 0;
            if (reverse)
                distance = GeometryUtils.distance(region1.bounds.topLeft, region2.bounds.topRight);
            else
                distance = GeometryUtils.distance(region1.bounds.topRight, region2.bounds.topLeft);

            // The accepted corner distance is row * averageSize * 17 within ±30%; for row 2 and
            // size 3 the band is 71.4 to 132.6. Of the regions in the band the closest wins, and
            // null is returned if none qualifies.
            if (distance < row * region1.averageSize * 17
                    * (1.0 - 0.30000000000000001110223024625157))
                continue;

            if (distance > row * region1.averageSize * 17 * (1.0 + 0.30000000000000001110223024625157))
                continue;

            if (distance < minDistance) {
                minDistance = distance;
                bestRegion = region2;
            }
        }

        return bestRegion;
    }

    protected static List<Region> excludeInside(List<Region> regions, Quadrangle area) {
        List<Region> result = new ArrayList<Region>();
        for (int i = 0; i < regions.size(); i++) {
            Region region = regions.get(i);
            // Any overlap with the area, at tolerance 0.0, drops the region.
            if (!GeometryUtils.quadsOverlap(region.bounds, area, 0.0))
                result.add(region);
        }

        return result;
    }

    /**
     * This path always adds the extra 10 units.
     */
    protected static Quadrangle expandBounds(Region region, int row, boolean reverse) {
        return DataBarExpandedEncoder.expandBoundsAt(region, row, true, reverse);
    }

    protected static Quadrangle expandBoundsAt(Region region, int row, boolean extendRight, boolean reverse) {
        Quadrangle bounds = region.bounds;
        Segment2 diagonalMidpoints = GeometryUtils.diagonalMidpoints(bounds);
        double diagonal = GeometryUtils.distance(diagonalMidpoints.start, diagonalMidpoints.end);
        double length = 0.0;

        // Example: with diagonal 20, row 2 and averageSize 3, length is 20 + 44 * 3 = 152 with
        // extendRight and 20 + 34 * 3 = 122 without.
        if (extendRight)
            length = diagonal + (row * 17 + 10.0) * region.averageSize;
        else
            length = diagonal + (row * 17) * region.averageSize;

        // The two branches keep opposite edges. reverse keeps B and C and computes new A and D;
        // otherwise A and D are kept and new B and C are computed. Each new corner comes from
        // pointOnLine, starting at a kept corner with distance length, the kept edge's angle, and
        // the old opposite corner as the toward point.
        if (reverse) {
            IntPoint pointB = bounds.topRight.copy();
            IntPoint pointC = bounds.bottomRight.copy();
            LineFit line = new LineFit(pointB, pointC);
            LineFit line2 = GeometryUtils.lineFromAngle(line.getAngle(), pointB);
            double angle2 = line2.getAngle();
            IntPoint pointA = GeometryUtils.toIntPoint(
                    GeometryUtils.pointOnLine(angle2, length, IntPoint.toPointF(pointB),
                            IntPoint.toPointF(bounds.topLeft), true));
            line2 = GeometryUtils.lineFromAngle(line.getAngle(), pointC);
            angle2 = line2.getAngle();
            IntPoint pointD = GeometryUtils.toIntPoint(
                    GeometryUtils.pointOnLine(angle2, length, IntPoint.toPointF(pointC),
                            IntPoint.toPointF(bounds.bottomLeft), true));
            return new Quadrangle(pointA, pointB, pointC, pointD);
        } else {
            IntPoint pointA = bounds.topLeft.copy();
            IntPoint pointD = bounds.bottomLeft.copy();
            LineFit line = new LineFit(pointA, pointD);
            LineFit line2 = GeometryUtils.lineFromAngle(line.getAngle(), pointA);
            double angle2 = line2.getAngle();
            IntPoint pointB = GeometryUtils.toIntPoint(
                    GeometryUtils.pointOnLine(angle2, length, IntPoint.toPointF(pointA),
                            IntPoint.toPointF(bounds.topRight), true));
            line2 = GeometryUtils.lineFromAngle(line.getAngle(), pointD);
            angle2 = line2.getAngle();
            IntPoint pointC = GeometryUtils.toIntPoint(
                    GeometryUtils.pointOnLine(angle2, length, IntPoint.toPointF(pointD),
                            IntPoint.toPointF(bounds.bottomRight), true));
            return new Quadrangle(pointA, pointB, pointC, pointD);
        }

    }

    protected static boolean matchesPattern(Region region, Configuration configuration) {
        SymbolSize matchingSymbol = null;
        // Composite configurations look up the composite builder's symbol table; all others use
        // the main one.
        ObjectList<SymbolSize> builderSymbols = ClusterBuilders.mainBuilder.sources;

        if (Standard.ISO_24723_Composite == configuration.standard)
            builderSymbols = ClusterBuilders.compositeBuilder.sources;

        Iterator<SymbolSize> iterator = builderSymbols.getEnumerator();
        while (iterator.hasNext()) {
            SymbolSize symbol = iterator.next();
            // The first symbol that matches the configuration's row and column, has its rows in
            // the region's start indexes, has columns equal to the region's rowCount and fits the
            // region's range is taken. Later symbols are not tried, even if the filled slots then
            // fail.
            if (symbol.rows == configuration.row && SystemArray.indexOf(region.group.startIndexes, symbol.rows) >= 0
                    && symbol.columns == configuration.column) {
                if (symbol.columns != region.group.rowCount)
                    continue;

                if (DataBarExpandedEncoder.matchesRange(region, symbol)) {
                    matchingSymbol = symbol;
                    break;
                }
            }
        }

        if (null == matchingSymbol)
            return false;

        // Each region already placed must fit the chosen symbol's range for its kind.
        if (null != configuration.leftRegion) {
            if (!DataBarExpandedEncoder.matchesRange(configuration.leftRegion, matchingSymbol))
                return false;

        }
        if (null != configuration.rightRegion) {
            if (!DataBarExpandedEncoder.matchesRange(configuration.rightRegion, matchingSymbol))
                return false;

        }
        if (null != configuration.centralRegion) {
            if (!DataBarExpandedEncoder.matchesRange(configuration.centralRegion, matchingSymbol))
                return false;

        }
        return true;
    }

    protected static boolean matchesRange(Region region, SymbolSize symbol) {
        // The first and last rnaIndexes are taken as the range ends; an empty array throws
        // ArrayIndexOutOfBoundsException.
        int min = region.group.rnaIndexes[0];
        int max = region.group.rnaIndexes[region.group.rnaIndexes.length - 1];
        switch (region.group.kind) {
            // Left regions map to the symbol's first range, right regions to its second and
            // central regions to its third.
            case 3:
                return symbol.firstRegionStart == min && symbol.firstRegionEnd == max;
            case 2:
                return symbol.thirdRegionStart == min && symbol.thirdRegionEnd == max;
            case 4:
                return symbol.secondRegionStart == min && symbol.secondRegionEnd == max;
            default:
                throw new BarCodeException("RAPType must be Left, Right or Central");
        }
    }
}

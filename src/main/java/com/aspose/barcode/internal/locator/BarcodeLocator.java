/*
 * Finds barcode symbols in a byte bitmap and turns each one into a ScanContext holding a center,
 * two module sizes and a pair of direction lines. detect runs one horizontal pass over the whole
 * image, caps and sorts the candidate symbols, and hands them to ResultCollector. ResultCollector
 * processes the candidates in parallel: it rescans each one vertically and along both diagonals
 * inside squares around its center, merges the scans, and scores the merged symbol by
 * flood-filling three nested outlines. Symbols that pass are built into results by buildResult,
 * reduced to one per area and sorted top to bottom, then left to right. The settings object and
 * one DecodeParameters tracker are shared by every scan, including the parallel ones.
 */
package com.aspose.barcode.internal.locator;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.barcoderecognition.BarcodeQualityMode;
import com.aspose.barcode.internal.bitmap3.ByteBitmap;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.binarization.BitmapOps;
import com.aspose.barcode.internal.binarization.ConvexHull;
import com.aspose.barcode.internal.binarization.ExtremePoints;
import com.aspose.barcode.internal.binarization.FloodFill;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.Intersection;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.PathTracer;
import com.aspose.barcode.internal.binarization.Pattern2;
import com.aspose.barcode.internal.binarization.PolylineSimplifier;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;
import com.aspose.barcode.internal.qrdecode.PatternLocator;
import com.aspose.barcode.internal.qrdecode.QrReaderSettings;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.grouping.BarPlacer;
import com.aspose.barcode.internal.grouping.ColorMode;
import com.aspose.barcode.internal.grouping.ScanElement;
import com.aspose.barcode.internal.grouping.ScanLineBuilder;
import com.aspose.barcode.internal.grouping.ScanSymbol;
import com.aspose.barcode.internal.grouping.SymbolBuilder;
import com.aspose.barcode.internal.grouping.ScanSymbolFactory;
import com.aspose.barcode.internal.util.ListUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Extends BarPlacer. Instance state is set once in the constructor and only read afterwards; the
 * static helpers below work on the ScanContext passed to them.
 */
public class BarcodeLocator extends BarPlacer {

    /**
     * Image read by the full-image pass and by every per-candidate rescan.
     */
    private ByteBitmap2 bitmap;

    /**
     * Supplies the quality mode, x-dimension, large-x-dimension flag, binarization mode,
     * deconvolution flag and the cancellation checker polled between steps.
     */
    private QrReaderSettings options;


    /**
     * Built once from barcodeQuality and handed to every RowCandidateFinder that scanLines
     * creates, so all passes share this one instance.
     */
    private DecodeParameters tracker;

    public BarcodeLocator(ByteBitmap2 bitmap, QrReaderSettings options) {
        this.bitmap = bitmap;
        this.options = options;
        tracker = new DecodeParameters(options.barcodeQuality);
    }

    public List<ScanContext> detect() {


        // scanLines takes a small and a large region; for the first pass both cover the whole
        // bitmap, so their union is the full image.
        Bounds bounds1 = new Bounds(0, 0, bitmap.width, bitmap.height);
        Bounds bounds2 = new Bounds(0, 0, bitmap.width, bitmap.height);


        float threshold = options.xDimension;


        // Only the horizontal direction (0) is scanned here, with the configured xDimension as
        // threshold; the other three directions are scanned later, per candidate.
        List<ScanSymbol> symbols = scanLines(bitmap, bounds1, bounds2, 0, threshold, options.binarizationMode);

        // Caps the candidates at 3000. limitCandidates returns 1500 taken by one ordering plus
        // 1500 by another, and a symbol can be in both halves; removeOverlaps later collapses
        // results whose centers lie close together.
        int limit = 3000;
        if (symbols.size() > limit) {

            List<ScanSymbol> subset = limitCandidates(symbols, limit);
            symbols = subset;
        }
        // Orders candidates by center y, then center x, comparing with MathUtil.sign of the float
        // difference, so equal centers compare as 0.
        symbols.sort(new Comparator() {
            public int compareByCenter(ScanSymbol first, ScanSymbol second) {
                int result = MathUtil.sign(first.center.getY() - second.center.getY());
                if (result != 0)
                    return result;
                return MathUtil.sign(first.center.getX() - second.center.getX());
            }

            @Override
            public int compare(Object o, Object o1) {
                return compareByCenter((ScanSymbol) o, (ScanSymbol) o1);
            }
        });
        // The collector runs the per-candidate rescans in parallel and returns the filtered,
        // overlap-free and sorted results.
        ResultCollector collector = new ResultCollector(bitmap, symbols, options.cancellationChecker, this);
        List<ScanContext> detected = collector.getResults();

        return detected;
    }

    // Keeps the best half by confidence and the best half by height.
    private List<ScanSymbol> limitCandidates(List<ScanSymbol> symbols, int limit) {
        // Sorts the caller's list in place, so its order changes. It is called only when the list
        // holds more than limit items, so both loops reading limit / 2 items stay in range.
        List<ScanSymbol> result = new ArrayList<>();
        symbols.sort(new Comparator() {
            public int compareByConfidence(ScanSymbol first, ScanSymbol second) {
                // Descending by meanWidth: the larger value sorts first.
                return MathUtil.sign(second.meanWidth - first.meanWidth);
            }

            @Override
            public int compare(Object o, Object o1) {
                return compareByConfidence((ScanSymbol) o, (ScanSymbol) o1);
            }
        });
        for (int i = 0; i < limit / 2; i++) {
            result.add(symbols.get(i));
        }
        symbols.sort(new Comparator() {
            public int compareByHeight(ScanSymbol first, ScanSymbol second) {
                // Descending by meanHeight, so the second half takes the tallest symbols
                // regardless of the first pick.
                return MathUtil.sign(second.meanHeight - first.meanHeight);
            }

            @Override
            public int compare(Object o, Object o1) {
                return compareByHeight((ScanSymbol) o, (ScanSymbol) o1);
            }
        });
        for (int i = 0; i < limit / 2; i++) {
            result.add(symbols.get(i));
        }
        return result;
    }

    /**
     * Builds scan lines for one direction over the union of the two regions, runs
     * DenseScanStrategy along them, caps the elements found and groups them into symbols. The same
     * ColorMode and threshold go both into candidate finding and shape validation.
     */
    private List<ScanSymbol> scanLines(
            ByteBitmap2 bitmap,
            Bounds bounds1,
            Bounds bounds2,
            int direction,
            float threshold,
            ColorMode color) {
        List<Segment2> lines = null;
        switch (direction) {
            case ScanDirection.Horizontal:
                // Horizontal rows use step 2 when isLargeXDimension is set and 1 otherwise; the
                // other three directions always use step 1.
                lines = scanRows(bitmap, bounds1, bounds2, options.isLargeXDimension ? 2 : 1);
                break;
            case ScanDirection.Vertical:
                lines = scanColumns(bitmap, bounds1, bounds2, 1);
                break;
            case ScanDirection.DiagonalPi4:
                lines = scanDiagonalPi4(bitmap, bounds1, bounds2, 1);
                break;
            case ScanDirection.Diagonal3Pi4:
                lines = scanDiagonal3Pi4(bitmap, bounds1, bounds2, 1);
                break;
            default:
                // Any direction outside the four ScanDirection values raises BarCodeException
                // before any scanning starts.
                throw new BarCodeException("Unknown scan direction");
        }
        // A new finder is built on every call, but each one receives the same tracker field.
        RowCandidateFinder finder = new RowCandidateFinder(threshold, options.isLargeXDimension, color, tracker);
        int symbolSearchStep = 1;
        int[] segmentsRequired = null;
        // Large x-dimension mode asks DenseScanStrategy for 3 segments instead of 2.
        if (options.isLargeXDimension)
            segmentsRequired = new int[]{3};
        else
            segmentsRequired = new int[]{2};
        DenseScanStrategy scanStrategy = new DenseScanStrategy(bitmap,
                lines, finder, symbolSearchStep,
                segmentsRequired, options.isLargeXDimension,
                options.slowDeconvolution, options.cancellationChecker);
        List<ScanElement> scans = scanStrategy.decode();

        // Elements are capped at 20000; limitTrackers keeps 10000 by one ordering and 10000 by
        // another, and the halves may overlap.
        int scansLimit = 20000;

        if (scans.size() > scansLimit) {
            scans = limitTrackers(scans, scansLimit);

        }

        // Polls cancellation after the dense scan, before the heavier symbol building.
        options.cancellationChecker.isCancelled(true);

        // ShapeValidator receives the same threshold used for finding candidates, with default
        // scan settings.
        return ScanSymbolFactory.buildSymbols(scans,
                new ShapeValidator(options.cancellationChecker, options.barcodeQuality, threshold,
                        options.isLargeXDimension, new DefaultScanSettings()), bitmap, true, false);
    }

    /**
     * Same two-half selection as limitCandidates, applied to elements. It sorts the input list in
     * place and is called only when the list is larger than limit.
     */
    private List<ScanElement> limitTrackers(List<ScanElement> scans, int limit) {
        List<ScanElement> limited = new ArrayList<>();
        scans.sort(new Comparator<ScanElement>() {
            public int compareByConfidence(ScanElement first, ScanElement second) {
                // Highest confidence first.
                return MathUtil.sign(second.confidence - first.confidence);
            }

            @Override
            public int compare(ScanElement o, ScanElement o1) {
                return compareByConfidence(o, o1);
            }
        });
        for (int i = 0; i < limit / 2; i++) {
            limited.add(scans.get(i));
        }
        scans.sort(new Comparator<ScanElement>() {
            public int compareByHeight(ScanElement first, ScanElement second) {
                // Largest endOffset first.
                return MathUtil.sign(second.endOffset - first.endOffset);
            }

            @Override
            public int compare(ScanElement o, ScanElement o1) {
                return compareByHeight(o, o1);
            }
        });
        for (int i = 0; i < limit / 2; i++) {
            limited.add(scans.get(i));
        }
        return limited;
    }


    /**
     * The vertical extent is the union of both regions' top and bottom edges, but the horizontal
     * extent comes only from bounds1. For example, bounds1 spanning x 10..30, y 10..30 and bounds2
     * spanning y 0..60 give rows over x 10..30 and y 0..60.
     */
    private List<Segment2> scanRows(ByteBitmap2 bitmap,
                                    Bounds bounds1,
                                    Bounds bounds2,
                                    int step) {
        int top = MathUtil.min(bounds1.top(), bounds2.top());
        int bottom = MathUtil.max(bounds1.bottom(), bounds2.bottom());
        // An empty or inverted vertical span yields no lines rather than a degenerate area.
        if (top >= bottom)
            return new ArrayList<>();
        Bounds scanArea = Bounds.fromEdges(bounds1.left(),
                top,
                bounds1.right(),
                bottom);
        return ScanLineBuilder.buildHorizontalLines(bitmap, scanArea, step);
    }

    /**
     * Mirror of scanRows: the horizontal extent is the union of both regions, while the vertical
     * extent comes from bounds1 alone.
     */
    private List<Segment2> scanColumns(ByteBitmap2 bitmap,
                                       Bounds bounds1,
                                       Bounds bounds2,
                                       int step) {
        int left = MathUtil.min(bounds1.left(), bounds2.left());
        int right = MathUtil.max(bounds1.right(), bounds2.right());
        if (left >= right)
            return new ArrayList<>();
        Bounds scanArea = Bounds.fromEdges(left,
                bounds1.top(),
                right,
                bounds1.bottom());
        return ScanLineBuilder.buildVerticalLines(bitmap, scanArea, step);
    }


    /**
     * Both regions are clamped to the bitmap first. Seeds run along the bottom edge of bounds2,
     * then down its left edge starting one row below the top. Each seed inside bounds1 becomes one
     * segment running right and upward.
     */
    private List<Segment2> scanDiagonalPi4(ByteBitmap2 bitmap,
                                           Bounds bounds1,
                                           Bounds bounds2,
                                           int step) {
        List<Segment2> lines = new ArrayList<>();
        bounds1 = BitmapOps.clampRect(bitmap, bounds1);
        bounds2 = BitmapOps.clampRect(bitmap, bounds2);
        // Seeds that fall outside bounds1 produce no line.
        for (int i = 0; i < bounds2.width(); i += step) {
            IntPoint p = new IntPoint(bounds2.left() + i, bounds2.bottom());
            if (!bounds1.contains(p))
                continue;
            // Step to temporary left-bottom.
            int length = MathUtil.max(bounds1.bottom() - p.getY(),
                    p.getX() - bounds1.left());
            // The walk length is the larger of the distances to bounds1's bottom and left edges,
            // so the start can land outside bounds1. With bounds1 spanning 0..100 on both axes and
            // seed (0,40), length = max(60, 0) = 60 and p1 = (-60,100).
            IntPoint p1 = new IntPoint(p.getX() - length, p.getY() + length);
            // Continuing that example, rightLength = max(100 + 60, 100 - 0) = 160, so p2 =
            // (100,-60).
            int rightLength = MathUtil.max(bounds1.right() - p1.getX(),
                    p1.getY() - bounds1.top());
            // Lines shorter than 3 steps are skipped.
            if (rightLength < 3)
                continue;
            IntPoint p2 = new IntPoint(p1.getX() + rightLength,
                    p1.getY() - rightLength);
            lines.add(new Segment2(p1, p2));
        }
        for (int i = 1; i < bounds2.height(); i += step) {
            IntPoint p = new IntPoint(bounds2.left(), bounds2.top() + i);
            if (!bounds1.contains(p))
                continue;
            int length = MathUtil.max(bounds1.bottom() - p.getY(),
                    p.getX() - bounds1.left());
            IntPoint p1 = new IntPoint(p.getX() - length, p.getY() + length);
            int rightLength = MathUtil.max(bounds1.right() - p1.getX(),
                    p1.getY() - bounds1.top());
            if (rightLength < 3)
                continue;
            IntPoint p2 = new IntPoint(p1.getX() + rightLength,
                    p1.getY() - rightLength);
            lines.add(new Segment2(p1, p2));
        }
        return lines;
    }

    /**
     * Same seeding as scanDiagonalPi4, but seeds run along bounds2's top edge and the segments go
     * right and downward. The end point takes one step fewer than rightLength.
     */
    private List<Segment2> scanDiagonal3Pi4(ByteBitmap2 bitmap,
                                            Bounds bounds1,
                                            Bounds bounds2,
                                            int step) {
        List<Segment2> lines = new ArrayList<>();
        bounds1 = BitmapOps.clampRect(bitmap, bounds1);
        bounds2 = BitmapOps.clampRect(bitmap, bounds2);
        for (int i = 0; i < bounds2.width(); i += step) {
            IntPoint p = new IntPoint(bounds2.left() + i, bounds2.top());
            if (!bounds1.contains(p))
                continue;
            // Walks up-left by the larger of the distances to bounds1's top and left edges. For
            // bounds1 spanning 0..100 and seed (0,40), length = 40 and p1 = (-40,0).
            int length = MathUtil.max(p.getY() - bounds1.top(),
                    p.getX() - bounds1.left());
            IntPoint p1 = new IntPoint(p.getX() - length, p.getY() - length);
            // Continuing that example, rightLength = max(100 + 40, 100 - 0) = 140, so p2 = (-40 +
            // 139, 0 + 139) = (99,99).
            int rightLength = MathUtil.max(bounds1.right() - p1.getX(),
                    bounds1.bottom() - p1.getY());
            if (rightLength < 3)
                continue;
            IntPoint p2 = new IntPoint(p1.getX() + rightLength - 1,
                    p1.getY() + rightLength - 1);
            lines.add(new Segment2(p1, p2));
        }
        for (int i = 1; i < bounds2.height(); i += step) {
            IntPoint p = new IntPoint(bounds2.left(), bounds2.top() + i);
            if (!bounds1.contains(p))
                continue;
            int length = MathUtil.max(p.getY() - bounds1.top(),
                    p.getX() - bounds1.left());
            IntPoint p1 = new IntPoint(p.getX() - length, p.getY() - length);
            int rightLength = MathUtil.max(bounds1.right() - p1.getX(),
                    bounds1.bottom() - p1.getY());
            if (rightLength < 3)
                continue;
            IntPoint p2 = new IntPoint(p1.getX() + rightLength - 1,
                    p1.getY() + rightLength - 1);
            lines.add(new Segment2(p1, p2));
        }
        return lines;
    }

    /**
     * Rescans the two regions in one direction with the given threshold, then passes the resulting
     * symbols to filterNearby. There, symbol.aspect acts as the distance scale and meanHeight as
     * the reference for the height ratio. The Cancelable parameter is not read here, because
     * scanLines polls options.cancellationChecker itself.
     */
    private List<ScanElement> scanCandidate(ByteBitmap2 bitmap,
                                            Bounds regionSmall,
                                            Bounds regionLarge,
                                            ScanSymbol symbol,
                                            int direction,
                                            float xDimension,
                                            ColorMode color,
                                            Cancelable options) {


        List<ScanSymbol> scans = scanLines(bitmap,
                regionSmall,
                regionLarge,
                direction,
                xDimension,
                color);
        List<ScanElement> elements = filterNearby(scans, symbol.center, symbol.aspect, symbol.meanHeight);

        return elements;
    }

    /**
     * Returns the mean angle divided by the mean endOffset; when the mean endOffset is 0 it
     * returns 0. For angles 14 and 16 with endOffsets 40 and 60 the result is 15 / 50 = 0.3. The
     * only caller passes a non-empty list.
     */
    private double averageScore(List<ScanElement> scans) {
        double sumStroke = 0, sumHeight = 0;
        for (int i = 0; i < scans.size(); i++) {
            ScanElement scan = scans.get(i);
            sumStroke += scan.angle;
            sumHeight += scan.endOffset;
        }
        sumStroke /= scans.size();
        sumHeight /= scans.size();
        if (0 != sumHeight)
            sumHeight = sumStroke / sumHeight;
        return sumHeight;
    }

    /**
     * Concatenates the per-direction picks in the order vertical, horizontal, Pi4, 3Pi4. Every
     * element matches at least one direction, and a zero-length element matches both horizontal
     * and vertical, so it can be picked twice.
     */
    private List<ScanElement> mergeDirections(List<ScanElement> scans) {
        List<ScanElement> result = new ArrayList<>();
        result.addAll(
                selectByDirection(scans, ScanDirection.Vertical));
        result.addAll(
                selectByDirection(scans, ScanDirection.Horizontal));
        result.addAll(
                selectByDirection(scans, ScanDirection.DiagonalPi4));
        result.addAll(
                selectByDirection(scans, ScanDirection.Diagonal3Pi4));
        return result;
    }

    /**
     * Keeps elements of one direction, sorts them by the line key from compareByDirection, then
     * keeps the highest-confidence element from each run of equal keys. For horizontal elements at
     * y 10, 10, 12 with confidences 0.4, 0.7, 0.5, it keeps 0.7 at y 10 and 0.5 at y 12.
     */
    private List<ScanElement> selectByDirection(List<ScanElement> scans,
                                                int direction) {
        List<ScanElement> elements = new ArrayList<>();
        for (int i = 0; i < scans.size(); i++) {
            if (matchesDirection(scans.get(i), direction))
                elements.add(scans.get(i));
        }
        elements.sort((ScanElement first, ScanElement second) ->
                compareByDirection(first, second, direction)
        );
        List<ScanElement> result = new ArrayList<>();
        for (int i = 0; i < elements.size(); ) {
            int j = i;
            int bestIndex = i;
            for (; j < elements.size() &&
                    compareByDirection(elements.get(i), elements.get(j), direction)
                            == 0; j++) {
                // A strict comparison, so on equal confidence the earliest element in the sorted
                // run wins.
                if (elements.get(bestIndex).confidence < elements.get(j).confidence)
                    bestIndex = j;
            }
            result.add(elements.get(bestIndex));
            i = j;
        }
        return result;
    }

    /**
     * Key that is constant along one scan line of the given direction. It is read from
     * element.point, while matchesDirection uses the start and end points.
     */
    private int compareByDirection(ScanElement first,
                                   ScanElement second,
                                   int direction) {
        switch (direction) {
            case ScanDirection.Horizontal:
                return first.point.getY() - second.point.getY();
            case ScanDirection.Vertical:
                return first.point.getX() - second.point.getX();
            case ScanDirection.DiagonalPi4:
                // x - y is unchanged when x and y grow together, which is the slope
                // matchesDirection accepts for DiagonalPi4.
                return first.point.getX() - first.point.getY() -
                        (second.point.getX() - second.point.getY());
            case ScanDirection.Diagonal3Pi4:
                // x + y is unchanged when one coordinate grows as the other shrinks, which is the
                // 3Pi4 slope.
                return first.point.getX() + first.point.getY() -
                        (second.point.getX() + second.point.getY());
            default:
                return -1;
        }
    }

    /**
     * @return Check for segment has specific direction.
     */
    private boolean matchesDirection(ScanElement element,
                                     int direction) {
        switch (direction) {
            case ScanDirection.Horizontal:
                return element.startPoint.getY() == element.endPoint.getY();
            case ScanDirection.Vertical:
                return element.startPoint.getX() == element.endPoint.getX();
            case ScanDirection.DiagonalPi4:
                // Same-signed dx and dy make the product positive; opposite signs make it
                // negative. Zero dx or dy gives 0, which only the horizontal or vertical cases
                // accept.
                return (element.endPoint.getX() - element.startPoint.getX()) *
                        (element.endPoint.getY() - element.startPoint.getY()) > 0;
            case ScanDirection.Diagonal3Pi4:
                return (element.endPoint.getX() - element.startPoint.getX()) *
                        (element.endPoint.getY() - element.startPoint.getY()) < 0;
            default:
                return false;
        }
    }

    /**
     * Square centered on center with half-side MathUtil.roundUp(squareSize * scale / 2). With HIGH
     * quality (scale 1.25) and squareSize 40, the half-side is 25, giving a 50-pixel square whose
     * top-left corner is (cx - 25, cy - 25).
     */
    private Bounds squareAround(IntPoint center, float squareSize) {
        Bounds t = new Bounds();
        int size = (int) MathUtil.roundUp((squareSize * scaleForQuality()) / 2);
        t.setTop(center.getY() - size);
        t.setLeft(center.getX() - size);
        t.setWidth(size * 2);
        t.setHeight(size * 2);
        return t;
    }

    /**
     * Lower quality widens the search squares: LOW 1.6, HIGH 1.25, and 1.35 for every other mode.
     */
    private float scaleForQuality() {

        switch (options.barcodeQuality) {
            case LOW:
                return 1.6F;
            case HIGH:
                return 1.25F;
            default:
                return 1.35F;
        }
    }

    /**
     * Joins the candidate's original elements with the three rescans, keeps one element per scan
     * line via mergeDirections, builds a symbol and refines it against the bitmap at level 1.
     */
    private ScanSymbol mergeScans(List<ScanElement> horzScans,
                                  List<ScanElement> vertScans,
                                  List<ScanElement> diagPi4Scans,
                                  List<ScanElement> diag3Pi4Scans,
                                  ByteBitmap2 bitmap) {
        List<ScanElement> s = new ArrayList<>();
        s.addAll(horzScans);
        s.addAll(vertScans);
        s.addAll(diagPi4Scans);
        s.addAll(diag3Pi4Scans);
        ScanSymbol symbol = SymbolBuilder.fromElements(mergeDirections(s));
        SymbolBuilder.refine(symbol, bitmap, 1);
        return symbol;
    }

    /**
     * @return Remove scans when their height is out of range and scans with distant center.
     */
    private List<ScanElement> filterNearby(List<ScanSymbol> scans,
                                           IntPoint center,
                                           float maxHeight,
                                           float estimateWidth) {
        // The height ratio must stay within [0.37, 1.76] of estimateWidth. With estimateWidth 50,
        // symbols with meanHeight from 18.5 to 88 are kept.
        float maxDistanceScale = 1.5F;
        float minHeightScale = 0.37F;
        float maxHeightScale = 1.76F;
        List<ScanSymbol> selected = new ArrayList<>();

        for (int i = 0; i < scans.size(); i++) {
            if (scans.get(i).meanHeight / estimateWidth > maxHeightScale)
                continue;
            if (scans.get(i).meanHeight / estimateWidth < minHeightScale)
                continue;

            // Compares squared distances, so no square root is taken. With maxHeight 20 a symbol's
            // center must lie within 30 pixels of center.
            if (MathUtil.pow(GeometryUtils.distance(center, scans.get(i).center), 2.0)
                    > MathUtil.pow(maxHeight * maxDistanceScale, 2.0F))
                continue;
            selected.add(scans.get(i));
        }
        // With nothing left near the candidate the result is empty, and the caller skips the
        // candidate.
        if (selected.size() == 0)
            return new ArrayList<>();
        // Greedy grouping by aspect: a symbol joins the first group whose first member's aspect is
        // within a factor of 1.2 both ways, strictly. For a first aspect of 10, 11.9 joins but 12
        // does not. Members are compared only with the first entry, so groups never chain.
        List<List<ScanSymbol>> groups = new ArrayList<>();
        for (int i = 0; i < selected.size(); i++) {
            boolean added = false;
            for (int j = 0; j < groups.size(); j++) {
                if (selected.get(i).aspect / groups.get(j).get(0).aspect < 1.2f &&
                        groups.get(j).get(0).aspect / selected.get(i).aspect < 1.2f) {
                    added = true;
                    groups.get(j).add(selected.get(i));
                    break;
                }
            }
            if (added == false) {
                List<ScanSymbol> group = new ArrayList<>();
                group.add(selected.get(i));
                groups.add(group);
            }
        }
        // Picks the group with the highest weightedScore; a strict comparison keeps the earlier
        // group on ties. The elements of every symbol in that group are returned together.
        double score = weightedScore(groups.get(0));
        int best = 0;
        for (int i = 1; i < groups.size(); i++) {
            double groupScore = weightedScore(groups.get(i));
            if (score < groupScore) {
                score = groupScore;
                best = i;
            }
        }
        List<ScanElement> result = new ArrayList<>();
        for (int i = 0; i < groups.get(best).size(); i++) {
            result.addAll(groups.get(best).get(i).elements);
        }
        return result;
    }

    /**
     * Element-count-weighted mean of meanWidth. A symbol with 3 elements of width 10 and one with
     * 1 element of width 14 give (30 + 14) / 4 = 11.
     */
    private double weightedScore(List<ScanSymbol> group) {
        double score = 0;
        int count = 0;
        for (int i = 0; i < group.size(); i++) {
            score += group.get(i).elements.size() * group.get(i).meanWidth;
            count += group.get(i).elements.size();
        }
        return score / count;
    }

    /**
     * @return Build correctly oriented contour and rectangle of detected barcode.
     */
    private ScanContext buildResult(ByteBitmap2 bitmap,
                                    ScanSymbol symbol,
                                    Cancelable options) {
        // The order of steps matters. Module sizes and center must exist before refineCorners,
        // which sizes its crop and length filter from them and sets dirA and dirB.
        // normalizeOrientation then reads those lines.
        ScanContext result = new ScanContext();
        result.inverted = symbol.inverted;
        options.isCancelled(true);
        computeModuleSize(result, symbol);
        options.isCancelled(true);
        setCorners(result, symbol);
        options.isCancelled(true);
        computeCenter(result, symbol);
        options.isCancelled(true);
        refineCorners(bitmap, result, options);
        options.isCancelled(true);
        normalizeOrientation(result);
        return result;
    }


    /**
     * Leaves the sizes unchanged when refineCorners found no direction pair. Otherwise it takes
     * points at distance sizeA along angle 0 and sizeB along PI/2 from the center, then
     * re-measures both sizes along the dirA and dirB lines with computeDistanceRatio.
     */
    public static void normalizeOrientation(ScanContext contour) {
        if (contour.settings.dirA == null)
            return;

        PointF point1 = GeometryUtils.pointsOnLine(contour.settings.sizeA, 0.0, contour.settings.center).start;
        PointF point2 = GeometryUtils.pointsOnLine(contour.settings.sizeB, Math.PI / 2, contour.settings.center).start;

        contour.settings.sizeA = computeDistanceRatio(contour.settings.dirA, contour.settings.dirB, point1, point2, contour.settings.center);
        contour.settings.sizeB = computeDistanceRatio(contour.settings.dirB, contour.settings.dirA, point1, point2, contour.settings.center);

    }


    /**
     * Re-measures sizeA and sizeB in the rotated frame from points placed along the current dirA
     * and dirB. The sizes must be computed before the direction lines are replaced, because the
     * points depend on the old lines.
     */
    public static void applyTransform(ScanContext contour, PatternLocator.SymbolFrame rotated) {
        PointF point1 = GeometryUtils.pointsOnLine(contour.settings.sizeA, contour.settings.dirA, contour.settings.center).start;
        PointF point2 = GeometryUtils.pointsOnLine(contour.settings.sizeB, contour.settings.dirB, contour.settings.center).start;

        contour.settings.sizeA = computeDistanceRatio(rotated.dirA, rotated.dirB, point1, point2, contour.settings.center);
        contour.settings.sizeB = computeDistanceRatio(rotated.dirB, rotated.dirA, point1, point2, contour.settings.center);


        contour.settings.dirA = rotated.dirA;
        contour.settings.dirB = rotated.dirB;

    }


    /**
     * Elements with equal start and end x add their midpoints to horzPairs; those with equal y add
     * to vertPairs, and a zero-length element adds to both. A line is fitted through each set, and
     * their intersection becomes the center.
     */
    private static void computeCenter(ScanContext result, ScanSymbol symbol) {
        List<PointF> horzPairs = new ArrayList<>();
        List<PointF> vertPairs = new ArrayList<>();
        for (int i = 0; i < symbol.elements.size(); i++) {
            if (symbol.elements.get(i).startPoint.getX() == symbol.elements.get(i).endPoint.getX()) {
                horzPairs.add(GeometryUtils.midpoint(
                        symbol.elements.get(i).startPoint,
                        symbol.elements.get(i).endPoint));
            }
            if (symbol.elements.get(i).startPoint.getY() == symbol.elements.get(i).endPoint.getY()) {
                vertPairs.add(GeometryUtils.midpoint(
                        symbol.elements.get(i).startPoint,
                        symbol.elements.get(i).endPoint));
            }
        }
        LineFit horzLine = GeometryUtils.bestLineThroughPairs(horzPairs);
        LineFit vertLine = GeometryUtils.bestLineThroughPairs(vertPairs);
        // With no fitted line in either set, the center is the midpoint of the first point of each
        // set.
        if (horzLine == null && vertLine == null)
            result.settings.center = GeometryUtils.midpoint(horzPairs.get(0), vertPairs.get(0));
        else if (horzLine != null && vertLine != null) {
            Intersection i = GeometryUtils.intersectLines(horzLine, vertLine);
            // When the lines do not intersect, the center is left unchanged.
            if (i == null)
                return;
            i.toPointF().copyTo(result.settings.center);
        } else {
            PointF point = new PointF();
            LineFit line = null;
            // With one line missing, the first point of the set without a line is projected onto
            // the other line, and the midpoint of the point and its projection becomes the center.
            if (vertLine == null) {
                line = horzLine;
                vertPairs.get(0).copyTo(point);
            } else {
                line = vertLine;
                horzPairs.get(0).copyTo(point);
            }
            PointF p1 = GeometryUtils.projectPoint(point, line);
            result.settings.center = GeometryUtils.midpoint(p1, point);
        }
    }

    /**
     * Draws a line through c1 and another through c2, both at r2's angle, and measures from each
     * one's intersection with r1 to center, returning the larger distance. With r1 horizontal
     * through (0,0), r2 vertical, c1 (5,0) and c2 (0,3), the distances are 5 and 0, so it returns
     * 5. If either intersection is missing, the result is 1.
     */
    private static float computeDistanceRatio(LineFit r1,
                                              LineFit r2,
                                              PointF c1,
                                              PointF c2,
                                              PointF center) {
        LineFit r3 = GeometryUtils.lineFromAngleSafe(r2.getAngle(), c1);
        if (GeometryUtils.intersectLines(r1, r3) == null)
            return 1.0F;
        double distance1 = GeometryUtils.distance(
                GeometryUtils.intersectLines(r1, r3).toPointF(),
                center);
        LineFit r4 = GeometryUtils.lineFromAngleSafe(r2.getAngle(), c2);
        if (GeometryUtils.intersectLines(r1, r4) == null)
            return 1.0F;
        double distance2 = GeometryUtils.distance(
                GeometryUtils.intersectLines(r1, r4).toPointF(),
                center);
        return (float) MathUtil.max(distance1, distance2);
    }


    /**
     * Gathers copies of every element's start and end point and stores their ExtremePoints as the
     * detector, so later edits to the points cannot alter the elements.
     */
    private static void setCorners(ScanContext result,
                                   ScanSymbol symbol) {
        List<IntPoint> points = new ArrayList<>();
        for (int i = 0; i < symbol.elements.size(); i++) {
            points.add(symbol.elements.get(i).startPoint.copy());
            points.add(symbol.elements.get(i).endPoint.copy());
        }
        result.detector = new ExtremePoints(points);
    }

    /**
     * Averages the angle field separately over horizontal (equal y) and vertical (equal x)
     * elements and divides each mean by 7. A zero-length element counts only as horizontal because
     * of the else-if. A horizontal mean of 35 gives sizeA = 5.
     */
    private static void computeModuleSize(ScanContext result,
                                          ScanSymbol symbol) {
        double sumHorz = 0, sumVert = 0;
        int countHorz = 0, countVert = 0;
        for (int i = 0; i < symbol.elements.size(); i++) {
            if (symbol.elements.get(i).startPoint.getY() == symbol.elements.get(i).endPoint.getY()) {
                sumHorz += symbol.elements.get(i).angle;
                countHorz++;
            } else if (symbol.elements.get(i).startPoint.getX() == symbol.elements.get(i).endPoint.getX()) {
                sumVert += symbol.elements.get(i).angle;
                countVert++;
            }
        }
        sumHorz /= countHorz;
        sumVert /= countVert;

        double sizeX = sumHorz / 7, sizeY = sumVert / 7;
        result.settings.sizeA = (float) sizeX;
        result.settings.sizeB = (float) sizeY;

    }

    /**
     * Refines the two direction lines from straight outline edges found near the center. A null
     * result, or fewer than four long edges, leaves dirA and dirB untouched.
     */
    public static void refineCorners(ByteBitmap2 bitmap,
                                     ScanContext result,
                                     Cancelable options) {
        if (result == null)
            return;
        options.isCancelled(true);
        ByteBitmap2 roi = cropRegion(bitmap, result);
        options.isCancelled(true);
        List polylines = PathTracer.trace(roi, options, false, false);

        options.isCancelled(true);
        List simplified = PolylineSimplifier.simplifyAll(polylines, options);
        options.isCancelled(true);
        // The minimum edge length is three times the mean module size: sizes 4 and 6 require edges
        // of at least 15 pixels. The upper bound is Integer.MAX_VALUE.
        List<Pattern2> polygons = PolylineSimplifier.filterByLength(simplified,
                (result.settings.sizeA + result.settings.sizeB) / 2.0 * 3.0,
                Integer.MAX_VALUE);
        if (polygons.size() < 4)
            return;

        // Longest edges first.
        polygons.sort((first, second) -> -MathUtil.sign(
                GeometryUtils.distance(first.segment.start, first.segment.end) -
                        GeometryUtils.distance(second.segment.start, second.segment.end)));
        // Keeps at most ten edges, so clustering stays a small pairwise loop.
        if (polygons.size() > 10)
            ListUtil.removeRange(polygons, 10, polygons.size() - 10);

        // Edge angles are clustered first; pickCorners then chooses the two heaviest clusters that
        // are far enough apart.
        ObjectList<WeightedAngle> weightedAngles = clusterAngles(polygons);
        pickCorners(result, weightedAngles);
    }

    /**
     * Crops a window nine module sizes wide and high around the center, clamped to the bitmap.
     * Note that width / 2 is integer division. With sizeA 4, sizeB 5 and center (100,80), width is
     * 36 and height 45, and the corner is (int)(100 - 18 + 0.5) = 82, (int)(80 - 22 + 0.5) = 58.
     */
    private static ByteBitmap2 cropRegion(ByteBitmap2 bitmap,
                                          ScanContext result) {

        int scale = 9;
        int width = (int) (scale * result.settings.sizeA);
        int height = (int) (scale * result.settings.sizeB);
        Bounds cropRect = new Bounds(
                (int) (result.settings.center.getX() - width / 2 + 0.5f),
                (int) (result.settings.center.getY() - height / 2 + 0.5f),
                width,
                height);
        cropRect = BitmapOps.clampRect(bitmap, cropRect);
        return BitmapOps.crop(bitmap, cropRect);
    }

    /**
     * Each edge seeds its own cluster: its angle is averaged with every other edge within the
     * fixed threshold, and the cluster's weight is the summed edge length. Edges with similar
     * angles therefore produce several near-equal clusters, and an edge with no neighbour produces
     * none.
     */
    private static ObjectList<WeightedAngle> clusterAngles(List<Pattern2> polygons) {
        ObjectList<WeightedAngle> result = new ObjectList<>();
        double angleDifferenceThreshold = 0.10471975511965977;
        for (int i = 0; i < polygons.size(); i++) {
            LineFit l1 = new LineFit(polygons.get(i).segment.start, polygons.get(i).segment.end);
            double baseAngle = l1.getAngle();
            double sumAngle = baseAngle;
            int count = 1;
            double sumWeight = GeometryUtils.distance(polygons.get(i).segment.start, polygons.get(i).segment.end);
            for (int j = 0; j < polygons.size(); j++) {
                if (i == j)
                    continue;
                LineFit l2 = new LineFit(polygons.get(j).segment.start, polygons.get(j).segment.end);
                double angle = l2.getAngle();
                if (GeometryUtils.angleDifference(baseAngle,
                        angle) > angleDifferenceThreshold)
                    continue;
                // Angles more than PI/2 from the base are shifted by PI toward it before
                // averaging. A base of 1.5 with a neighbour at -1.55 uses about 1.59, giving a
                // mean of about 1.545.
                if (MathUtil.abs(angle - baseAngle) > Math.PI / 2) {
                    if (baseAngle < 0)
                        angle -= Math.PI;
                    else
                        angle += Math.PI;
                }
                sumAngle += angle;
                count++;
                sumWeight += GeometryUtils.distance(polygons.get(j).segment.start, polygons.get(j).segment.end);
            }
            if (count >= 2) {
                sumAngle /= count;
                // Folds the mean back into [-PI/2, PI/2] so clusters from different seeds compare
                // on one range.
                if (sumAngle > Math.PI / 2)
                    sumAngle -= Math.PI;
                if (sumAngle < -Math.PI / 2)
                    sumAngle += Math.PI;
                result.addItem(new WeightedAngle(sumAngle, sumWeight));
            }
        }
        return result;
    }

    /**
     * Picks the pair of clusters, at least powerAngleRestr apart, with the greatest summed weight,
     * and makes dirA and dirB lines through the center at those angles. A strict comparison keeps
     * the first pair found on ties; with no qualifying pair, the lines stay as they were.
     */
    private static void pickCorners(ScanContext result,
                                    ObjectList<WeightedAngle> angles) {
        double maxScore = 0;
        double powerAngleRestr = 0.6159985595274104;
        for (int i = 0; i < angles.size(); i++) {
            for (int j = i + 1; j < angles.size(); j++) {
                if (GeometryUtils.angleDifference(angles.getItem(i).angle,
                        angles.getItem(j).angle) < powerAngleRestr)
                    continue;
                double s = angles.getItem(i).weight + angles.getItem(j).weight;
                if (s > maxScore) {
                    maxScore = s;
                    result.settings.dirA = GeometryUtils.lineFromAngleSafe(
                            angles.getItem(i).angle,
                            result.settings.center);
                    result.settings.dirB = GeometryUtils.lineFromAngleSafe(
                            angles.getItem(j).angle,
                            result.settings.center);
                }
            }
        }
    }

    /**
     * One cluster from clusterAngles: the mean angle of its edges and their summed length.
     */
    private static class WeightedAngle {
        public double angle;
        public double weight;

        public WeightedAngle(double angle, double weight) {
            this.angle = angle;
            this.weight = weight;
        }
    }

    /**
     * Scores how well the merged symbol shows three nested rings of alternating color. outerPoints
     * comes from samples 0 and 5 of each element, and the two inner outlines from samples 1 and 4,
     * and 2 and 3. The crop around the outer outline is binarized with Otsu, and every point list
     * is moved into crop coordinates.
     */
    private static double scoreQuality(ByteBitmap2 bitmap,
                                       ScanSymbol symbol,
                                       QrReaderSettings options) {
        double threshold;
        if (options.barcodeQuality == BarcodeQualityMode.HIGH)
            threshold = 0.68;
        else if (options.barcodeQuality == BarcodeQualityMode.NORMAL)
            threshold = 0.65;
        else
            threshold = 0.57;
        List<IntPoint> outerPoints = collectCorners(symbol.elements, 0, 5);
        List<IntPoint> innerPoints1 = collectCornerPoints(bitmap, symbol.elements, 1, 4);
        List<IntPoint> innerPoints2 = collectCornerPoints(bitmap, symbol.elements, 2, 3);
        Bounds regionRect = (new ExtremePoints(outerPoints)).toRect().normalize();
        ByteBitmap2 canvas = Binarizer.binarizeOtsu(BitmapOps.crop(bitmap, regionRect));
        outerPoints = translatePoints(outerPoints, regionRect.getLocation());
        innerPoints1 = translatePoints(innerPoints1, regionRect.getLocation());
        innerPoints2 = translatePoints(innerPoints2, regionRect.getLocation());
        // One marker canvas is shared by all three fills, so outlines written by earlier fills
        // stay in it during later ones.
        ByteBitmap visited = new ByteBitmap(canvas.width, canvas.height);
        // Core fill: from the centroid of the innermost outline out to that outline, expecting 0
        // for a normal symbol and 0xFF for an inverted one; the middle ring expects the opposite.
        double score1 = scoreFill(
                canvas,
                visited,
                Collections.singletonList(GeometryUtils.centroid(innerPoints2).toIntPoint()),
                innerPoints2,
                (byte) -1,
                (byte) (symbol.inverted ? 0xFF : 0)
        );
        double score2 = scoreFill(
                canvas,
                visited,
                innerPoints2,
                innerPoints1,
                (byte) -2,
                (byte) (symbol.inverted ? 0 : 0xFF)
        );
        double score3 = scoreFill(
                canvas,
                visited,
                innerPoints1,
                outerPoints,
                (byte) -3,
                (byte) (symbol.inverted ? 0xFF : 0)
        );
        // If no ring beats the quality threshold the score is 0; otherwise the score is the mean
        // of rings two and three, so score1 acts only as a gate. For NORMAL with 0.6, 0.9, 0.8 the
        // maximum 0.9 exceeds 0.65, so the method returns 0.85.
        if (MathUtil.max(MathUtil.max(score1, score2), score3) <= threshold)
            return 0;
        return (score2 + score3) / 2;
    }

    /**
     * Takes samples tl and br from each element that is an ExtendedBlock and skips the others. It
     * wraps them in a convex hull and returns the hull outline rasterized by orderPoints.
     */
    private static List<IntPoint> collectCornerPoints(ByteBitmap2 bitmap,
                                                      List<ScanElement> cells,
                                                      int tl, int br) {
        ObjectList<IntPoint> points = new ObjectList<>();
        for (int i = 0; i < cells.size(); i++) {
            ExtendedBlock c = BitUtil.cast(cells.get(i), ExtendedBlock.class);
            if (c == null)
                continue;
            points.add(c.samples.get(tl).copy());
            points.add(c.samples.get(br).copy());
        }
        ConvexHull hull = new ConvexHull(points);
        List<IntPoint> result = new ArrayList<>();

        return orderPoints(hull.getPoints());
    }

    /**
     * Takes samples tl and br from every element, sorts them by angle around their centroid so
     * that consecutive points trace a closed outline, and rasterizes that outline with
     * orderPoints.
     */
    private static List<IntPoint> collectCorners(List<ScanElement> cells,
                                                 int tl, int br) {
        List<IntPoint> ret = new ArrayList<>();
        for (int i = 0; i < cells.size(); i++) {
            ExtendedBlock c = (ExtendedBlock) cells.get(i);
            if (c == null)
                continue;
            ret.add(c.samples.get(tl));
            ret.add(c.samples.get(br));
        }
        IntPoint center = GeometryUtils.centroid(ret).toIntPoint();
        // Orders points by angle around the center.
        Comparator<IntPoint> comparator = new Comparator<IntPoint>() {
            // Two points on the center row, on opposite sides of the center, are ordered left
            // before right. Otherwise points with y below center.y come before those at or past
            // it, then the sign of the cross product decides, and distance from the center breaks
            // the last tie.
            public int comparePolar(IntPoint p1, IntPoint p2) {
                if (p1.getY() == p2.getY() && p1.getY() == center.getY()) {
                    if (p1.getX() > center.getX() && p2.getX() < center.getX())
                        return 1;
                    if (p1.getX() < center.getX() && p2.getX() > center.getX())
                        return -1;
                }
                boolean p1Above, p2Above;
                p1Above = p1.getY() >= center.getY();
                p2Above = p2.getY() >= center.getY();
                if (p1Above && !p2Above)
                    return 1;
                if (!p1Above && p2Above)
                    return -1;
                int determinant = (p1.getX() - center.getX()) * (p2.getY() - center.getY()) -
                        (p1.getY() - center.getY()) * (p2.getX() - center.getX());
                if (determinant != 0)
                    return determinant;
                return MathUtil.sign(GeometryUtils.distance(p1, center) -
                        GeometryUtils.distance(p2, center));
            }

            @Override
            public int compare(IntPoint o1, IntPoint o2) {
                return comparePolar(o1, o2);
            }
        };
        ret.sort(comparator);
        return orderPoints(ret);
    }

    /**
     * The region fraction whose color matches. Region pixels count as matches or differences,
     * while outline pixels can only add matches. Eight region pixels with six matches plus two
     * matching outline pixels give 8 / 10 = 0.8; with no region and no matches the result is 0.
     */
    private static double colorRatio(ByteBitmap2 bitmap,
                                     List<IntPoint> outerPoints,
                                     List<IntPoint> innerPoints,
                                     List<IntPoint> regionPoints,
                                     byte color) {
        int matches = 0, differences = 0;
        for (int i = 0; i < regionPoints.size(); i++) {
            IntPoint pt = regionPoints.get(i);
            byte value = bitmap.getCell(pt);
            if ((value & 0xFF) == (color & 0xFF))
                matches++;
            else
                differences++;
        }
        for (int i = 0; i < outerPoints.size(); i++) {
            IntPoint pt = outerPoints.get(i);
            byte value = bitmap.getCell(pt);
            if ((value & 0xFF) == (color & 0xFF))
                matches++;
        }
        for (int i = 0; i < innerPoints.size(); i++) {
            IntPoint pt = innerPoints.get(i);
            byte value = bitmap.getCell(pt);
            if ((value & 0xFF) == (color & 0xFF))
                matches++;
        }
        if (matches + differences == 0)
            return 0;
        return (matches * 1.0) / (matches + differences);
    }

    /**
     * Rasterizes the closed polygon edge by edge, wrapping from the last point back to the first.
     * It sorts the pixels by x, then y, and drops consecutive duplicates, so each outline pixel
     * appears once in column order.
     */
    private static List<IntPoint> orderPoints(List<IntPoint> points) {
        List<IntPoint> slope = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            slope.addAll(LineSampler.linePoints(points.get(i),
                    points.get((i + 1) % points.size())));
        }
        slope.sort(new Comparator<IntPoint>() {
            public int compareByPosition(IntPoint first, IntPoint second) {
                if (first.getX() - second.getX() != 0)
                    return first.getX() - second.getX();
                return first.getY() - second.getY();
            }

            @Override
            public int compare(IntPoint o1, IntPoint o2) {
                return compareByPosition(o1, o2);
            }
        });
        List<IntPoint> result = new ArrayList<>();
        result.add(slope.get(0).copy());
        for (int i = 1; i < slope.size(); i++) {
            if (IntPoint.isNotEqual(slope.get(i), result.get(result.size() - 1)))
                result.add(slope.get(i).copy());
        }
        return result;
    }

    /**
     * Returns shifted copies relative to origin and leaves the input points unchanged.
     */
    private static List<IntPoint> translatePoints(List<IntPoint> points,
                                                  IntPoint origin) {
        List<IntPoint> ret = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            IntPoint pt = points.get(i).copy();
            pt.offset(-origin.getX(), -origin.getY());
            ret.add(pt.copy());
        }
        return ret;
    }

    /**
     * Writes fillValue at every outer point as a boundary. It seeds from inner points not already
     * on the boundary and flood-fills the shared canvas with 1, collecting the filled pixels,
     * limited to one full canvas. colorRatio then compares those pixels and both point lists with
     * the expected color in the binarized crop.
     */
    private static double scoreFill(ByteBitmap2 bitmap,
                                    ByteBitmap canvas,
                                    List<IntPoint> innerPoints,
                                    List<IntPoint> outerPoints,
                                    byte fillValue,
                                    byte color) {
        for (int i = 0; i < outerPoints.size(); i++) {
            canvas.setValue(
                    outerPoints.get(i).getX(),
                    outerPoints.get(i).getY(),
                    fillValue
            );
        }
        List<IntPoint> seeds = new ArrayList<>();
        for (int i = 0; i < innerPoints.size(); i++) {
            if (canvas.getValue(innerPoints.get(i).getX(),
                    innerPoints.get(i).getY()) != fillValue)
                seeds.add(innerPoints.get(i).copy());
        }
        ArrayList<IntPoint> filled = new ArrayList<>();
        FloodFill.floodFillBytes(canvas, seeds, (byte) 1, true, filled, canvas.getWidth() * canvas.getHeight());
        return colorRatio(bitmap, innerPoints, outerPoints, filled, color);

    }

    /**
     * Integer direction codes used by the switches in scanLines, compareByDirection and
     * matchesDirection, registered with EnumBase under the same names and values.
     */
    final static class ScanDirection extends EnumBase {
        public static final int Horizontal = 0;
        public static final int Vertical = 1;
        public static final int DiagonalPi4 = 2;
        public static final int Diagonal3Pi4 = 3;

        private ScanDirection() {
        }

        static {
            EnumBase.register(new EnumBase.EnumRegistration(ScanDirection.class, Integer.class) {
                {
                    addValue("Horizontal", 0L);
                    addValue("Vertical", 1L);
                    addValue("DiagonalPi4", 2L);
                    addValue("Diagonal3Pi4", 3L);
                }
            });
        }
    }

    /**
     * Runs as a ParallelLoop body. Each run handles indices start, start + step and so on, builds
     * its matches locally and adds them to the shared results list once at the end.
     */
    static class ResultCollector implements LoopBody {

        private List<ScanSymbol> candidates;

        private ByteBitmap2 bitmap;

        private Cancelable options;

        private BarcodeLocator owner;

        private List<ScanContext> results = new ArrayList<>();

        public ResultCollector(ByteBitmap2 bitmap,
                               List<ScanSymbol> candidates,
                               Cancelable options,
                               BarcodeLocator owner) {
            this.candidates = candidates;
            this.bitmap = bitmap;
            this.options = options;
            this.owner = owner;
        }

        /**
         * With no candidates it returns the empty list without starting the loop. results keeps
         * its contents between calls, so a second call runs the loop again and adds to the earlier
         * list.
         */
        public List<ScanContext> getResults() {

            if (candidates.size() <= 0)
                return results;
            options.isCancelled(true);
            ParallelLoop.DEFAULT.run(candidates.size(), this);
            options.isCancelled(true);
            // Overlaps are removed before sorting, so the result order is by center y, then x,
            // whichever result won.
            results = removeOverlaps(results);
            results.sort(new Comparator() {
                public int compareByPosition(ScanContext first, ScanContext second) {
                    int result = MathUtil.sign(first.settings.center.getY() - second.settings.center.getY());
                    if (result != 0)
                        return result;
                    return MathUtil.sign(first.settings.center.getX() - second.settings.center.getX());
                }

                @Override
                public int compare(Object o, Object o1) {
                    return compareByPosition((ScanContext) o, (ScanContext) o1);
                }
            });
            return results;
        }

        /**
         * Greedy pass in input order. A result whose center lies within half of its own sizeA of a
         * kept center replaces that entry if its score is higher, and is dropped otherwise. For
         * example, a kept center at (100,100) and a new one at (103,104) are 5 apart; with sizeA
         * 12 that is under 6, so the higher score wins.
         */
        private List<ScanContext> removeOverlaps(List<ScanContext> barcodes) {
            List<ScanContext> result = new ArrayList<>();
            for (int i = 0; i < barcodes.size(); i++) {
                boolean found = false;
                int foundIndex = -1;
                for (int j = 0; j < result.size(); j++) {
                    if (GeometryUtils.distance(barcodes.get(i).settings.center, result.get(j).settings.center)
                            < barcodes.get(i).settings.sizeA / 2.0) {
                        found = true;
                        foundIndex = j;
                        break;
                    }
                }
                if (!found)
                    result.add(barcodes.get(i));
                else if (result.get(foundIndex).score < barcodes.get(i).score)
                    result.set(foundIndex, barcodes.get(i));
            }
            return result;
        }

        @Override
        public void run(LoopRange range) {


            List<ScanContext> matches = new ArrayList<>();
            for (int i = range.start; i < candidates.size(); i += range.step) {

                // The small square is sized from meanHeight and the large one from three times
                // aspect; scanLines scans their union.
                Bounds regionSmall = owner.squareAround(candidates.get(i).center, candidates.get(i).meanHeight);
                Bounds regionLarge = owner.squareAround(candidates.get(i).center, candidates.get(i).aspect * 3);
                ColorMode color = candidates.get(i).inverted ?
                        ColorMode.White : ColorMode.Black;
                // The vertical rescan uses 0.35 of aspect as its threshold.
                float xDim = candidates.get(i).aspect * 0.35f;

                List<ScanElement> vertScans = owner.scanCandidate(bitmap, regionSmall, regionLarge, candidates.get(i), ScanDirection.Vertical, xDim, color, options);

                // Stops at the first direction with no nearby elements, which also guarantees
                // averageScore gets a non-empty list.
                if (vertScans.size() == 0)
                    continue;
                // The diagonal threshold combines aspect and the vertical averageScore. Aspect 10
                // and score 0.3 give sqrt(100.09) / 2 / 1.41 * 0.6, about 2.13.
                float refinedXDim = (float) MathUtil.sqrt(MathUtil.pow(candidates.get(i).aspect, 2.0) +
                        MathUtil.pow(owner.averageScore(vertScans), 2.0)) / 2.0f / 1.41f * 0.6f;
                List<ScanElement> diagPi4Scans = owner.scanCandidate(bitmap, regionSmall, regionLarge, candidates.get(i), ScanDirection.DiagonalPi4, refinedXDim, color, options);

                if (diagPi4Scans.size() == 0)
                    continue;
                List<ScanElement> diag3Pi4Scans = owner.scanCandidate(bitmap, regionSmall, regionLarge, candidates.get(i), ScanDirection.Diagonal3Pi4, refinedXDim, color, options);

                if (diag3Pi4Scans.size() == 0)
                    continue;
                ScanSymbol merged = owner.mergeScans(candidates.get(i).elements, vertScans, diagPi4Scans, diag3Pi4Scans, bitmap);
                double score = scoreQuality(bitmap, merged, owner.options);

                // Merged symbols scoring under 0.78 are dropped before the costlier buildResult.
                if (score < 0.78)
                    continue;
                if (i == 57) {
                    System.out.println();
                }
                ScanContext candidate = owner.buildResult(bitmap, merged, options);
                candidate.score = score;

                // Because the score is already at least 0.78, this drops a candidate only when
                // dirA is null and the score is below 0.82. A score of 0.80 without direction
                // lines is dropped; 0.85 is kept.
                if ((candidate.settings.dirA == null || (candidate.score < 0.74))
                        && candidate.score < 0.82)
                    continue;
                matches.add(candidate);


            }
            // Appends while holding range.lock, once per run rather than once per candidate.
            synchronized (range.lock) {
                results.addAll(matches);
            }

        }

    }
}

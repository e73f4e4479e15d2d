/*
 * Runs QR, Micro QR and rectangular Micro QR decoding over the finder-pattern candidates found in
 * a bitmap. decodeBitmap locates candidates and hands them to decodeCandidates. That method builds
 * an inverted bitmap when needed, copies the candidate lists for the micro formats, and runs three
 * parallel tasks in the order QR, Micro QR, rectangular Micro QR. Each task calls a per-item entry
 * (tryDecodeAll, tryDetectSymbol, tryDetectRect) that chains decoding strategies until one returns
 * a symbol, then stores its four corner points. A decoded symbol prunes nearby candidates from the
 * later lists, so the same area is not decoded again as a smaller format.
 */
package com.aspose.barcode.internal.qrdecode;

import com.aspose.barcode.barcoderecognition.BarcodeQualityMode;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.BitmapOps;
import com.aspose.barcode.internal.binarization.ExtremePoints;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.ImageScaler;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.grouping.ColorMode;
import com.aspose.barcode.internal.locator.BarcodeLocator;
import com.aspose.barcode.internal.locator.EdgeRefiner;
import com.aspose.barcode.internal.locator.ScanContext;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class DetectorHelper {
    /**
     * Standard strategy: refines finder-pattern edges on a new DetectionResult built from dr,
     * reads the format information and returns null straight away if there is none. From a layout
     * built on that, it tries decodeWithFallbacks, then plain decode, then decodeWithMode,
     * returning the first non-null result. The cancellation checker is polled between stages so a
     * cancelled request can stop between the costly steps.
     */
    protected static QrSymbolInfo tryDecodeStandard(DetectionResult dr, ByteBitmap2 bitmap, Cancelable cancel) {
        dr = new DetectionResult(dr);
        cancel.isCancelled(true);
        EdgeRefiner.refinePatterns(dr, bitmap);
        cancel.isCancelled(true);

        DetectionResult.FormatInfo formatInfo2 = QrFormatHelper.decodeFormatInfo(dr, bitmap);
        if (null == formatInfo2) {
            return null;
        }

        SymbolLayout layout = SymbolLayout.create(dr, formatInfo2, bitmap);
        cancel.isCancelled(true);
        QrSymbolInfo result = QRDecoder.decodeWithFallbacks(layout, 2);
        if (result != null) {
            return result;
        }

        cancel.isCancelled(true);
        result = QRDecoder.decode(layout);
        if (result != null) {
            return result;
        }

        cancel.isCancelled(true);
        return QRDecoder.decodeWithMode(layout, 2);
    }

    /**
     * Wider strategy than tryDecodeStandard. After refinement and format reading it first tries
     * decodeShifted directly on the detection. It then tries the three layout-based decoders in
     * the order mode, fallbacks, plain, and finally decodeWithTransforms. Reaching the final
     * return means every attempt gave null.
     */
    protected static QrSymbolInfo tryDecodeAlt(DetectionResult dr, ByteBitmap2 bitmap, Cancelable cancel) {
        dr = new DetectionResult(dr);
        cancel.isCancelled(true);
        EdgeRefiner.refinePatterns(dr, bitmap);
        cancel.isCancelled(true);

        DetectionResult.FormatInfo formatInfo2 = QrFormatHelper.decodeFormatInfo(dr, bitmap);
        if (null == formatInfo2) {
            return null;
        }

        cancel.isCancelled(true);
        QrSymbolInfo result = QRDecoder.decodeShifted(dr, formatInfo2, bitmap);
        if (result != null) {
            return result;
        }

        SymbolLayout layout = SymbolLayout.create(dr, formatInfo2, bitmap);
        cancel.isCancelled(true);
        result = QRDecoder.decodeWithMode(layout, 2);
        if (result != null) {
            return result;
        }
        cancel.isCancelled(true);
        result = QRDecoder.decodeWithFallbacks(layout, 2);
        if (result != null) {
            return result;
        }
        cancel.isCancelled(true);
        result = QRDecoder.decode(layout);
        if (result != null) {
            return result;
        }
        cancel.isCancelled(true);
        QrSymbolInfo transformResult = QRDecoder.decodeWithTransforms(dr, formatInfo2, bitmap);
        if (transformResult != null) {
            return transformResult;
        }
        return result;
    }

    /**
     * Quick strategy with no edge refinement: only decodeShifted and decodeWithFallbacks are
     * tried, which is why tryDecodeAll runs it first.
     */
    protected static QrSymbolInfo tryDecodeFast(DetectionResult dr, ByteBitmap2 bitmap, Cancelable cancel) {
        DetectionResult copy = new DetectionResult(dr);

        DetectionResult.FormatInfo formatInfo2 = QrFormatHelper.decodeFormatInfo(copy, bitmap);
        if (null == formatInfo2) {
            return null;
        }
        cancel.isCancelled(true);
        QrSymbolInfo result = QRDecoder.decodeShifted(copy, formatInfo2, bitmap);
        if (result != null) {
            return result;
        }
        SymbolLayout layout = SymbolLayout.create(copy, formatInfo2, bitmap);
        cancel.isCancelled(true);
        return QRDecoder.decodeWithFallbacks(layout, 2);
    }

    /**
     * Strategy used only when allowIncorrectBarcodes is set. The format information is read from
     * the refined copy, while the layout is built from dr as passed in. A successful result is
     * flagged mirrored, and filterDuplicates later drops it if it overlaps an earlier symbol.
     */
    protected static QrSymbolInfo tryDecodeInverted(DetectionResult dr, ByteBitmap2 bitmap, Cancelable cancel) {
        DetectionResult copy = new DetectionResult(dr);
        EdgeRefiner.refinePatterns(copy, bitmap);
        cancel.isCancelled(true);
        DetectionResult.FormatInfo formatInfo2 = QrFormatHelper.decodeFormatInfo(copy, bitmap);
        if (null == formatInfo2) {
            return null;
        }
        cancel.isCancelled(true);
        SymbolLayout layout = SymbolLayout.create(dr, formatInfo2, bitmap);
        cancel.isCancelled(true);
        QrSymbolInfo result = QRDecoder.decodeWithFallbacks(layout, 0);
        if (null != result) {
            result.mirrored = true;
        }
        return result;
    }

    /**
     * Re-detects the symbol in an upscaled crop around the detection; tryDecodeAll calls it only
     * when smallModules is set. The module sizes measured along A-B and A-C must not differ by
     * more than 3, else the method returns null. The quad pointA..D is inflated by 10 pixels per
     * side, clamped to the bitmap, cropped and resized to three times its size. Finder triples are
     * searched there, and the one matching dr is decoded with tryDecodeStandard.
     */
    protected static QrSymbolInfo tryDecodeRotated(DetectionResult dr, ByteBitmap2 bitmap, QrReaderSettings settings) {
        PatternLocator.Scale sc1 = PatternLocator.estimateModuleSize(dr.cornerA, dr.cornerB);
        PatternLocator.Scale sc2 = PatternLocator.estimateModuleSize(dr.cornerA, dr.cornerC);
        // Example: if d is 1.5, xDimension becomes 3.0 and isLargeXDimension stays false; a d of
        // 2.5 gives 5.0 and sets it true.
        float d = MathUtil.difference(sc1.size, sc2.size);
        if (3.0f < d) {
            return null;
        }
        QrReaderSettings qs = new QrReaderSettings(settings);
        qs.barcodeQuality = BarcodeQualityMode.NORMAL;
        qs.xDimension = d * 2;
        qs.isLargeXDimension = qs.xDimension >= 5;
        qs.binarizationMode = ColorMode.Black;
        List<IntPoint> pts = Arrays.asList(new IntPoint[]{GeometryUtils.toIntPoint(dr.pointA), GeometryUtils.toIntPoint(dr.pointD),
                GeometryUtils.toIntPoint(dr.pointB), GeometryUtils.toIntPoint(dr.pointC)});
        ExtremePoints ep = new ExtremePoints(pts);
        Bounds trueBounds = ep.toRect().copy();
        // Example: bounds at (50,40) sized 100x80 become (40,30) sized 120x100 before clamping, so
        // patterns at the symbol's edge stay inside the crop.
        int inflation = 10;
        Bounds inflated = new Bounds(
                trueBounds.getX() - inflation,
                trueBounds.getY() - inflation,
                trueBounds.width() + 2 * inflation,
                trueBounds.height() + 2 * inflation
        );
        // Writes the clamped rectangle back into inflated, so that the crop and the coordinate
        // mapping in selectClosest share the same origin.
        BitmapOps.clampRect(bitmap, inflated).copyTo(inflated);
        settings.cancellationChecker.isCancelled(true);
        ByteBitmap2 cropped = BitmapOps.crop(bitmap, inflated);
        settings.cancellationChecker.isCancelled(true);
        // The factor 3 must match the scale passed to selectClosest, which maps dr's pattern
        // centers into this resized crop. The first pass uses a linear resize with the tuned copy
        // qs.
        ByteBitmap2 bin2 = ImageScaler.resizeLinear(cropped, new Dimension2(cropped.width * 3, cropped.height * 3));
        settings.cancellationChecker.isCancelled(true);
        BarcodeLocator lz = new BarcodeLocator(bin2, qs);
        List<ScanContext> scs = lz.detect();
        settings.cancellationChecker.isCancelled(true);
        // pixelsPerBit is a one-element in/out holder; the value produced by the first detection
        // pass is saved and fed into the second.
        int[] pixelsPerBit = new int[]{0};
        List<DetectionResult> triples = PatternHelper.detectTriples(scs, bin2, settings, pixelsPerBit);
        int pixelsPerBitp = pixelsPerBit[0];
        settings.cancellationChecker.isCancelled(true);
        QrSymbolInfo result = null;
        settings.cancellationChecker.isCancelled(true);
        DetectionResult dr0 = selectClosest(triples, dr, inflated, 3, false);
        if (dr0 != null) {
            result = tryDecodeStandard(dr0, bin2, settings.cancellationChecker);
        }
        if (result != null) {
            return result;
        }
        settings.cancellationChecker.isCancelled(true);
        // Second pass: a bicubic resize of the same crop, with detection run under the caller's
        // settings instead of qs. If no triples are found here the method gives up.
        bin2 = ImageScaler.resizeBicubic(cropped, new Dimension2(cropped.width * 3, cropped.height * 3));

        settings.cancellationChecker.isCancelled(true);
        lz = new BarcodeLocator(bin2, settings);
        scs = lz.detect();
        settings.cancellationChecker.isCancelled(true);
        settings.cancellationChecker.isCancelled(true);
        pixelsPerBit[0] = pixelsPerBitp;
        triples = PatternHelper.detectTriples(scs, bin2, settings, pixelsPerBit);
        pixelsPerBitp = pixelsPerBit[0];
        if (triples.size() <= 0) {
            return null;
        }
        settings.cancellationChecker.isCancelled(true);
        dr0 = selectClosest(triples, dr, inflated, 3, false);
        if (dr0 != null) {
            result = tryDecodeStandard(dr0, bin2, settings.cancellationChecker);
        }

        return result;
    }

    // Picks the candidate whose corners lie nearest to the given detection mapped into the scaled crop.
    private static DetectionResult selectClosest(List<DetectionResult> cs, DetectionResult ds, Bounds inflated, int scale,
                                          boolean flipX) {
        // Distances are summed over corners A, B and C, and the smallest sum wins. A best sum
        // above 50, or an empty list, gives null. Example: a center at (120,80) with inflated
        // origin (100,70) and scale 3 maps to (60,30).
        DetectionResult result = null;
        double nearest = Integer.MAX_VALUE;
        PointF a1 = new PointF(scale * (ds.cornerA.settings.center.getX() - inflated.left()), scale * (ds.cornerA.settings.center.getY() - inflated.top()));
        PointF c1 = new PointF(scale * (ds.cornerC.settings.center.getX() - inflated.left()), scale * (ds.cornerC.settings.center.getY() - inflated.top()));
        PointF b1 = new PointF(scale * (ds.cornerB.settings.center.getX() - inflated.left()), scale * (ds.cornerB.settings.center.getY() - inflated.top()));
        if (flipX) {
            a1.setX(inflated.width() - a1.getX());
            PointF t = c1.copy();
            c1.copyTo(b1);
            c1.setX(inflated.width() - c1.getX());
            b1.copyTo(t);
            b1.setX(inflated.width() - c1.getX());
        }
        for (int i = 0; i < cs.size(); ++i) {
            double d = GeometryUtils.distance(cs.get(i).cornerA.settings.center, a1)
                    + GeometryUtils.distance(cs.get(i).cornerC.settings.center, c1)
                    + GeometryUtils.distance(cs.get(i).cornerB.settings.center, b1);
            if (d < nearest) {
                nearest = d;
                result = cs.get(i);
            }
        }
        return nearest > 50 ? null : result;
    }

    /**
     * Retries with corners B and C swapped, which reverses the orientation of the pattern triple
     * as in a mirror image. The single swapped detection is refined via refineAll, with the same
     * bitmap passed for both images, and then decoded with the standard strategy.
     */
    protected static QrSymbolInfo tryDecodeFlipped(DetectionResult dr, ByteBitmap2 bitmap, QrReaderSettings settings) {
        DetectionResult dr1 = new DetectionResult(dr);

        ScanContext ac = dr1.cornerB;
        dr1.cornerB = dr1.cornerC;
        dr1.cornerC = ac;
        ObjectList<DetectionResult> ls = new ObjectList<DetectionResult>();
        ls.add(dr1);
        PatternHelper.refineAll(ls, bitmap, bitmap, settings.cancellationChecker);
        return tryDecodeStandard(dr1, bitmap, settings.cancellationChecker);
    }

    /**
     * Per-detection entry used by QrTask. It tries the fast, alternative, rotated (only with
     * smallModules), flipped and inverted (only with allowIncorrectBarcodes) strategies in that
     * order and stops at the first result. The result's corners are then set from dr's points A,
     * B, C and D as top-left, top-right, bottom-left and bottom-right. Any RuntimeException is
     * swallowed and reported as null, so one bad detection does not abort the parallel loop.
     */
    protected static QrSymbolInfo tryDecodeAll(DetectionResult dr, ByteBitmap2 bitmap, QrReaderSettings settings) {
        try {
            QrSymbolInfo result = null;
            settings.cancellationChecker.isCancelled(true);
            if (null == result) {
                result = tryDecodeFast(dr, bitmap, settings.cancellationChecker);
            }
            settings.cancellationChecker.isCancelled(true);
            if (null == result) {
                result = tryDecodeAlt(dr, bitmap, settings.cancellationChecker);
            }
            settings.cancellationChecker.isCancelled(true);
            if (null == result && settings.smallModules) {
                result = tryDecodeRotated(dr, bitmap, settings);
            }
            settings.cancellationChecker.isCancelled(true);
            if (null == result) {
                result = tryDecodeFlipped(dr, bitmap, settings);
            }
            settings.cancellationChecker.isCancelled(true);
            if (null == result && settings.allowIncorrectBarcodes) {
                result = tryDecodeInverted(dr, bitmap, settings.cancellationChecker);
            }
            if (null == result) {
                return null;
            }
            result.topLeft = GeometryUtils.toIntPoint(dr.pointA);
            result.topRight = GeometryUtils.toIntPoint(dr.pointB);
            result.bottomLeft = GeometryUtils.toIntPoint(dr.pointC);
            result.bottomRight = GeometryUtils.toIntPoint(dr.pointD);
            return result;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Micro QR cascade: reads the symbol directly, then with the binarized reader. If both fail,
     * it runs refineAlignment on s0 and repeats both reads. The cheaper reads without alignment
     * refinement therefore always come first.
     */
    protected static MicroQRSymbolInfo tryDecodeSymbol(QRSymbol s0, ByteBitmap2 bitmap, Cancelable cancel) {
        cancel.isCancelled(true);
        MicroQRSymbolInfo result = QrVersionDecoder.readSymbol(s0, s0.alignmentIndices, bitmap);
        if (result != null) {
            return result;
        }
        cancel.isCancelled(true);
        result = QrVersionDecoder.readSymbolBinarized(s0, s0.alignmentIndices, bitmap);
        if (result != null) {
            return result;
        }
        cancel.isCancelled(true);
        EdgeRefiner.refineAlignment(s0, bitmap);
        cancel.isCancelled(true);
        result = QrVersionDecoder.readSymbol(s0, s0.alignmentIndices, bitmap);
        if (result != null) {
            return result;
        }
        cancel.isCancelled(true);
        return QrVersionDecoder.readSymbolBinarized(s0, s0.alignmentIndices, bitmap);
    }

    /**
     * Rectangular Micro QR cascade: plain decode, then decodeRobust, then decodeRegion, all using
     * the format information stored on the corner state. The last attempt's result is returned
     * even when it is null.
     */
    protected static RectMicroQRInfo tryDecodeCorners(CornerState s0, ByteBitmap2 bitmap, Cancelable cancel) {
        cancel.isCancelled(true);
        RectMicroQRInfo result = MicroQRReader.decode(s0, s0.formatInfo, bitmap);
        if (result != null) {
            return result;
        }
        cancel.isCancelled(true);
        result = MicroQRReader.decodeRobust(s0, s0.formatInfo, bitmap);
        if (result != null) {
            return result;
        }
        cancel.isCancelled(true);
        return MicroQRReader.decodeRegion(s0, s0.formatInfo, bitmap);
    }

    /**
     * Per-candidate Micro QR entry used by MicroQrTask. It detects a symbol from the scan context,
     * decodes it and copies its four corner points onto the result. A null at either step, or any
     * RuntimeException, yields null.
     */
    protected static MicroQRSymbolInfo tryDetectSymbol(ScanContext m, ByteBitmap2 bitmap, Cancelable cancel) {
        try {
            cancel.isCancelled(true);
            QRSymbol s = QrDetectorBase.detectSymbol(m, bitmap, cancel);
            if (null == s) {
                return null;
            }
            cancel.isCancelled(true);
            MicroQRSymbolInfo result = tryDecodeSymbol(s, bitmap, cancel);
            if (null == result) {
                return null;
            }
            result.topLeft = GeometryUtils.toIntPoint(s.topLeft);
            result.topRight = GeometryUtils.toIntPoint(s.topRight);
            result.bottomLeft = GeometryUtils.toIntPoint(s.bottomLeft);
            result.bottomRight = GeometryUtils.toIntPoint(s.bottomRight);
            return result;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Per-candidate rectangular Micro QR entry used by RectMicroTask. It detects corners and
     * updates them with EdgeRefiner before decoding, then copies the corner points onto the
     * result. Failures and RuntimeExceptions yield null.
     */
    protected static RectMicroQRInfo tryDetectRect(ScanContext m, ByteBitmap2 bitmap, Cancelable cancel) {
        try {
            cancel.isCancelled(true);
            CornerState s = QrDetector.detect(m, bitmap, cancel);
            if (null == s) {
                return null;
            }
            EdgeRefiner.updateCorners(s, bitmap);
            cancel.isCancelled(true);
            RectMicroQRInfo result = tryDecodeCorners(s, bitmap, cancel);
            if (null == result) {
                return null;
            }
            result.topLeft = GeometryUtils.toIntPoint(s.topLeft);
            result.topRight = GeometryUtils.toIntPoint(s.topRight);
            result.bottomLeft = GeometryUtils.toIntPoint(s.bottomLeft);
            result.bottomRight = GeometryUtils.toIntPoint(s.bottomRight);
            return result;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Parallel body that decodes Micro QR candidates; each candidate's inverted flag selects which
     * bitmap it is read from. On success, entries in copies within distance 3 of the decoded
     * candidate's center are removed under the loop lock, so the rectangular Micro QR pass does
     * not decode the same spot.
     */
    private static class MicroQrTask implements LoopBody {

        private final List<ScanContext> candidates;
        private final List<ScanContext> copies;
        private final ByteBitmap2 bitmap;
        private final ByteBitmap2 invertedBitmap;
        private final Cancelable cancel;
        /**
         * Created by collect before the loop starts, so run must only be reached through collect.
         * Each worker appends its local hits once, under the loop lock.
         */
        private List<MicroQRSymbolInfo> results;

        public MicroQrTask(List<ScanContext> candidates, List<ScanContext> copies, ByteBitmap2 bitmap, ByteBitmap2 invertedBitmap, Cancelable cancel) {
            this.candidates = candidates;
            this.copies = copies;
            this.bitmap = bitmap;
            this.invertedBitmap = invertedBitmap;
            this.cancel = cancel;
        }

        @Override
        public void run(LoopRange loop) {
            final List<MicroQRSymbolInfo> list = new ArrayList<MicroQRSymbolInfo>();
            // Each worker handles indices start, start+step, start+2*step and so on, and gathers
            // hits in a local list to keep lock use to the pruning and the final append.
            for (int i = loop.start; i < candidates.size(); i = i + loop.step) {
                MicroQRSymbolInfo r = tryDetectSymbol(candidates.get(i), candidates.get(i).inverted ? invertedBitmap : bitmap, cancel);
                if (r != null) {
                    list.add(r);
                    if (copies != null) {
                        synchronized (loop.lock) {
                            removeNearby(copies, candidates.get(i), 3d);
                        }
                    }
                }
            }
            synchronized (loop.lock) {
                results.addAll(list);
            }
        }

        /**
         * Returns an empty list without starting the loop when there are no candidates.
         */
        public List<MicroQRSymbolInfo> collect() {
            results = new ArrayList<MicroQRSymbolInfo>();
            if (candidates.size() <= 0) {
                return results;
            }
            cancel.isCancelled(true);
            ParallelLoop.instance.invoke(candidates.size(), this);
            cancel.isCancelled(true);
            return results;
        }
    }

    /**
     * Same pattern as MicroQrTask, for rectangular Micro QR. It prunes nothing, because it runs as
     * the last pass in decodeCandidates.
     */
    private static class RectMicroTask implements LoopBody {

        private final List<ScanContext> candidates;
        private final ByteBitmap2 bitmap;
        private final ByteBitmap2 invertedBitmap;
        private final Cancelable cancel;
        private List<RectMicroQRInfo> results;

        public RectMicroTask(List<ScanContext> candidates, ByteBitmap2 bitmap, ByteBitmap2 invertedBitmap, Cancelable cancel) {
            this.candidates = candidates;
            this.bitmap = bitmap;
            this.invertedBitmap = invertedBitmap;
            this.cancel = cancel;
        }

        @Override
        public void run(LoopRange loop) {
            final List<RectMicroQRInfo> list = new ArrayList<RectMicroQRInfo>();
            for (int i = loop.start; i < candidates.size(); i = i + loop.step) {
                RectMicroQRInfo r = tryDetectRect(candidates.get(i), candidates.get(i).inverted ? invertedBitmap : bitmap, cancel);
                if (r != null) {
                    list.add(r);
                }
            }
            synchronized (loop.lock) {
                results.addAll(list);
            }
        }

        public List<RectMicroQRInfo> collect() {
            results = new ArrayList<RectMicroQRInfo>();
            if (candidates.size() <= 0) {
                return results;
            }
            cancel.isCancelled(true);
            ParallelLoop.instance.invoke(candidates.size(), this);
            cancel.isCancelled(true);
            return results;
        }
    }


    /**
     * Parallel body over the finder-pattern detections rather than the raw candidates. Each
     * decoded QR symbol removes candidates near its three corner patterns from both micro lists.
     * decodeCandidates passes these lists as candidates and copies, so the micro passes skip
     * patterns that already belong to a QR symbol.
     */
    private static class QrTask implements LoopBody {

        private final List<ScanContext> candidates;
        private final List<ScanContext> copies;
        private final ByteBitmap2 bitmap;
        private final ByteBitmap2 invertedBitmap;
        private final List<DetectionResult> detections;
        private final QrReaderSettings settings;
        private List<QrSymbolInfo> results;

        public QrTask(List<ScanContext> candidates, List<ScanContext> copies, ByteBitmap2 bitmap, ByteBitmap2 invertedBitmap, List<DetectionResult> detections, QrReaderSettings settings) {
            this.candidates = candidates;
            this.copies = copies;
            this.bitmap = bitmap;
            this.invertedBitmap = invertedBitmap;
            this.detections = detections;
            this.settings = settings;
        }

        @Override
        public void run(LoopRange loop) {
            final List<QrSymbolInfo> list = new ArrayList<QrSymbolInfo>();
            // The loop bound is detections.size(). Here candidates is only a pruning target and
            // may be null when Micro QR is not requested, which the null check below allows.
            for (int i = loop.start; i < detections.size(); i = i + loop.step) {
                QrSymbolInfo r = tryDecodeAll(detections.get(i), detections.get(i).inverted ? invertedBitmap : bitmap, settings);
                if (r != null) {
                    list.add(r);
                    if (candidates != null) {
                        synchronized (loop.lock) {
                            removeNearbyCandidates(candidates, detections.get(i));
                        }
                    }
                    if (copies != null) {
                        synchronized (loop.lock) {
                            removeNearbyCandidates(copies, detections.get(i));
                        }
                    }
                }
            }
            synchronized (loop.lock) {
                results.addAll(list);
            }
        }

        public List<QrSymbolInfo> collect() {
            results = new ArrayList<QrSymbolInfo>();
            if (detections.size() <= 0) {
                return results;
            }
            settings.cancellationChecker.isCancelled(true);
            ParallelLoop.instance.invoke(detections.size(), this);
            settings.cancellationChecker.isCancelled(true);
            return results;
        }
    }

    /**
     * Builds new ScanContext objects from the candidates, so pruning the returned list leaves the
     * caller's list untouched. With onlyWithQuality set, candidates whose dirA is null are
     * skipped.
     */
    protected static List<ScanContext> copyCandidates(List<ScanContext> candidates, boolean onlyWithQuality) {
        List<ScanContext> list = new ArrayList<ScanContext>();
        for (int i = 0; i < candidates.size(); ++i) {
            if (onlyWithQuality && candidates.get(i).settings.dirA == null) continue;
            list.add(new ScanContext(candidates.get(i)));
        }
        return list;
    }

    /**
     * Removes in place every candidate whose center lies within dist of item's center, boundary
     * included. The index advances only when nothing was removed, because remove shifts the next
     * element into position i. Example: centers (0,0), (2,2) and (10,0) checked against (0,0) with
     * dist 3 leave only (10,0).
     */
    protected static void removeNearby(List<ScanContext> candidates, ScanContext item, double dist) {
        for (int i = 0; i < candidates.size();) {
            if (GeometryUtils.distance(candidates.get(i).settings.center, item.settings.center) <= dist) {
                candidates.remove(i);
            } else {
                ++i;
            }
        }
    }

    /**
     * Uses a fixed radius of 3 around each of the detection's three corner patterns.
     */
    protected static void removeNearbyCandidates(List<ScanContext> candidates, DetectionResult dr) {
        double dd = 3;
        removeNearby(candidates, dr.cornerA, dd);
        removeNearby(candidates, dr.cornerB, dd);
        removeNearby(candidates, dr.cornerC, dd);
    }

    /**
     * Keeps every non-mirrored symbol. A mirrored one is kept only when its axis-aligned bounding
     * box intersects the box of no earlier symbol in the list, whether mirrored or not. Order
     * matters: a mirrored result listed before the symbol it overlaps is kept.
     */
    public static List<QRSymbolInfo> filterDuplicates(List<QRSymbolInfo> rs, Cancelable cancel) {
        List<QRSymbolInfo> result = new ArrayList<QRSymbolInfo>();
        // Bounding boxes of each symbol's four corners, computed once and indexed like rs.
        List<Bounds> rects = new ArrayList<Bounds>(rs.size());
        for (int i = 0; i < rs.size(); ++i) {
            QRSymbolInfo r = rs.get(i);
            rects.add((new ExtremePoints(Arrays.asList(
                    new IntPoint[]{r.topLeft, r.bottomRight, r.topRight, r.bottomLeft})))
                    .toRect().copy());
        }
        for (int i = 0; i < rs.size(); ++i) {
            cancel.isCancelled(true);
            if (rs.get(i).mirrored) {
                Bounds r = (rects.get(i)).copy();
                boolean duplicate = false;
                for (int j = 0; j < i; j++) {
                    if (r.intersects((rects.get(j)).copy())) {
                        duplicate = true;
                        break;
                    }
                }
                if (!duplicate) {
                    result.add(rs.get(i));
                }
            } else {
                result.add(rs.get(i));
            }
        }
        return result;
    }

    /**
     * Runs the requested formats over the located candidates. A single inverted copy of the bitmap
     * is made only when at least one candidate is flagged inverted; otherwise it stays null. The
     * QR pass works on the original candidates through detectPatterns, and its successes prune the
     * Micro QR and rectangular lists before those passes run. Micro QR successes then prune the
     * rectangular list, so the three passes must keep this order for the pruning to work.
     */
    protected static List<QRSymbolInfo> decodeCandidates(ByteBitmap2 bitmap,
                                                         List<ScanContext> candidates, QrReaderSettings settings, int[] pixelsPerBit) {
        settings.cancellationChecker.isCancelled(true);
        List<QRSymbolInfo> result = new ArrayList<QRSymbolInfo>();
        ByteBitmap2 invertedBitmap = null;
        for (int i = 0; i < candidates.size(); ++i) {
            if (candidates.get(i).inverted) {
                invertedBitmap = BitmapOps.invert(bitmap);
                break;
            }
        }
        List<ScanContext> copmc = null, copqc = null;
        // Copies are taken only for requested micro formats. A null list turns off both that pass
        // and any pruning into it.
        if (settings.decodeType.containsAny(DecodeType.MICRO_QR)) {
            copmc = copyCandidates(candidates, true);
        }
        if (settings.decodeType.containsAny(DecodeType.RECT_MICRO_QR)) {
            copqc = copyCandidates(candidates, true);
        }
        if (settings.decodeType.containsAny(DecodeType.QR, DecodeType.GS_1_QR, DecodeType.HIBCQRPAS, DecodeType.HIBCQRLIC)) {
            settings.cancellationChecker.isCancelled(true);
            List<DetectionResult> detections = PatternHelper.detectPatterns(candidates, bitmap, invertedBitmap, settings, pixelsPerBit);

            settings.cancellationChecker.isCancelled(true);
            List<QrSymbolInfo> qr = new QrTask(copmc, copqc, bitmap, invertedBitmap, detections, settings).collect();
            for (int i = 0; i < qr.size(); ++i) {
                result.add(qr.get(i));
            }
        }
        if (settings.decodeType.containsAny(DecodeType.MICRO_QR)) {
            settings.cancellationChecker.isCancelled(true);
            List<MicroQRSymbolInfo> micro = new MicroQrTask(copmc, copqc, bitmap, invertedBitmap, settings.cancellationChecker).collect();
            for (int i = 0; i < micro.size(); ++i) {
                result.add(micro.get(i));
            }
        }
        if (settings.decodeType.containsAny(DecodeType.RECT_MICRO_QR)) {
            settings.cancellationChecker.isCancelled(true);
            List<RectMicroQRInfo> rectMicro = new RectMicroTask(copqc, bitmap, invertedBitmap, settings.cancellationChecker).collect();
            for (int i = 0; i < rectMicro.size(); ++i) {
                result.add(rectMicro.get(i));
            }
        }
        return result;
    }

    /**
     * Entry point. It locates candidates in the bitmap and resets pixelsPerBit[0] to 0, so the
     * value written during detection comes from this bitmap. It returns all decoded symbols of the
     * requested formats.
     */
    public static List<QRSymbolInfo> decodeBitmap(ByteBitmap2 bitmap, QrReaderSettings settings, int[] pixelsPerBit) {
        settings.cancellationChecker.isCancelled(true);
        List<QRSymbolInfo> result = new ArrayList<QRSymbolInfo>();
        BarcodeLocator b = new BarcodeLocator(bitmap, settings);
        List<ScanContext> candidates = b.detect();
        settings.cancellationChecker.isCancelled(true);
        pixelsPerBit[0] = 0;
        result.addAll(decodeCandidates(bitmap, candidates, settings, pixelsPerBit));
        settings.cancellationChecker.isCancelled(true);
        return result;
    }

    /**
     * Rewrites the four corner points of each symbol in place via translatePoint, using the same
     * offset and scale for all of them.
     */
    public static void translateSymbols(List<QRSymbolInfo> symbols, int xtr, int ytr, int scale) {
        for (int i = 0; i < symbols.size(); ++i) {
            QRSymbolInfo symbol = symbols.get(i);
            symbol.topLeft = com.aspose.barcode.internal.decode2.GeometryUtils.translatePoint(symbol.topLeft, xtr, ytr, scale);
            symbol.topRight = com.aspose.barcode.internal.decode2.GeometryUtils.translatePoint(symbol.topRight, xtr, ytr, scale);
            symbol.bottomLeft = com.aspose.barcode.internal.decode2.GeometryUtils.translatePoint(symbol.bottomLeft, xtr, ytr, scale);
            symbol.bottomRight = com.aspose.barcode.internal.decode2.GeometryUtils.translatePoint(symbol.bottomRight, xtr, ytr, scale);
        }
    }
}

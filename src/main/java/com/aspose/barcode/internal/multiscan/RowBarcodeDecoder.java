/*
 * Abstract base that scans many line segments of a bitmap in parallel with a list of
 * AbstractDecoder instances. decodeAll and decodeOne call createDecoder to build a configured
 * instance and then run its collectResults. collectResults sizes a ParallelLoop from the total row
 * length and runs the instance as the LoopBody. Each worker clones the decoders, clips its share
 * of rows to the bitmap, passes each clipped row to the subclass's collectSymbols, and appends its
 * hits to the shared results list under range.lock.
 */
package com.aspose.barcode.internal.multiscan;

import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.RectClipper;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.decoding4.AbstractDecoder;
import com.aspose.barcode.internal.decoding4.ScanSegment;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;

import java.util.ArrayList;
import java.util.List;

public abstract class RowBarcodeDecoder extends BarcodeRowUtil implements LoopBody {
    /**
     * The bitmap's width and height bound the clipping of every row in run.
     */
    protected ByteBitmap2 options = null;
    protected List<Segment2> rows = null;
    protected List<AbstractDecoder> bars = null;
    protected boolean mirrored;
    protected boolean scaled;
    protected boolean inverted;
    protected Cancelable progress = null;
    /**
     * The results list is created afresh by each collectResults call and is written by workers
     * only while holding range.lock.
     */
    protected List<ScanSegment> results;

    protected RowBarcodeDecoder(ByteBitmap2 options, List<Segment2> rows, List<AbstractDecoder> bars, boolean mirrored, boolean scaled, boolean inverted, Cancelable progress) {
        this.options = options;
        this.rows = rows;
        this.bars = bars;
        this.mirrored = mirrored;
        this.scaled = scaled;
        this.inverted = inverted;
        this.progress = progress;
    }

    /**
     * The no-argument form leaves all fields null; decodeAll and decodeOne use only the instance
     * that createDecoder returns.
     */
    protected RowBarcodeDecoder() {
    }

    public List<ScanSegment> decodeAll(ByteBitmap2 options, List<Segment2> rows, List<AbstractDecoder> bars, boolean mirrored, boolean scaled, boolean inverted, Cancelable progress) {
        return createDecoder(options, rows, bars, mirrored, scaled, inverted, progress).collectResults();
    }

    public List<ScanSegment> decodeOne(ByteBitmap2 options, List<Segment2> rows, AbstractDecoder bar, boolean mirrored, boolean scaled, boolean inverted, Cancelable progress) {
        // The single decoder is wrapped in a one-element list so it follows the same path as
        // decodeAll.
        List<AbstractDecoder> list = new ArrayList<com.aspose.barcode.internal.decoding4.AbstractDecoder>();
        list.add(bar);
        return createDecoder(options, rows, list, mirrored, scaled, inverted, progress).collectResults();
    }

    protected abstract RowBarcodeDecoder createDecoder(ByteBitmap2 options, List<Segment2> rows, List<AbstractDecoder> bars, boolean mirrored, boolean scaled, boolean inverted, Cancelable progress);

    protected List<ScanSegment> collectResults() {
        results = new ArrayList<com.aspose.barcode.internal.decoding4.ScanSegment>();
        // An empty row list returns an empty result without polling progress or starting the loop.
        if (rows.size() <= 0) {
            return results;
        }
        progress.isCancelled(true);
        int count = computeModuleCount();
        // This object is the loop body; each worker's LoopRange selects rows by its start and
        // step.
        ParallelLoop.instance.run(count, this);
        progress.isCancelled(true);
        return results;
    }

    /**
     * Subclasses can override this hook to scale the work count; the base value of 1.0 leaves it
     * unchanged.
     */
    protected double getScaleFactor() {
        return 1.0;
    }

    /**
     * The work count is the summed row length, times 4/3 when mirrored and scaled are both set,
     * times getScaleFactor, divided by 2000, with 0.5 added before conversion. For example, a
     * total of 5000 with both flags gives about 3.33 before the 0.5 is added.
     */
    protected int computeModuleCount() {
        float total = 0.0F;
        for (int i = 0; i < rows.size(); i++) {
            total += (float) GeometryUtils.distance(rows.get(i).start, rows.get(i).end);
        }
        float factor = 1.0F;
        if (mirrored && scaled) {
            factor *= 1.3333334F;
        }
        int result = BitUtil.castToInt(total * factor * getScaleFactor() / 2000.0F + 0.5, 14);
        // Very short or zero-length rows would give 0, so at least one work item is always
        // requested.
        if (result < 1) {
            result = 1;
        }
        return result;
    }

    @Override
    public void run(LoopRange range) {
        List<AbstractDecoder> localBars = null;
        // Each worker clones the decoders under range.lock, so workers never share decoder objects
        // while scanning.
        synchronized (range.lock) {
            localBars = AbstractDecoder.cloneAll(bars);
        }
        List<ScanSegment> localResults = new ArrayList<com.aspose.barcode.internal.decoding4.ScanSegment>();
        for (int i = range.start; i < rows.size(); i += range.step) {
            // On cancellation the worker returns at once, and its partial hits are dropped rather
            // than merged.
            if (progress.isCancelled(false)) {
                return;
            }
            // Rows are clipped to the bitmap; a row that the clipper returns as null is skipped.
            Segment2 row = RectClipper.clip(rows.get(i), 0, 0, options.width, options.height);
            if (row != null) {
                localResults.addAll(collectSymbols(localBars, row));
            }
        }
        // A second check catches cancellation during the last row, so no hits are merged after a
        // cancel.
        if (progress.isCancelled(false)) {
            return;
        }
        synchronized (range.lock) {
            // Workers merge in the order they finish, so the order of results across rows is not
            // fixed.
            results.addAll(localResults);
        }
    }

    /**
     * Subclasses decode one clipped row here with the worker's own decoder copies; the row arrives
     * in the parameter named options.
     */
    protected abstract List<ScanSegment> collectSymbols(List<AbstractDecoder> bars, Segment2 options);
}

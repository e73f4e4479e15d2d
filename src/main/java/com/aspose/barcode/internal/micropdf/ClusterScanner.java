package com.aspose.barcode.internal.micropdf;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.grouping.DecodeContext;
import com.aspose.barcode.internal.grouping.ScanElement;
import com.aspose.barcode.internal.grouping.Transform;
import com.aspose.barcode.internal.cancellation.Cancelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans row/column/diagonal profiles along tilted segments.
 */
class ClusterScanner extends DecodeContext {
    /**
     * Scans the sampled lines with the given strategy and levels, checking the cancellation token.
     */
    public ClusterScanner(ByteBitmap2 bin, List<Segment2> lines, Transform strat, int color, int[] levels, Cancelable cancel) {
        super(bin, lines, strat, color, levels, cancel);
    }

    /** Runs all four scan directions along a single segment. */
    @Override
    protected List<ScanElement> scanSegment(Transform strat, Segment2 line) {
        // Resamples the bitmap along the segment, then scans the horizontal, vertical and both
        // diagonal profiles.
        ByteBitmap2 sub = LineSampler.sampleLine(bitmap, line.start, line.end, (byte) -1);
        List<ScanElement> elems = new ArrayList<ScanElement>();
        // Only the row scan receives the cancel token; the other three scans pass null.
        elems.addAll(scanRows(elems, line, horizontalProfile(sub), strat, steps, cancel));
        elems.addAll(scanSegments(elems, line, verticalProfile(sub), strat, steps, null));
        elems.addAll(scanSegments(elems, line, diagonalProfile(sub, 2, false), strat, steps, null));
        elems.addAll(scanSegments(elems, line, diagonalProfile(sub, 2, true), strat, steps, null));
        return elems;
    }
}

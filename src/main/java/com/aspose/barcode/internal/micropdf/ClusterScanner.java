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
        // Resamples the bitmap along the segment, then scans it binarized plain, sharpened, and
        // doubled with spur removal in both modes.
        ByteBitmap2 sub = LineSampler.sampleLine(image, line.start, line.end, (byte) -1);
        List<ScanElement> elems = new ArrayList<ScanElement>();
        // Only the first scan receives the levels; the other three scans pass null.
        elems.addAll(placeBytes(elems, line, binarizeBitmap(sub), strat, minimumLength, allowedLengths));
        elems.addAll(placeBytesScaled(elems, line, binarizeDefault(sub), strat, minimumLength, null));
        elems.addAll(placeBytesScaled(elems, line, binarizeSpurs(sub, 2, false), strat, minimumLength, null));
        elems.addAll(placeBytesScaled(elems, line, binarizeSpurs(sub, 2, true), strat, minimumLength, null));
        return elems;
    }
}

/*
 * ModeScanner variant that scans its segments under ParallelLoop and stops early once too many
 * segments yield nothing. A loop range copies the shared transform, clips each segment to the
 * image and scans it. It publishes its elements to results under the range lock only if it
 * finishes. threshold is the fraction of segments expected to match, as CandidateSearch uses it.
 */
package com.aspose.barcode.internal.detection;

import com.aspose.barcode.internal.binarization.RectClipper;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.ellipse.DecodeOptions;
import com.aspose.barcode.internal.grouping.ScanElement;
import com.aspose.barcode.internal.grouping.Transform;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans the segments and gives up once too many of them yield no matches.
 *
 */
class ThreadedScanTask extends ModeScanner {

    private float threshold;

    // Number of segments that produced no matches
    private int failures = 0;

    public ThreadedScanTask(ByteBitmap2 image, List<Segment2> segments, Transform transform, int scanSteps, DecodeOptions options, float threshold) {
        super(image, segments, transform, scanSteps, options);
        this.threshold = threshold;
    }

    @Override
    public List<ScanElement> decode() {

        results = new ArrayList<ScanElement>();

        if (scanLines.size() <= 0) {
            return results;
        }

        settings.isCancelled(true);
        ParallelLoop.INSTANCE.run(1, this);

        settings.isCancelled(true);
        return results;
    }

    @Override
    public void run(LoopRange loopRange) {
        Transform t;
        synchronized (loopRange.lock) {
            // Each range works on its own copy of the transform, and the copy is made under the
            // lock.
            t = snapshot.copy();
        }

        List<ScanElement> temp = new ArrayList<ScanElement>();
        for (int i = loopRange.start; i < scanLines.size(); i += loopRange.step) {
            if (settings.isCancelled(false)) {
                return;
            }

            Segment2 segment = RectClipper.clip(scanLines.get(i), 0, 0, this.image.width, this.image.height);
            if (null == segment) {
                continue;
            }

            List<ScanElement> data = scanSegment(t, segment);

            if (data.size() == 0) {
                failures++;
                // Gives up once failures exceed the (1 - threshold) share of all segments. With
                // threshold 0.75 and 50 segments, the 13th empty segment ends the loop body, and
                // everything gathered in temp is discarded.
                if (((float) failures / scanLines.size()) > (1 - threshold)) {
                    return;
                }
            }
            temp.addAll(data);
        }

        if (settings.isCancelled(false)) {
            return;
        }

        synchronized (loopRange.lock) {
            results.addAll(temp);
        }
    }
}

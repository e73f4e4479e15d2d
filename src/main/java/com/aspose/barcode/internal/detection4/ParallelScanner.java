package com.aspose.barcode.internal.detection4;

import com.aspose.barcode.internal.binarization.RectClipper;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.grouping.ScanElement;
import com.aspose.barcode.internal.grouping.Transform;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;
import com.aspose.barcode.internal.settings.RecognitionOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Spreads the segment scan over parallel loop ranges, giving up early once too many scanLines
 * produce nothing.
 */
class ParallelScanner extends DeconvolutionScanner {

    public ParallelScanner(ByteBitmap2 image,
                           List<Segment2> initialSegments,
                           Transform transform,
                           int elementsCount,
                           RecognitionOptions settings,
                           float emptyLimit) {
        super(image,
                initialSegments,
                transform,
                elementsCount,
                settings);
        // Fraction of scanLines that may be empty before scanning stops; more than 1 - margin empty
        // scanLines ends a range.
        margin = emptyLimit;
    }

    private float margin;
    private int emptyCount = 0;

    @Override
    public List<ScanElement> decode() {
        results = new ArrayList<>();

        if (scanLines.size() <= 0) return results;

        // The stop signal is reset before and after the parallel run.
        settings.isCancelled(true);
        ParallelLoop.instance.invoke(1, this);
        settings.isCancelled(true);
        return results;
    }

    @Override
    public void run(LoopRange range) {

        Transform useTransform;

        synchronized (range.lock) {
            // Each range gets its own transform copy, made under the lock, so scanning never
            // shares transform state between threads.
            useTransform = snapshot.copy();
        }

        List<ScanElement> localResults = new ArrayList<>();

        // Ranges interleave: each visits start, start + step, and so on.
        for (int idx = range.start; idx < scanLines.size(); idx += range.step) {
            if (settings.isCancelled(false)) return;

            Segment2 segment = scanLines.get(idx);

            segment = RectClipper.clip(segment, 0, 0,
                    image.width, image.height);
            if (null == segment) // segment is outside of valid range
                continue;

            List<ScanElement> el = scanSegment(useTransform, segment);
            if (el.size() == 0) {
                // The count is shared by all ranges and updated without the lock.
                emptyCount++;

                if (((float) emptyCount / scanLines.size()) > (1 - margin))
                    break;
            }

            localResults.addAll(el);
        }

        // If stopped, this range's results are dropped.
        if (settings.isCancelled(false)) return;

        // Results are merged under the lock only once per range, after all its scanLines.
        synchronized (range.lock) {
            results.addAll(localResults);
        }

    }

}

/*
 * Runs a subclass's per-line scan over the scan lines in parallel and gathers the found elements
 * into results. decode first derives a module size from the lines, then passes it and this object
 * to ParallelLoop. Each run call takes its own copy of the transform, scans its share of the
 * lines, and merges its findings under the range lock. Subclasses implement scanSegment for one
 * clipped line.
 */
package com.aspose.barcode.internal.grouping;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.binarization.RectClipper;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class DecodeContext extends ModuleSizeHelper implements LoopBody
{
    protected ByteBitmap2 image;
    protected List<Segment2> scanLines;
    protected Transform snapshot;
    protected int minimumLength;
    protected int[] allowedLengths;
    protected Cancelable settings;
    public List<ScanElement> results = new ArrayList<ScanElement>();

    public DecodeContext(ByteBitmap2 image, List<Segment2> scanLines, Transform snapshot, int minimumLength, int[] allowedLengths, Cancelable settings)
    {
        this.image = image;
        this.scanLines = scanLines;
        this.snapshot = snapshot;
        this.minimumLength = minimumLength;
        // allowedLengths stays null when none are given; otherwise the array is copied, so later
        // changes by the caller do not reach this object.
        this.allowedLengths = null;
        if (null != allowedLengths)
        {
            this.allowedLengths = Arrays.copyOf(allowedLengths, allowedLengths.length);
        }
        this.settings = settings;
    }

    public List<ScanElement> decode()
    {
        // Each call starts a new list, so results from an earlier decode are not kept.
        results = new ArrayList<ScanElement>();
        if (scanLines.size() <= 0)
        {
            return results;
        }
        settings.isCancelled(true);
        int moduleSize = scanRows(50000);
        ParallelLoop.INSTANCE.run(moduleSize, this);
        settings.isCancelled(true);
        return results;
    }

    @Override
    public void run(LoopRange range)
    {
        // Each worker scans with its own copy of the transform, taken under the shared lock.
        Transform snapshot = null;
        synchronized(range.lock)
        {
            snapshot = this.snapshot.copy();
        }
        List<ScanElement> currentList = new ArrayList<ScanElement>();
        // This worker handles the lines at start, start+step, start+2*step and so on.
        for (int i = range.start; i < scanLines.size(); i += range.step)
        {
            if (settings.isCancelled(false))
            {
                return;
            }
            Segment2 line = scanLines.get(i);
            // Each line is clipped to the image bounds; a null result is skipped.
            line = RectClipper.clip(line, 0, 0, image.width, image.height);
            if (null == line)
            {
                continue;
            }
            currentList.addAll(scanSegment(snapshot, line));
        }
        // A cancelled worker drops its partial list instead of merging it.
        if (settings.isCancelled(false))
        {
            return;
        }
        synchronized(range.lock)
        {
            results.addAll(currentList);
        }
    }

    protected abstract List<ScanElement> scanSegment(Transform snapshot, Segment2 scanLine);

    protected int scanRows(int sampleLineCount)
    {
        // The module size is computed from the summed bar widths of all scan lines, together with
        // the snapshot and the length limits.
        int avg = sumBarWidths(scanLines);
        int module = computeModuleSize(avg, sampleLineCount, snapshot, minimumLength, allowedLengths);
        return module;
    }
}

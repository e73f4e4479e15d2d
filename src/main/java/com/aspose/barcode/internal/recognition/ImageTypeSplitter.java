/*
 * Runs the image filter types requested for one scan through a ScanContext, scanning every worker
 * block for each type. Duplicate types are dropped first, then Gray, ARGBImage and
 * ColorQuantization are split off into a first batch and all remaining types form a second batch.
 * Each batch is handed to the parallel loop, and cancellation is checked before each batch and
 * before every block.
 */
package com.aspose.barcode.internal.recognition;

import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.decoding.ImageFilterType;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;

import java.util.ArrayList;
import java.util.List;

public class ImageTypeSplitter
{
    public static void processTypes(
            ScanContext source,
            Cancelable cancel,
            List<ImageFilterType> types)
    {
        if (cancel.isCancelled(false))
        {
            return;
        }
        // Deduplicating first means each type is scanned once even if requested several times.
        List typelist = distinctTypes(types);
        List parallelList = new ArrayList<ImageFilterType>();
        List serialList = new ArrayList<ImageFilterType>();
        serialList.addAll(typelist);
        // The basic image types are scanned first, the remaining types afterwards
        moveAll(
                serialList,
                parallelList,
                new ImageFilterType[] { ImageFilterType.Gray, ImageFilterType.ARGBImage, ImageFilterType.ColorQuantization });
        if (cancel.isCancelled(false))
        {
            return;
        }
        (new ParallelWorker(source, cancel, parallelList)).runParallel();
        if (cancel.isCancelled(false))
        {
            return;
        }
        (new ParallelWorker(source, cancel, serialList)).runParallel();
    }

    /**
     * Types are moved in the order of the array, not the order of the source list.
     */
    protected static void moveAll(
            List<ImageFilterType> source,
            List<ImageFilterType> target,
            ImageFilterType[] types)
    {
        for (int i = 0; i < types.length; i++)
        {
            moveIfPresent(source, target, types[i]);
        }
    }

    protected static void moveIfPresent(
            List<ImageFilterType> source,
            List<ImageFilterType> target,
            ImageFilterType type)
    {
        if (0 <= source.indexOf(type))
        {
            // The target keeps at most one copy of each type even if asked to move the same type
            // twice.
            source.remove(type);
            if (target.indexOf(type) < 0)
            {
                target.add(type);
            }
        }
    }

    /**
     * Keeps the first occurrence of each type and its order, e.g. [A, B, A, C] becomes [A, B, C].
     */
    protected static List<ImageFilterType> distinctTypes(List<ImageFilterType> list)
    {
        List typelist = new ArrayList<ImageFilterType>();
        for (int i = 0; i < list.size(); i++)
        {
            if (typelist.indexOf(list.get(i)) < 0)
            {
                typelist.add(list.get(i));
            }
        }
        return typelist;
    }

    protected static class ParallelWorker implements LoopBody
    {
        protected List<ImageFilterType> types;

        protected ScanContext source;

        protected Cancelable cancel;

        public ParallelWorker(
                ScanContext source,
                Cancelable cancel,
                List<ImageFilterType> types)
        {
            this.types = types;
            this.source = source;
            this.cancel = cancel;
        }

        /**
         * An empty batch returns without starting the parallel loop.
         */
        public final void runParallel()
        {
            int count = types.size();
            if (count <= 0)
            {
                return;
            }
            ParallelLoop.instance.run(count, this);
        }

        @Override
        public void run(LoopRange range)
        {
            int workerCount = this.source.getWorkerCount();
            for (int i = range.start; (i < types.size())
                    && !cancel.isCancelled(false); i += range.step)
            {
                ImageFilterType type = types.get(i);
                for (int c = 0; (c < workerCount) && !cancel.isCancelled(false); c++)
                {
                    this.source.scanBlock(c, type, 0, false);
                }
            }
        }
    }
}

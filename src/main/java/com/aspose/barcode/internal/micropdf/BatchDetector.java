/*
 * Gathers the left, central and right regions of every configuration, collapses repeated regions
 * to one entry, and samples each region's bounds from the bitmap in parallel, storing the result
 * on the region. detectAll feeds detectEach, which hands the deduplicated list to an ApplyWorker.
 * The parallel loop calls the worker's run with a start and a step, and each call handles a
 * strided slice of the shared list. The cancellation object is polled between stages and before
 * every region.
 */
package com.aspose.barcode.internal.micropdf;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.binarization.BitSampler;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;
import com.aspose.barcode.internal.layout4.Configuration;
import com.aspose.barcode.internal.layout4.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs region detection over all regions of a set of symbol configurations.
 */
public class BatchDetector {

    /** Runs region detection over all regions of all configurations. */
    public static void detectAll(List<Configuration> configs, ByteBitmap2 source, Cancelable cancel) {
        cancel.isCancelled(true);
        // Null regions are skipped, so a configuration with no regions adds nothing. The list
        // keeps configuration order, and left, central, right order within one configuration.
        List<Region> regions = new ArrayList<Region>();
        for (int i = 0; i < configs.size(); i++) {
            Configuration cfg = configs.get(i);
            if (null != cfg.leftRegion) {
                regions.add(cfg.leftRegion);
            }
            if (null != cfg.centralRegion) {
                regions.add(cfg.centralRegion);
            }
            if (null != cfg.rightRegion) {
                regions.add(cfg.rightRegion);
            }
        }

        detectEach(regions, source, cancel);
    }

    /** Runs codeword detection on each region in parallel. */
    public static void detectEach(List<Region> regions, ByteBitmap2 source, Cancelable cancel) {
        cancel.isCancelled(true);
        // Each region is mapped to itself, so a region shared by several configurations is sampled
        // only once.
        List<Region> items = dedupe(regions);
        cancel.isCancelled(true);

        new ApplyWorker(items, source, cancel).start();
    }

    /** Runs codeword detection on a single region. */
    protected static void decodeBlock(Region item, ByteBitmap2 source, Cancelable cancel) {
        cancel.isCancelled(true);
        // Regions without bounds are left untouched, so their indexes keep whatever value they
        // already had.
        if (null == item.bounds) {
            return;
        }
        // The vertical sample count grows with the group's row count but never drops below 20: 4
        // rows give max(20, 12) = 20, and 10 rows give 30.
        int vertical = MathUtil.max(20, item.group.rowCount * 3);
        item.indexes = BitSampler.sample(source, item.bounds, vertical);
    }

    /** Filters the regions to distinct instances. */
    protected static List<Region> dedupe(List<Region> items) {
        ByteKeyMap<Region, Region> seen = new ByteKeyMap<Region, Region>();
        for (int i = 0; i < items.size(); i++) {
            seen.set(items.get(i), items.get(i));
        }
        return new ObjectList<Region>(seen.values());
    }

    /** Parallel worker that runs codeword detection over a region list. */
    protected static class ApplyWorker implements LoopBody {
        protected List<Region> items;
        protected ByteBitmap2 source;
        protected Cancelable progress;

        ApplyWorker(List<Region> items, ByteBitmap2 source, Cancelable progress) {
            this.items = items;
            this.source = source;
            this.progress = progress;
        }

        void start() {
            ParallelLoop.INSTANCE.run(items.size(), this);
        }

        @Override
        public void run(LoopRange loop) {
            // Each call starts at its own offset and advances by the loop step, so the calls
            // together cover every index.
            for (int index = loop.start; index < items.size(); index += loop.step) {
                // Cancellation is checked before each region, and the worker ends its slice by
                // returning rather than throwing.
                if (progress.isCancelled(false)) {
                    return;
                }
                BatchDetector.decodeBlock(items.get(index), this.source, this.progress);
            }
        }
    }
}

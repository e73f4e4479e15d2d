/*
 * Parallel loop body that takes block ids from a shared queue, runs a RegionDetector on that
 * block's direction data, and appends the regions it finds to a shared result list. The queue and
 * the list are only accessed under range.syncRoot. Each range handles at most one block, except
 * the last range, which keeps going until the queue is empty, so every queued block is handled
 * even when there are fewer ranges than blocks.
 */
package com.aspose.barcode.internal.geometry3;

import com.aspose.barcode.barcoderecognition.SvmDetectionSettings;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.collections.ObjectQueue;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.cancellation.Cancelable;

class RegionTask implements LoopBody {
    private SvmDetectionSettings region;
    private SegmentData binarizer;
    private int width;
    private int height;
    /**
     * Block ids still to process, shared by all ranges of the loop.
     */
    private ObjectQueue<Integer> pending;
    /**
     * Collected regions from every range; additions happen under range.syncRoot.
     */
    private ObjectList<TileRegion> results;
    private Cancelable progress;

    // returns 4 when no block is left
    private int pollPending(LoopRange range){
        synchronized(range.syncRoot) {
            // Block ids run from 0 to 3, so 4 serves as the "queue empty" value.
            return getPending().size() > 0 ? getPending().dequeue() : 4;
        }
    }

    @Override
    public void run(LoopRange range) {

        int blockId = pollPending(range);
        if(blockId != 4) {
            // Settings map onto the detector: the similarity coefficient drives region growth and
            // the region likelihood threshold drives splitting and filtering.
            RegionDetector detector = new RegionDetector(getRegion().getSimilarityCoefficient(), getRegion().getRegionLikelihoodThreshold());
            ObjectList<TileRegion> regions = detector.detect(getBinarizer().getByDirection(blockId), getWidth(), getHeight(), blockId, getProgress(), null);
            synchronized(range.syncRoot) {
                getResults().addRange(regions);
            }

            // the last range also drains the remaining blocks
            if (range.index + 1 >= range.count) {
                blockId = pollPending(range);
                while (blockId != 4){
                    regions = detector.detect(getBinarizer().getByDirection(blockId), getWidth(), getHeight(), blockId, getProgress(), null);
                        synchronized (range.syncRoot) {
                            getResults().addRange(regions);
                        }
                    blockId = pollPending(range);
                }
            }
        }
    }

    public SvmDetectionSettings getRegion() {
        return region;
    }

    public void setRegion(SvmDetectionSettings region) {
        this.region = region;
    }

    public SegmentData getBinarizer() {
        return binarizer;
    }

    public void setBinarizer(SegmentData binarizer) {
        this.binarizer = binarizer;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public ObjectQueue<Integer> getPending() {
        return pending;
    }

    public void setPending(ObjectQueue<Integer> pending) {
        this.pending = pending;
    }

    public ObjectList<TileRegion> getResults() {
        return results;
    }

    public void setResults(ObjectList<TileRegion> results) {
        this.results = results;
    }

    public Cancelable getProgress() {
        return progress;
    }

    public void setProgress(Cancelable progress) {
        this.progress = progress;
    }
}

/*
 * Memoizes per-level values in a two-level map keyed first by level kind and then by level index,
 * with subclasses producing missing values through getFilter. getOrCreateLevel returns a cached
 * value or asks getFilter under lockObject, and getLevelEntry turns the bitmap of a kind 1 value
 * into a 256-bin histogram stored as kind 2.
 */
package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.barcoderecognition.RecognitionOptions;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.filtering.CopyableValue;
import com.aspose.barcode.internal.filtering.IntArrayValue;
import com.aspose.barcode.internal.filtering.TypedValue;

/**
 * Caches level data by level index and level kind.
 */
abstract class LevelCache {
    protected Object lockObject = new Object();
    /**
     * Outer key is the level kind, inner key the level index; an inner map is created the first
     * time a kind is stored.
     */
    protected ByteKeyMap<Integer, ByteKeyMap<Integer, CopyableValue>> levels = new ByteKeyMap<>();
    protected Cancelable cancelToken;
    protected RecognitionOptions options;

    /**
     * Returns null when either the kind map or the index entry is absent; otherwise returns the
     * stored value itself.
     */
    protected final CopyableValue getCachedLevel(int levelIndexKey, int levelKindKey) {
        CopyableValue level = null;
        ByteKeyMap[] kindHolder = {null};
        boolean kindMissing = !levels.tryGetValue(Integer.valueOf(levelKindKey), kindHolder);
        ByteKeyMap levelsOfKind = kindHolder[0];
        if (kindMissing)
            return level;
        CopyableValue[] levelHolder = {level};
        boolean levelMissing = !levelsOfKind.tryGetValue(Integer.valueOf(levelIndexKey), levelHolder);
        CopyableValue source = levelHolder[0];
        if (levelMissing)
            return null;
        return source;
    }

    protected final void cacheLevel(int levelIndexKey, int levelKindKey, CopyableValue level) {
        ByteKeyMap[] kindHolder = {null};
        boolean kindMissing = !levels.tryGetValue(Integer.valueOf(levelKindKey), kindHolder);
        ByteKeyMap levelsOfKind = kindHolder[0];
        if (kindMissing) {
            levelsOfKind = new ByteKeyMap<Integer, CopyableValue>();
            levels.addEntry(Integer.valueOf(levelKindKey), levelsOfKind);
        }
        // An index already present is removed before adding, so storing twice replaces the value
        // instead of adding a duplicate key.
        if (levelsOfKind.hasKey(Integer.valueOf(levelIndexKey)))
            levelsOfKind.removeEntry(Integer.valueOf(levelIndexKey));
        levelsOfKind.addEntry(Integer.valueOf(levelIndexKey), level);
    }

    protected final int[] computeHistogram(ByteBitmap2 bitmap) {
        cancelToken.isCancelled(true);
        int[] c;
        c = new int[256];
        byte[] data = bitmap.data;
        for (int bi = 0; bi < data.length; bi++) {
            // Masking with 255 maps signed bytes to bins 0 to 255, e.g. byte -1 is counted in bin
            // 255.
            c[255 & data[bi]]++;
        }
        return c;
    }

    protected final IntArrayValue getLevelEntry(int index) {
        cancelToken.isCancelled(true);
        CopyableValue value = getCachedLevel(index, 1);
        if (null == value) {
            // Falls back to getFilter when kind 1 is not cached; this fallback value is used here
            // but not stored.
            value = getFilter(index, 1);
        }
        // The cast means a kind 1 value must be a TypedValue wrapping a bitmap.
        int[] data = computeHistogram(((TypedValue) value).target);
        cancelToken.isCancelled(true);
        IntArrayValue wrapper = new IntArrayValue(data);
        // The histogram is stored as kind 2 under the same index, replacing any earlier one.
        cacheLevel(index, 2, wrapper);
        return wrapper;
    }

    /**
     * Gets the number of levels.
     * @return the number of levels.
     */
    public abstract int levelCount();

    protected abstract CopyableValue getFilter(int levelIndexKey, int levelKindKey);


    /**
     * Gets the cached level for the given index and kind, creating it if missing and not cancelled.
     * @param levelIndexKey level index.
     * @param levelKindKey level kind.
     * @return the level, or null if it could not be obtained.
     */
    public CopyableValue getOrCreateLevel(int levelIndexKey, int levelKindKey) {
        CopyableValue d;
        synchronized (lockObject) {
            d = getCachedLevel(levelIndexKey, levelKindKey);
            if (null == d) {
                // getFilter runs only when the false form of isCancelled reports no cancellation,
                // otherwise d stays null; getOrCreateLevel itself never stores what getFilter
                // returns.
                if (!this.cancelToken.isCancelled(false)) {
                    d = getFilter(levelIndexKey, levelKindKey);
                }
            }
        }
        this.cancelToken.isCancelled(true);
        return d;
    }

    /**
     * Creates new instance of LevelCache class.
     * @param options recognition options.
     * @param ctx cancellation context.
     */
    public LevelCache(RecognitionOptions options, Cancelable ctx) {
        this.cancelToken = ctx;
        this.options = options;
    }
}

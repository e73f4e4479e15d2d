package com.aspose.barcode.internal.parallel;

/**
 * Для внутреннего использования
 */
public class LoopRange {
    /**
     * Every range of one parallel run gets the same lock object; total is the worker count.
     */
    public LoopRange(Object lock, int index, int total) {
        this.lock = lock;
        this.index = index;
        this.total = total;
        this.syncRoot = lock;
        this.start = index;
        this.step = total;
        this.count = total;
    }

    public final Object lock;
    public int index;
    public int total;
    /**
     * The same values under the names the range-splitting loops use: start is index, step and
     * count are total, syncRoot is lock.
     */
    public final Object syncRoot;
    public final int start;
    public final int step;
    public final int count;
}

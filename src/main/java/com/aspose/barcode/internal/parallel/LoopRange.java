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
    }

    public final Object lock;
    public int index;
    public int total;
}

package com.aspose.barcode.internal.parallel;

/**
 * Для внутреннего использования
 */
public interface LoopBody {
    /**
     * Для внутреннего использования
     */
    void run(LoopRange range);
}

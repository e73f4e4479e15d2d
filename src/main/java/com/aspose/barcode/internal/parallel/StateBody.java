package com.aspose.barcode.internal.parallel;

/**
 * Для внутреннего использования
 */
public interface StateBody {
    /**
     * Для внутреннего использования
     */
    void run(StateHolder state);
}

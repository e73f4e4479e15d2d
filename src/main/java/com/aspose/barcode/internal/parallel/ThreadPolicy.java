package com.aspose.barcode.internal.parallel;

/**
 * Для внутреннего использования
 */
interface ThreadPolicy {
    /**
     * Для внутреннего использования
     */
    int getMaxParallelism();

    /**
     * Для внутреннего использования
     */
    int getMaxAdditionalThreads();
}

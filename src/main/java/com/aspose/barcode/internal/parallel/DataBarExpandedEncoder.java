/*
 * Supplies the thread limits ParallelLoop uses. Both methods read BarCodeReader's global processor
 * settings on every call, so a change to those settings applies to the next loop.
 */
package com.aspose.barcode.internal.parallel;

import com.aspose.barcode.barcoderecognition.BarCodeReader;
import com.aspose.barcode.barcoderecognition.ProcessorSettings;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.SystemEnvironment;

/**
 * Для внутреннего использования
 */
class DataBarExpandedEncoder implements ThreadPolicy {
    public DataBarExpandedEncoder(ProcessorSettings settings) {
        this.settings = settings;
    }

    protected ProcessorSettings settings;

    /**
     * Для внутреннего использования
     */
    @Override
    public int getMaxParallelism() {
        // Use-all-cores gives the processor count, otherwise the configured core count is used;
        // the result is at least 1, so a configured 0 still allows one thread.
        return MathUtil.max(BarCodeReader.getProcessorSettings().getUseAllCores() ? SystemEnvironment.getProcessorCount() : BarCodeReader.getProcessorSettings().getUseOnlyThisCoresCount(), 1);
    }

    /**
     * Для внутреннего использования
     */
    @Override
    public int getMaxAdditionalThreads() {
        // A negative configured limit becomes 0, meaning no pool threads beyond the calling
        // thread.
        return MathUtil.max(BarCodeReader.getProcessorSettings().getMaxAdditionalAllowedThreads(), 0);
    }
}

/*
 * Contract for a preset that writes its sample settings into the given generation parameters.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;

public interface SampleSetup {
    void apply(BaseGenerationParameters p);
}

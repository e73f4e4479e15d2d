/*
 * DataBar Truncated sample preset: it keeps everything Gs1BasePreset sets and only fixes the image
 * at 192 by 80 pixels.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;

class TruncatedDataBarSetup extends Gs1BasePreset {
    @Override
    public void apply(BaseGenerationParameters p) {
        super.apply(p);
        p.setImageHeight(UnitConverter.of(80f, GraphicsUnit.PIXEL));
        p.setImageWidth(UnitConverter.of(192f, GraphicsUnit.PIXEL));
    }
}

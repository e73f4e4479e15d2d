/*
 * Fills generation parameters with Aztec sample defaults. It runs the inherited ParameterDefaults
 * settings first, then fixes a 150 by 150 pixel image. It resets the Aztec options to automatic
 * encode mode, no structured append, no reader initialization and a layer count of 0.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.AztecEncodeMode;
import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.UnitConverter;
import com.aspose.barcode.internal.arrays.StringUtil;

class AztecSetup extends ParameterDefaults {
    @Override
    public void apply(BaseGenerationParameters p) {
        // The inherited defaults run first so that the image size and Aztec settings below
        // override anything they set.
        super.apply(p);
        p.setImageHeight(UnitConverter.of(150f, GraphicsUnit.PIXEL));
        p.setImageWidth(UnitConverter.of(150f, GraphicsUnit.PIXEL));
        p.getBarcode().getAztec().setECIEncoding(26);
        p.getBarcode().getAztec().setEncodeMode(AztecEncodeMode.AUTO);
        p.getBarcode().getAztec().setStructuredAppendBarcodeId(0);
        p.getBarcode().getAztec().setStructuredAppendBarcodesCount(0);
        p.getBarcode().getAztec().setStructuredAppendFileId(StringUtil.EMPTY);
        p.getBarcode().getAztec().setReaderInitialization(false);
        p.getBarcode().getAztec().setLayersCount(0);
    }
}

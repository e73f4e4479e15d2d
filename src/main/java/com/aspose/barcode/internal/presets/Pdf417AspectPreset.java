/*
 * Extends Pdf417Preset with aspect ratio 2, ECI value 26, no macro characters, Code 128 emulation
 * off and a 76 by 68 pixel image.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.MacroCharacter;
import com.aspose.barcode.generation.UnitConverter;

class Pdf417AspectPreset extends Pdf417Preset {
    @Override
    public void apply(BaseGenerationParameters par) {
        super.apply(par);
        par.getBarcode().getPdf417().setAspectRatio(2.0f);
        par.setImageHeight(UnitConverter.of(68.0f, GraphicsUnit.PIXEL));
        par.setImageWidth(UnitConverter.of(76.0f, GraphicsUnit.PIXEL));
        // These PDF417 settings come after the image size, but all of them run after super.apply,
        // so they take effect over the parent's values.
        par.getBarcode().getPdf417().setECIEncoding(26);
        par.getBarcode().getPdf417().setMacroCharacters(MacroCharacter.NONE);
        par.getBarcode().getPdf417().setCode128Emulation(false);
    }
}

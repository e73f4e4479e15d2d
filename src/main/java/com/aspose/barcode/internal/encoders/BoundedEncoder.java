/*
 * A PDF417 generator whose validity check rejects missing macro options, a negative module width,
 * and column counts outside 0 to 99998 inclusive.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.internal.parameters.Pdf417Parameters2;

public class BoundedEncoder extends Pdf417Generator {
    private static final int maxCodeValue = 99998;

    @Override
    protected boolean isValid() {
        return macroOptions != null
                && macroOptions.getModuleWidth() >= 0
                && macroOptions.getColumns() >= 0
                && macroOptions.getColumns() <= maxCodeValue;
    }

    public BoundedEncoder(Pdf417Parameters2 settings) {
        super(settings);
    }
}

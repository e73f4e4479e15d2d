/*
 * Write parameters for bitmap output that enable compression settings, with the default mode and
 * the first entry of BmpConstants.compressionTypes as the type.
 */
package com.aspose.barcode.internal.bitmap4;

import java.util.Locale;

import javax.imageio.ImageWriteParam;

public class BmpWriteParam extends ImageWriteParam {


    public BmpWriteParam() {
        this(null);
    }

    public BmpWriteParam(Locale locale) {
        super(locale);

        canWriteCompressed = true;
        compressionMode = MODE_DEFAULT;
        compressionType = BmpConstants.compressionTypes[0];
    }
}

/*
 * Wraps a QualitySettings object; with an empty init, the constructor only stores it for
 * getNativeObject to return.
 */
package com.aspose.php.barcode.recognition;

import com.aspose.barcode.barcoderecognition.QualitySettings;
import com.aspose.php.barcode.PhpBarcodeException;
import com.aspose.php.barcode.PhpJavaWrapper;

public class PhpQualitySettings extends PhpJavaWrapper<QualitySettings> {

    public PhpQualitySettings(QualitySettings qualitySettings) throws PhpBarcodeException {
        super(qualitySettings);
    }

    @Override
    protected void init() throws PhpBarcodeException {
    }
}

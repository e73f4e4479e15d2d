/*
 * Wraps a BarCodeRegionParameters object; init is empty, so construction only stores the object
 * for getNativeObject to return.
 */
package com.aspose.php.barcode.recognition;

import com.aspose.barcode.barcoderecognition.BarCodeRegionParameters;
import com.aspose.php.barcode.PhpBarcodeException;
import com.aspose.php.barcode.PhpJavaWrapper;

public class PhpBarCodeRegion extends PhpJavaWrapper<BarCodeRegionParameters> {

    public PhpBarCodeRegion(BarCodeRegionParameters barCodeRegion) throws PhpBarcodeException {
        super(barCodeRegion);
    }

    @Override
    protected void init() throws PhpBarcodeException {
    }
}

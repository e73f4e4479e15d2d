/*
 * Wraps a BarCodeResult; its init does nothing, so the constructor just stores the result for
 * getNativeObject.
 */
package com.aspose.php.barcode.recognition;

import com.aspose.barcode.barcoderecognition.BarCodeResult;
import com.aspose.php.barcode.PhpBarcodeException;
import com.aspose.php.barcode.PhpJavaWrapper;

public class PhpBarCodeResult extends PhpJavaWrapper<BarCodeResult> {

    public PhpBarCodeResult(BarCodeResult barCodeResult) throws PhpBarcodeException {
        super(barCodeResult);
    }

    @Override
    protected void init() throws PhpBarcodeException {
    }
}

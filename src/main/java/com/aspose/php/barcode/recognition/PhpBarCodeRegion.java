package com.aspose.php.barcode.recognition;

import com.aspose.barcoderecognition.BarCodeRegion;
import com.aspose.php.barcode.PhpBarcodeException;
import com.aspose.php.barcode.PhpJavaWrapper;

public class PhpBarCodeRegion extends PhpJavaWrapper<BarCodeRegion> {

    public PhpBarCodeRegion(BarCodeRegion barCodeRegion) throws PhpBarcodeException {
        super(barCodeRegion);
    }

    @Override
    protected void init() throws PhpBarcodeException {
    }
}

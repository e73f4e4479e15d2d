package com.aspose.mw.barcode.complexbarcode;

import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;
import com.aspose.php.barcode.internal.cn.e;
import com.aspose.php.barcode.internal.cn.j;

public class MwComplexCodetextReader extends MwJavaWrapper<e> {
    /**
     * Decodes into a fresh codetext before wrapping, so the wrapper's init() builds the bill from
     * the decoded data.
     */
    public static MwSwissQRCodetext tryDecodeSwissQR(String encodedCodetext) throws MwBarcodeException {
        j codetext = new j();
        codetext.a(encodedCodetext);
        return new MwSwissQRCodetext(codetext);
    }

    @Override
    protected void init() throws MwBarcodeException {

    }
}

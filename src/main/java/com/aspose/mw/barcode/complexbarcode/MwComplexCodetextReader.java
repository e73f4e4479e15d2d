/*
 * Parses an encoded Swiss QR codetext string into a wrapped SwissQRCodetext through one static
 * method.
 */
package com.aspose.mw.barcode.complexbarcode;

import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;
import com.aspose.barcode.complexbarcode.ComplexCodetextReader;
import com.aspose.barcode.complexbarcode.SwissQRCodetext;

public class MwComplexCodetextReader extends MwJavaWrapper<ComplexCodetextReader> {
    public static MwSwissQRCodetext tryDecodeSwissQR(String encodedCodetext) throws MwBarcodeException {
        SwissQRCodetext codetext = new SwissQRCodetext();
        // Parsing happens before wrapping, so the wrapper's init builds the bill wrapper from the
        // parsed bill.
        codetext.initFromString(encodedCodetext);
        return new MwSwissQRCodetext(codetext);
    }

    @Override
    protected void init() throws MwBarcodeException {

    }
}

/*
 * Checks that a MaxiCode standard code text given only a message and no mode makes the generator
 * report mode 4, and that an image can then be generated without an exception.
 */
package com.aspose.barcode.complexbarcode;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MaxiCodeStandardCodetextTest {
    @Test
    public void withoutSetModeItEncodesInMode4() {
        MaxiCodeStandardCodetext codetext = new MaxiCodeStandardCodetext();
        codetext.setMessage("Hello MaxiCode");
        ComplexBarcodeGenerator generator = new ComplexBarcodeGenerator(codetext);
        assertEquals(4, generator.getParameters().getBarcode().getMaxiCode().getMode());
        generator.generateBarCodeImage();
    }
}

package com.aspose.barcode.generation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BarsCarryTheirTextTest
{
    private static BarcodeGenerator generator(BaseEncodeType type, String text)
    {
        BarcodeGenerator generator = new BarcodeGenerator(type, text);
        generator.getParameters().getBarcode().getXDimension().setPixels(3);
        return generator;
    }

    @Test
    public void pznBarsHoldTheLabelsDashAndCheckDigit()
    {
        assertEquals("-1234562", ZxingRead.text(generator(EncodeTypes.PZN, "123456").generateBarCodeImage()));
        assertEquals("-12345678", ZxingRead.text(generator(EncodeTypes.PZN, "12345678").generateBarCodeImage()));
    }
}

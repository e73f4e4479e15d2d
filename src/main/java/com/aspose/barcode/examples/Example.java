package com.aspose.barcode.examples;

import com.aspose.barcode.barcoderecognition.BarCodeReader;
import com.aspose.barcode.barcoderecognition.BarCodeResult;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.generation.BarCodeImageFormat;
import com.aspose.barcode.generation.BarcodeGenerator;
import com.aspose.barcode.generation.EncodeTypes;

/**
 * The library's start: generates a QR code and a Code 128 barcode to PNG files and reads them back.
 * Run: {@code mvn -B -q compile && java -cp target/classes com.aspose.barcode.examples.Example [folder]}
 */
public class Example
{
    public static void main(String[] args) throws Exception
    {
        // Without an argument, both files go to the working directory.
        String folder = args.length > 0 ? args[0] : ".";
        new BarcodeGenerator(EncodeTypes.QR, "Hello, QR").save(folder + "/qr.png", BarCodeImageFormat.PNG);
        new BarcodeGenerator(EncodeTypes.CODE_128, "CODE128-12345").save(folder + "/code128.png", BarCodeImageFormat.PNG);
        for (String file : new String[]{"qr.png", "code128.png"})
        {
            // The reader looks only for the two types written above.
            BarCodeReader reader = new BarCodeReader(folder + "/" + file, DecodeType.QR, DecodeType.CODE_128);
            // A file may give several results or none; nothing is printed when none is found.
            for (BarCodeResult result : reader.readBarCodes())
                System.out.println(file + ": " + result.getCodeTypeName() + " " + result.getCodeText());
        }
    }
}

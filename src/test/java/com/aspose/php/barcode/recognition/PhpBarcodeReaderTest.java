/*
 * Runs the PHP reader wrapper on PNG files saved by BarcodeGenerator into temporary files: masked
 * QR text without a licence, the decode type setting, replacing the image, the effect of a
 * rejected licence and the group decode codes. Type codes are passed as decimal strings, and every
 * test deletes its temporary file in a finally block whether or not an assertion failed.
 */
package com.aspose.php.barcode.recognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.generation.BarCodeImageFormat;
import com.aspose.barcode.generation.BarcodeGenerator;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.php.barcode.license.PhpLicense;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Test;

public class PhpBarcodeReaderTest {
    /**
     * Saves a QR of codeText, reads it once, requires exactly one result and returns its text; the
     * file is removed even when a read fails.
     */
    private static String readQrFile(String codeText) throws Exception {
        File png = File.createTempFile("php-reader", ".png");
        try {
            new BarcodeGenerator(EncodeTypes.QR, codeText).save(png.getPath(), BarCodeImageFormat.PNG);
            PhpBarcodeReader reader = new PhpBarcodeReader(png.getPath(), Short.toString(DecodeType.QR.getTypeIndex()));
            assertTrue(reader.read());
            String text = reader.getCodeText(false);
            // A second read must find nothing, so the helper also proves the image yields a single
            // result.
            assertFalse(reader.read());
            return text;
        } finally {
            Files.deleteIfExists(png.toPath());
        }
    }

    @Test
    public void phpReaderReadsAGeneratedImageFile() throws Exception {
        String text = readQrFile("PHP-4242");
        // "PHP-4242" has 8 characters; 30% is 2.4, and the last two are starred.
        assertTrue(text, text.startsWith("PHP-42**"));
        assertFalse(text, text.contains("PHP-4242"));
    }

    @Test
    public void getBarCodeDecodeTypeReturnsTheSingleTypeSet() throws Exception {
        // The no-argument constructor needs no image for setting and reading back the decode type.
        PhpBarcodeReader reader = new PhpBarcodeReader();
        reader.setBarCodeReadType(Short.toString(DecodeType.CODE_128.getTypeIndex()));
        assertEquals(DecodeType.CODE_128.getTypeIndex(), reader.getBarCodeDecodeType());
    }

    @Test
    public void aNewImageIsReadAndGetRegionFollowsIt() throws Exception {
        File png = File.createTempFile("php-next", ".png");
        try {
            new BarcodeGenerator(EncodeTypes.CODE_39, "CODE39").save(png.getPath(), BarCodeImageFormat.PNG);
            PhpBarcodeReader reader = new PhpBarcodeReader(png.getPath(), "2");
            assertTrue(reader.read());
            String first = Arrays.toString(reader.getRegion().getNativeObject().getPoints());
            assertFalse(reader.read());
            // The new symbol overwrites the same file path, and the reader picks it up once
            // setBarCodeImage is called with that path.
            new BarcodeGenerator(EncodeTypes.CODE_39, "ABCDEFGHIJ").save(png.getPath(), BarCodeImageFormat.PNG);
            reader.setBarCodeImage(png.getPath());
            assertTrue(reader.read());
            assertEquals("ABCDEFGHIJ", reader.getCodeText(false));
            // Region points are compared through their string form because getPoints gives an
            // array.
            assertFalse(first.equals(Arrays.toString(reader.getRegion().getNativeObject().getPoints())));
        } finally {
            Files.deleteIfExists(png.toPath());
        }
    }

    // PHP hands the licence over as byte values after a leading element.
    @Test
    public void afterARejectedLicenceTheReadTextIsStillMasked() throws Exception {
        byte[] bytes = "<License><Data/><Signature>AAAA</Signature></License>".getBytes(StandardCharsets.UTF_8);
        // The first element is "bytes" and each following one is the signed decimal value of one
        // UTF-8 byte; this text is plain ASCII, so every value is positive.
        String[] args = new String[bytes.length + 1];
        args[0] = "bytes";
        for (int i = 0; i < bytes.length; i++)
            args[i + 1] = Integer.toString(bytes[i]);
        PhpLicense license = new PhpLicense();
        try {
            // A signature of "AAAA" cannot be verified, so setLicense must throw, and the test
            // fails if it returns.
            license.setLicense(args);
            fail("a licence with an unverifiable signature was accepted");
        } catch (Exception expected) {
            // The thrown exception wraps a BarCodeException whose message names the failed
            // signature check.
            assertTrue(expected.getCause() instanceof BarCodeException);
            assertTrue(expected.getCause().getMessage(), expected.getCause().getMessage().contains("signature cannot be verified"));
        }
        // isLicensed reports its state as the string "false", not as a boolean.
        assertEquals("false", license.isLicensed());
        // A rejected licence leaves the reader unlicensed, so the last 3 of 10 characters are
        // still starred.
        assertTrue(readQrFile("ABCDEFGHIJ").startsWith("ABCDEFG***"));
    }

    // The group codes 0x42 (all types) and 0x45 (most common types) select their groups.
    @Test
    public void groupCodesSelectTheirGroups() throws Exception {
        File png = File.createTempFile("php-group", ".png");
        try {
            for (String group : new String[]{"66", "69"}) {
                // The same file is overwritten for each symbol and a new reader opened on it, so
                // each reader sees only the image saved just before it.
                new BarcodeGenerator(EncodeTypes.QR, "QR").save(png.getPath(), BarCodeImageFormat.PNG);
                PhpBarcodeReader reader = new PhpBarcodeReader(png.getPath(), group);
                assertTrue(group, reader.read());
                assertEquals("QR", reader.getCodeTypeName());
                new BarcodeGenerator(EncodeTypes.CODE_39, "ABC123").save(png.getPath(), BarCodeImageFormat.PNG);
                reader = new PhpBarcodeReader(png.getPath(), group);
                assertTrue(group, reader.read());
                assertEquals("ABC123", reader.getCodeText(false));
            }
        } finally {
            Files.deleteIfExists(png.toPath());
        }
    }
}

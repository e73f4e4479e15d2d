/*
 * Generates barcodes with BarcodeGenerator and reads them back with BarCodeReader, checking the
 * type name and the code text. readBack saves a PNG to a temporary file, with an optional
 * rotation, and then decodes it with the given decode type. The last test instead builds a WMF in
 * memory that draws a 1-bit bitmap with StretchBlt, so decoding is checked on a metafile stream.
 */
package com.aspose.barcode.barcoderecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aspose.barcode.generation.BarCodeImageFormat;
import com.aspose.barcode.generation.BarcodeGenerator;
import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.EncodeTypes;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import org.junit.Test;

public class LinearReadBackTest {
    private static BarCodeResult[] readBack(BaseEncodeType encode, BaseDecodeType decode, String text, float rotation) throws Exception {
        File f = File.createTempFile("code1d", ".png");
        // The file is removed only when the JVM exits, so each call leaves one temp file until
        // then.
        f.deleteOnExit();
        BarcodeGenerator generator = new BarcodeGenerator(encode, text);
        generator.getParameters().setRotationAngle(rotation);
        generator.save(f.getAbsolutePath(), BarCodeImageFormat.PNG);
        return new BarCodeReader(f.getAbsolutePath(), decode).readBarCodes();
    }

    @Test
    public void generatedCode128IsReadBack() throws Exception {
        BarCodeResult[] r = readBack(EncodeTypes.CODE_128, DecodeType.CODE_128, "CODE128-12345", 0);
        assertEquals(1, r.length);
        assertEquals("Code128", r[0].getCodeTypeName());
        // Unlicensed, the last 30% of the text is masked with '*'.
        assertTrue(r[0].getCodeText().startsWith("CODE128-12***"));
    }

    @Test
    public void code128ShiftedCharacterStaysInItsDataPortion() throws Exception {
        // In subset B the tab is sent as Shift followed by the subset A character.
        BarCodeResult[] r = readBack(EncodeTypes.CODE_128, DecodeType.CODE_128, "abc\tdef", 0);
        assertEquals(1, r.length);
        Code128DataPortion[] portions = r[0].getExtended().getCode128().getCode128DataPortions();
        assertEquals(1, portions.length);
        assertEquals("abc\tdef", portions[0].getData());
    }

    @Test
    public void generatedEan13IsReadBack() throws Exception {
        BarCodeResult[] r = readBack(EncodeTypes.EAN_13, DecodeType.EAN_13, "123456789012", 0);
        assertEquals(1, r.length);
        assertEquals("EAN13", r[0].getCodeTypeName());
        // The same masking applies here, so only the first nine digits are compared.
        assertTrue(r[0].getCodeText().startsWith("123456789***"));
    }

    @Test
    public void generatedCode39IsReadBackUnmasked() throws Exception {
        BarCodeResult[] r = readBack(EncodeTypes.CODE_39, DecodeType.CODE_39, "CODE39", 0);
        assertEquals(1, r.length);
        assertEquals("Code39", r[0].getCodeTypeName());
        // The text is compared whole, so Code 39 is expected to come back unmasked.
        assertEquals("CODE39", r[0].getCodeText());
    }

    @Test
    public void upsideDownCode39IsReadBack() throws Exception {
        // A rotation of 180 puts the bars upside down and in reverse order, and the text must
        // still read the same.
        BarCodeResult[] r = readBack(EncodeTypes.CODE_39, DecodeType.CODE_39, "ABC-123", 180);
        assertEquals(1, r.length);
        assertEquals("ABC-123", r[0].getCodeText());
    }

    @Test
    public void code39StretchedFromAWmfBitmapIsReadBack() throws Exception {
        BufferedImage img = new BarcodeGenerator(EncodeTypes.CODE_39, "ABC123").generateBarCodeImage();
        // rowBytes rounds each row up to whole 16-bit words; w = 70 gives (85 / 16) * 2 = 10
        // bytes.
        int w = img.getWidth(), h = img.getHeight(), rowBytes = (w + 15) / 16 * 2;
        // The StretchBlt record size in 16-bit words is 3 for the size and function, 10 for the
        // raster operation and both rectangles, and the 10-byte bitmap header plus the bits,
        // rounded up to whole words.
        int words = 3 + 10 + (10 + rowBytes * h + 1) / 2;
        // Bytes are an 18-byte header, a 10-byte SetWindowExt record, the StretchBlt record and a
        // 6-byte end record, which always adds up to an even total.
        ByteBuffer b = ByteBuffer.allocate(28 + words * 2 + 6).order(ByteOrder.LITTLE_ENDIAN);
        // META_HEADER, META_SETWINDOWEXT, then META_STRETCHBLT: raster operation, source and
        // destination rectangles (height, width, y, x) and a 1-bit Bitmap16 (type, width, height,
        // row bytes, planes, bits)
        b.putShort((short) 1).putShort((short) 9).putShort((short) 0x300).putInt(b.capacity() / 2).putShort((short) 0).putInt(words).putShort((short) 0);
        // SetWindowExt gives the height and then the width, so the window extent equals the bitmap
        // size.
        b.putInt(5).putShort((short) 0x020C).putShort((short) h).putShort((short) w);
        b.putInt(words).putShort((short) 0x0B23).putInt(0x00CC0020);
        b.putShort((short) h).putShort((short) w).putInt(0).putShort((short) h).putShort((short) w).putInt(0);
        b.putShort((short) 0).putShort((short) w).putShort((short) h).putShort((short) rowBytes).put((byte) 1).put((byte) 1);
        // Bits are set only for light pixels, and dark pixels stay 0 because the buffer starts
        // zeroed. Bit 7 is the leftmost pixel of each byte, so x = 9 sets 0x40 in byte 1 of its
        // row.
        for (int y = 0, bits = b.position(); y < h; y++)
            for (int x = 0; x < w; x++)
                if ((img.getRGB(x, y) & 0xFF) > 127)
                    b.put(bits + y * rowBytes + x / 8, (byte) (b.get(bits + y * rowBytes + x / 8) | 0x80 >> x % 8));
        // The end record is 3 words long, and its function word is left as zero by the buffer.
        b.putInt(28 + words * 2, 3);
        BarCodeResult[] r = new BarCodeReader(new ByteArrayInputStream(b.array()), DecodeType.CODE_39).readBarCodes();
        assertEquals(1, r.length);
        assertEquals("ABC123", r[0].getCodeText());
    }
}

/*
 * Reads back the QR code "Hello JPEG 12345" in several forms: a JPEG file, a stream over a JPEG
 * file, JPEGs written directly through ImageIO in progressive RGB and baseline grayscale form, and
 * a PNG rotated 90 degrees. save writes the generator's output to a temp file in a given format
 * and rotation. writeJpeg redraws the generated image into the requested pixel type and encodes it
 * with its own JPEG settings. assertQr requires one QR result with the expected prefix.
 */
package com.aspose.barcode.barcoderecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aspose.barcode.generation.BarCodeImageFormat;
import com.aspose.barcode.generation.BarcodeGenerator;
import com.aspose.barcode.generation.EncodeTypes;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageOutputStream;
import org.junit.Test;
import org.w3c.dom.Element;

public class JpegAndRotatedReadTest {
    /**
     * The suffix only names the temporary file; the format argument decides how the generator
     * encodes it.
     */
    private static File save(float rotation, BarCodeImageFormat format, String suffix) throws Exception {
        File f = File.createTempFile("qrcode", suffix);
        f.deleteOnExit();
        BarcodeGenerator g = new BarcodeGenerator(EncodeTypes.QR, "Hello JPEG 12345");
        g.getParameters().setRotationAngle(rotation);
        g.save(f.getAbsolutePath(), format);
        return f;
    }

    private static void assertQr(BarCodeResult[] r) {
        assertEquals(1, r.length);
        assertEquals("QR", r[0].getCodeTypeName());
        // Unlicensed, the reader masks the end of the text.
        assertTrue(r[0].getCodeText().startsWith("Hello JPEG"));
    }

    @Test
    public void qrSavedAsJpegIsReadBackFromFile() throws Exception {
        File f = save(0, BarCodeImageFormat.JPEG, ".jpg");
        assertQr(new BarCodeReader(f.getAbsolutePath(), DecodeType.QR).readBarCodes());
    }

    @Test
    public void qrSavedAsJpegIsReadBackFromStream() throws Exception {
        File f = save(0, BarCodeImageFormat.JPEG, ".jpg");
        // Try-with-resources closes the file stream after the reader has used it.
        try (InputStream in = new FileInputStream(f)) {
            assertQr(new BarCodeReader(in, DecodeType.QR).readBarCodes());
        }
    }

    // Writes the QR as a JPEG through ImageIO, at 96 dpi like the generator's own JPEGs.
    private static byte[] writeJpeg(int imageType, boolean progressive) throws Exception {
        BufferedImage src = new BarcodeGenerator(EncodeTypes.QR, "Hello JPEG 12345").generateBarCodeImage();
        // Drawing into an image of the requested type makes the JPEG's pixel layout follow
        // imageType, for example a single gray channel for TYPE_BYTE_GRAY.
        BufferedImage img = new BufferedImage(src.getWidth(), src.getHeight(), imageType);
        img.getGraphics().drawImage(src, 0, 0, null);
        // The first registered JPEG writer is taken; next() throws NoSuchElementException if
        // ImageIO has none.
        ImageWriter w = ImageIO.getImageWritersByFormatName("jpeg").next();
        ImageWriteParam p = w.getDefaultWriteParam();
        // Without this call the write param keeps the writer's default, non-progressive mode.
        if (progressive)
            p.setProgressiveMode(ImageWriteParam.MODE_DEFAULT);
        // Default metadata built for this image type and param holds the JFIF marker node that is
        // edited below.
        IIOMetadata md = w.getDefaultImageMetadata(new ImageTypeSpecifier(img), p);
        Element tree = (Element) md.getAsTree("javax_imageio_jpeg_image_1.0");
        Element jfif = (Element) tree.getElementsByTagName("app0JFIF").item(0);
        // In JFIF a unit code of 1 means the densities are dots per inch, so the next two lines
        // set 96 dpi in both directions.
        jfif.setAttribute("resUnits", "1");
        jfif.setAttribute("Xdensity", "96");
        jfif.setAttribute("Ydensity", "96");
        // The edited tree is pushed back into the metadata object, and only then does the writer
        // use the new density.
        md.setFromTree("javax_imageio_jpeg_image_1.0", tree);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the ImageOutputStream flushes it into the byte array before toByteArray is
        // called.
        try (ImageOutputStream o = ImageIO.createImageOutputStream(out)) {
            w.setOutput(o);
            // Null stream metadata leaves the stream-level settings to the writer's default.
            w.write(null, new IIOImage(img, null, md), p);
        }
        return out.toByteArray();
    }

    @Test
    public void progressiveJpegIsReadBack() throws Exception {
        byte[] jpeg = writeJpeg(BufferedImage.TYPE_INT_RGB, true);
        assertQr(new BarCodeReader(new ByteArrayInputStream(jpeg), DecodeType.QR).readBarCodes());
    }

    @Test
    public void grayscaleJpegIsReadBack() throws Exception {
        byte[] jpeg = writeJpeg(BufferedImage.TYPE_BYTE_GRAY, false);
        assertQr(new BarCodeReader(new ByteArrayInputStream(jpeg), DecodeType.QR).readBarCodes());
    }

    @Test
    public void qrRotated90IsReadBack() throws Exception {
        File f = save(90, BarCodeImageFormat.PNG, ".png");
        assertQr(new BarCodeReader(f.getAbsolutePath(), DecodeType.QR).readBarCodes());
    }
}

/*
 * Saves a Code 39 barcode in every BarCodeImageFormat and checks each file by the rules of its
 * format. EMF is checked by header fields and a walk over its records, SVG by parsing it, and PDF
 * by its opening and closing markers. Raster formats are read back with ImageIO, compared pixel by
 * pixel with the in-memory image and decoded with ZxingRead. Two more tests check that a dashed
 * border becomes a black stroke in SVG and that a transparent back colour stays transparent in
 * PNG.
 */
package com.aspose.barcode.generation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

public class ImageFormatsTest
{
    /**
     * Each test gets a fresh folder that is deleted afterwards; newFile fails on an existing name,
     * which the per-format file names avoid.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void eachFormatSavesAFileThatReadsBack() throws Exception
    {
        // Code 39: the evaluation mode saves EMF, SVG and PDF only for it.
        BarcodeGenerator generator = new BarcodeGenerator(EncodeTypes.CODE_39, "ABC123");
        BufferedImage expected = generator.generateBarCodeImage();
        for (BarCodeImageFormat format : BarCodeImageFormat.values())
        {
            File file = folder.newFile("barcode." + format.name().toLowerCase());
            generator.save(file.getPath(), format);
            byte[] bytes = Files.readAllBytes(file.toPath());
            switch (format)
            {
                case EMF:
                    // The first EMF record is the header, type 1, stored little-endian, so its low
                    // byte comes first.
                    assertEquals(1, bytes[0]);
                    assertEquals(" EMF", new String(bytes, 40, 4, StandardCharsets.US_ASCII));
                    // the records' declared sizes walk the file to its end, as many as the header counts
                    ByteBuffer emf = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
                    int at = 0, records = 0;
                    // Each record's size is the int at offset 4 within the record. For example, a
                    // 108-byte header followed by a 20-byte end record moves at through 0, 108 and
                    // 128, and the loop stops with records = 2 because 128 + 8 exceeds 128.
                    for (; at + 8 <= bytes.length; records++)
                        at += emf.getInt(at + 4);
                    assertEquals(bytes.length, at);
                    // The header holds the file's total byte count at offset 48 and its record
                    // count at offset 52, and both must agree with the walk.
                    assertEquals(bytes.length, emf.getInt(48));
                    assertEquals(emf.getInt(52), records);
                    break;
                case SVG:
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    // Disabling external DTD loading lets the parser accept a DOCTYPE without
                    // fetching its DTD.
                    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                    Document svg = factory.newDocumentBuilder().parse(file);
                    assertEquals("svg", svg.getDocumentElement().getTagName());
                    assertTrue(svg.getElementsByTagName("rect").getLength() > 10);
                    break;
                case PDF:
                    String pdf = new String(bytes, StandardCharsets.ISO_8859_1);
                    // trim lets a trailing newline follow the final %%EOF marker.
                    assertTrue(pdf.startsWith("%PDF-") && pdf.trim().endsWith("%%EOF"));
                    break;
                default:
                    BufferedImage image = ImageIO.read(file);
                    assertNotNull(format.name(), image);
                    assertEquals(format.name(), expected.getWidth(), image.getWidth());
                    assertEquals(format.name(), expected.getHeight(), image.getHeight());
                    // Fewer than one percent of pixels may differ in darkness; for a 300x100
                    // image, 300 is the limit and at most 299 may differ.
                    assertTrue(format.name(), differingPixels(expected, image) < expected.getWidth() * expected.getHeight() / 100);
                    assertEquals(format.name(), "ABC123", ZxingRead.text(image));
            }
        }
    }

    /**
     * Compares a and b only over a's size; the caller has already asserted that both have the same
     * width and height.
     */
    private static int differingPixels(BufferedImage a, BufferedImage b)
    {
        int count = 0;
        for (int y = 0; y < a.getHeight(); y++)
            for (int x = 0; x < a.getWidth(); x++)
                if (ZxingRead.dark(a, x, y) != ZxingRead.dark(b, x, y))
                    count++;
        return count;
    }

    @Test
    public void dashedBorderIsStrokedInSvg() throws Exception
    {
        // A dashed border is drawn with a pen in the default colour, black.
        BarcodeGenerator generator = new BarcodeGenerator(EncodeTypes.CODE_39, "ABC123");
        generator.getParameters().getBorder().setVisible(true);
        generator.getParameters().getBorder().setDashStyle(BorderDashStyle.DASH);
        File file = folder.newFile("border.svg");
        generator.save(file.getPath(), BarCodeImageFormat.SVG);
        String svg = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(svg.contains("stroke=\"#000000\""));
    }

    @Test
    public void transparentBackColorStaysTransparentInPng() throws Exception
    {
        // EAN-13 also paints the code text's background between its bar groups.
        BarcodeGenerator generator = new BarcodeGenerator(EncodeTypes.EAN_13, "590123412345");
        // White with alpha 0, so any opaque white pixel in the output would mean the background
        // was painted.
        generator.getParameters().setBackColor(new java.awt.Color(255, 255, 255, 0));
        File file = folder.newFile("transparent.png");
        generator.save(file.getPath(), BarCodeImageFormat.PNG);
        BufferedImage image = ImageIO.read(file);
        // The top byte of getRGB is alpha, and it must be 0 at the corner.
        assertEquals(0, image.getRGB(0, 0) >>> 24);
        // No pixel may be opaque white, including the code text's background between the EAN-13
        // bar groups.
        for (int y = 0; y < image.getHeight(); y++)
            for (int x = 0; x < image.getWidth(); x++)
                assertTrue(image.getRGB(x, y) != 0xFFFFFFFF);
    }
}

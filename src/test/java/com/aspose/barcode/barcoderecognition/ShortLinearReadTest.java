/*
 * Reads linear symbols from pixel data that the generator did not lay out itself. One case adds a
 * 2-pixel black bar at the left edge of a generated Code 39 PNG and still expects the full text.
 * The other draws a DataBar Expanded symbol from a list of module widths and expects it to be
 * read. tempPng gives each case a temp PNG that is removed when the JVM exits.
 */
package com.aspose.barcode.barcoderecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aspose.barcode.generation.BarCodeImageFormat;
import com.aspose.barcode.generation.BarcodeGenerator;
import com.aspose.barcode.generation.EncodeTypes;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Test;

public class ShortLinearReadTest {
    private static File tempPng() throws Exception {
        File f = File.createTempFile("short1d", ".png");
        f.deleteOnExit();
        return f;
    }

    @Test
    public void code39WithStrayBarBeforeQuietZoneIsRead() throws Exception {
        File f = tempPng();
        new BarcodeGenerator(EncodeTypes.CODE_39, "ABCDEF").save(f.getAbsolutePath(), BarCodeImageFormat.PNG);
        BufferedImage im = ImageIO.read(f);
        // A 2-pixel bar at the left edge, 4 white pixels before the start character: the start
        // pattern is then no longer the first run of the scan line.
        for (int y = 0; y < im.getHeight(); y++) {
            // 0xff000000 is opaque black in ARGB, and columns 0 and 1 are painted over the full
            // height.
            im.setRGB(0, y, 0xff000000);
            im.setRGB(1, y, 0xff000000);
        }
        // The edited image is written back over the same file, which the reader then loads.
        ImageIO.write(im, "png", f);
        BarCodeResult[] r = new BarCodeReader(f.getAbsolutePath(), DecodeType.CODE_39).readBarCodes();
        assertEquals(1, r.length);
        // The full text is compared, with no masking expected.
        assertEquals("ABCDEF", r[0].getCodeText());
    }

    @Test
    public void dataBarExpandedFindersAreMatched() throws Exception {
        // Module widths of (01)12345678901231, bar first: guard, 5 finder pairs, guard.
        int[] runs = {1, 3, 3, 3, 2, 1, 1, 3, 1, 1, 8, 4, 1, 1, 1, 1, 2, 5, 1, 3, 1, 3, 2, 1, 5, 1, 2, 1, 1, 4, 1,
                1, 5, 6, 2, 3, 2, 2, 1, 1, 2, 3, 3, 2, 1, 1, 4, 1, 3, 2, 3, 3, 6, 4, 1, 1, 5, 4, 2, 2, 1, 1, 1, 1, 1,
                2, 1, 3, 3, 1, 3, 3, 1, 1, 8, 2, 3, 1, 1, 5, 1, 1, 3, 2, 3, 3, 2, 2, 5, 2, 1, 1, 1, 3, 4, 6, 1, 1, 1};
        // The runs add up to 230 modules. At 2 px each that is 460 px, so starting at x = 20 the
        // symbol ends at 480, leaving 20 white pixels on each side of a 500 px row.
        BufferedImage im = new BufferedImage(500, 100, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < im.getHeight(); y++) {
            for (int x = 0; x < im.getWidth(); x++) {
                // 0xffffff is white, and the whole canvas is cleared to it before any bar is
                // drawn.
                im.setRGB(x, y, 0xffffff);
            }
        }
        int x = 20;
        for (int i = 0; i < runs.length; i++) {
            // Each module is 2 px wide, and x advances for every run, whether space or bar.
            for (int k = 0; k < 2 * runs[i]; k++, x++) {
                // Only even-indexed runs are bars, painted from row 10 to 89; for odd-indexed runs
                // the condition fails at once and those columns stay white. There are 99 runs, so
                // the symbol both starts and ends with a bar.
                for (int y = 10; y < 90 && i % 2 == 0; y++) {
                    // 0 is black, since TYPE_INT_RGB ignores the alpha byte.
                    im.setRGB(x, y, 0);
                }
            }
        }
        File f = tempPng();
        ImageIO.write(im, "png", f);
        BarCodeResult[] r = new BarCodeReader(f.getAbsolutePath(), DecodeType.DATABAR_EXPANDED).readBarCodes();
        assertEquals(1, r.length);
        assertTrue(r[0].getCodeText().startsWith("(01)123456789"));
    }
}

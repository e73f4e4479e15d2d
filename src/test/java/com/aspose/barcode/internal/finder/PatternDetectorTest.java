/*
 * Runs PatternDetector on a synthetic grayscale bitmap holding one dark 10×10 square and one dark
 * pixel. It checks that patterns are found and that all of them lie near the square rather than at
 * the speck.
 */
package com.aspose.barcode.internal.finder;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.collections.ObjectList;
import org.junit.Assert;
import org.junit.Test;

public class PatternDetectorTest {
    @Test
    public void findsSquareBlobAndIgnoresSpeck() {
        ByteBitmap2 image = new ByteBitmap2(60, 60);
        // Data is row-major, one byte per pixel at index y * 60 + x; 0xFF is white and 0 black.
        java.util.Arrays.fill(image.data, (byte) 0xFF);
        for (int y = 20; y < 30; y++)
            for (int x = 20; x < 30; x++)
                image.data[y * 60 + x] = 0;
        image.data[5 * 60 + 5] = 0;
        ObjectList<FinderPattern> found = PatternDetector.detect(image, true, t -> false);
        Assert.assertFalse(found.isEmpty());
        for (FinderPattern p : found) {
            // Requiring both coordinates past 15 rules out any pattern at the speck at (5, 5).
            Assert.assertTrue(p.getPosition().getX() > 15 && p.getPosition().getY() > 15);
        }
    }
}

/*
 * Saves an 8×8 JPEG with a resolution of 300 by 200, then reads the JFIF APP0 segment back from
 * the bytes to check that both densities were written.
 */
package com.aspose.barcode.internal.jpeg11;

import static org.junit.Assert.assertEquals;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.model.SaveOptions;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PhysicalDimensions;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import org.junit.Test;

public class JpegImageResolutionTest {
    @Test
    public void savedJfifHeaderCarriesTheResolution() {
        SaveOptions options = new SaveOptions();
        options.setResolution(new PhysicalDimensions(300, 200));
        JpegImage image = new JpegImage(options, 8, 8);
        // 64 values cover the whole 8×8 region; the pixel values play no part in the check.
        image.writeRegion(new Bounds(0, 0, 8, 8), new int[64]);
        ByteBuffer2 out = new ByteBuffer2();
        image.saveTo(out);
        byte[] b = out.toArray();
        // APP0 is expected right after the two-byte SOI marker, so its FF E0 marker sits at
        // offsets 2 and 3.
        int app0 = 2;
        assertEquals(0xE0, b[app0 + 1] & 0xFF);
        // APP0: length(2) "JFIF\0"(5) version(2) units(1) Xdensity(2) Ydensity(2)
        int x = ((b[app0 + 12] & 0xFF) << 8) | (b[app0 + 13] & 0xFF);
        int y = ((b[app0 + 14] & 0xFF) << 8) | (b[app0 + 15] & 0xFF);
        assertEquals(300, x);
        assertEquals(200, y);
    }
}

/*
 * Passes a 2x1 area of three-byte pixels through CmykConverter and captures the buffer it hands to
 * the next RasterPainter. The test checks that the buffer grows to four bytes per pixel with the
 * values given.
 */
package com.aspose.barcode.internal.color2;

import static org.junit.Assert.assertArrayEquals;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.imaging.RenderState;
import com.aspose.barcode.internal.rendering3.RasterPainter;
import org.junit.Test;

public class ColorTransformTest {
    @Test
    public void cmykPaintGetsFourBytesPerRgbPixel() {
        final byte[][] painted = new byte[1][];
        // Only the paint without a RenderState is recorded; the other one does nothing.
        RasterPainter next = new RasterPainter() {
            public void paint(Bounds bounds, byte[] buffer, IntPoint offset, IntPoint size) {
                painted[0] = buffer;
            }

            public void paint(Bounds bounds, byte[] buffer, IntPoint offset, IntPoint size, RenderState state) {
            }
        };
        new CmykConverter(next, null, null).paint(new Bounds(0, 0, 2, 1),
                new byte[]{(byte) 255, (byte) 255, (byte) 255, (byte) 255, 0, 0}, new IntPoint(0, 0), new IntPoint(2, 1));
        // The first pixel, 255,255,255, becomes four 255s, and the second, 255,0,0, becomes
        // 255,0,0,255.
        assertArrayEquals(new byte[]{-1, -1, -1, -1, -1, 0, 0, -1}, painted[0]);
    }
}

/*
 * AlphaFlattener passes flattened colors on to the RegionCopier it wraps: 0x80C8C8C8 arrives as
 * 0x80646464, each channel 200 scaled by alpha 128 / 255 to about 100.4, truncated to 100, with
 * alpha kept.
 */
package com.aspose.barcode.internal.imaging;

import static org.junit.Assert.assertEquals;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import org.junit.Test;

public class AlphaFlattenerTest {
    @Test
    public void wrappedRendererGetsTheFlattenedColors() {
        RegionCopier copier = new RegionCopier(new Bounds(0, 0, 2, 1));
        new AlphaFlattener(copier).render(new Bounds(0, 0, 1, 1), new int[]{0x80C8C8C8}, new IntPoint(0, 0), new IntPoint(1, 1));
        assertEquals(0x80646464, copier.getPixels()[0]);
    }
}

/*
 * Checks that a TiffImage reports dirty when at least one of its Palette frames has been painted,
 * and that an image with no frames does not.
 */
package com.aspose.barcode.internal.tiff6;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.tiff8.DataOptions;
import org.junit.Test;

public class TiffImageTest {
    @Test
    public void isDirtyWhenAnyFrameIsDirty() {
        Palette clean = new Palette(new DataOptions(14), 2, 1);
        Palette dirty = new Palette(new DataOptions(14), 2, 1);
        dirty.paint(new Bounds(0, 0, 2, 1), new int[]{0xFF000000, 0xFFFFFFFF});
        assertTrue(new TiffImage(new Palette[]{clean, dirty}).isDirty());
        assertFalse(new TiffImage(new Palette[0]).isDirty());
    }
}

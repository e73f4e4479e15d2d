/*
 * Scans the bitmap row by row and flood-fills from each pixel equal to value, collecting one
 * bounds result per fill. Results come in the order of each fill's first pixel in that scan.
 */
package com.aspose.barcode.internal.segmentation;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.geometry2.CoordinateState;
import com.aspose.barcode.internal.geometry2.ShortPoint;
import com.aspose.barcode.internal.regions.FloodFill;

import java.util.ArrayList;
import java.util.List;

/** Connected components of one pixel value, each summed up by FloodFill.getBounds. */
public class ComponentFinder {
    public static List<CoordinateState> findComponents(ByteBitmap2 bitmap, byte value, Cancelable cancel) {
        // Fills run on this copy and never on the caller's bitmap.
        ByteBitmap2 work = new ByteBitmap2(bitmap);
        List<CoordinateState> result = new ArrayList<CoordinateState>();
        for (int y = 0; y < work.height; y++) {
            // Cancellation is checked once per row, before that row is scanned.
            cancel.isCancelled(true);
            for (int x = 0; x < work.width; x++)
                if (work.data[y * work.width + x] == value)
                    result.add(FloodFill.getBounds(FloodFill.fill(work, new ShortPoint((short) x, (short) y), value, cancel).region));
        }
        return result;
    }
}

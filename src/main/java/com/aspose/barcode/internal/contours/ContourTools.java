package com.aspose.barcode.internal.contours;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.geometry2.ShortPoint;
import com.aspose.barcode.internal.regions.FloodFill;

import java.util.List;

/** Connected regions of a bitmap, found by 4-connected flood fill. */
public class ContourTools {
    /** The regions of the given value, in scan order; the bitmap is not changed. */
    public static List<Contour> findContours(ByteBitmap2 image, byte value, Cancelable cancelable) {
        // Filling the copy removes each found region, so the scan never starts the same region
        // twice and the caller's bitmap stays as it was.
        ByteBitmap2 work = new ByteBitmap2(image);
        ObjectList<Contour> result = new ObjectList<Contour>();
        for (int y = 0; y < work.height; y++) {
            // Checked once per row.
            cancelable.isCancelled(false);
            for (int x = 0; x < work.width; x++) {
                if (work.data[y * work.width + x] == value) {
                    // Coordinates are cast to short, so they must be 32767 at most.
                    result.addItem(new Contour(FloodFill.fill(work, new ShortPoint((short) x, (short) y), value, cancelable).region));
                }
            }
        }
        return result;
    }

    /** A copy with the black (0) regions of fewer than minSize pixels turned white. */
    public static ByteBitmap2 clean(ByteBitmap2 image, int minSize, Cancelable cancelable) {
        ByteBitmap2 result = new ByteBitmap2(image);
        // Regions are found in the input and cleared in the copy; both have the same size, so
        // indices match.
        for (Contour contour : findContours(image, (byte) 0, cancelable)) {
            // Example: with minSize 5, a 4-pixel speck turns white and a 5-pixel one stays.
            if (contour.points.size() < minSize) {
                for (int i = 0; i < contour.points.size(); i++) {
                    ShortPoint p = contour.points.getItem(i);
                    result.data[p.yCoord * result.width + p.xCoord] = (byte) 0xFF;
                }
            }
        }
        return result;
    }
}

package com.aspose.barcode.internal.contour;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.geometry2.CoordinateState;
import com.aspose.barcode.internal.geometry2.ShortPoint;
import com.aspose.barcode.internal.regions.FloodFill;

import java.util.List;

/** Outline of a blob: its pixels that touch another value or the image border. */
public class ContourTracer {
    public static class Result {
        public ObjectList<ShortPoint> outline = new ObjectList<ShortPoint>();
    }

    /** Traces the 4-connected blob of the given value around the seed; the image is left unchanged. */
    public static Result trace(ByteBitmap2 image, ShortPoint seed, byte value, Cancelable cancel) {
        Result res = new Result();
        int w = image.width, h = image.height;
        // The fill gets a copy, so that image keeps the blob's pixels for the neighbour tests
        // below.
        for (ShortPoint p : FloodFill.fill(new ByteBitmap2(image), seed, value, cancel).region) {
            int x = p.xCoord, y = p.yCoord;
            // The border tests come first: || short-circuits, so an edge pixel never indexes a
            // neighbour outside the image. Edge pixels always count as outline.
            if (x == 0 || y == 0 || x == w - 1 || y == h - 1 || image.data[y * w + x - 1] != value
                    || image.data[y * w + x + 1] != value || image.data[(y - 1) * w + x] != value
                    || image.data[(y + 1) * w + x] != value)
                res.outline.addItem(p);
        }
        return res;
    }

    /**
     * Bounds of the outline as FloodFill.getBounds gives them, with flags the outline length over
     * four: the side of a square with that outline. Null for an empty outline.
     */
    public static CoordinateState measure(List<ShortPoint> outline) {
        // An empty outline gives null, not zeroed bounds.
        if (outline.isEmpty())
            return null;
        CoordinateState s = FloodFill.getBounds(outline);
        // Example: 42 outline pixels give flags 10; integer division drops the remainder.
        s.flags = outline.size() / 4;
        return s;
    }
}

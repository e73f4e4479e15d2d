/*
 * Collects the 4-connected region of pixels equal to a byte value around a seed, and overwrites
 * each visited pixel in place with ~value so that it is taken once. fill keeps flat indices y*w+x
 * on a growing int array instead of recursing, so a large region cannot overflow the call stack.
 * getBounds then reduces the collected points to a centroid, edge columns, edge rows and a pixel
 * count.
 */
package com.aspose.barcode.internal.regions;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.geometry2.CoordinateState;
import com.aspose.barcode.internal.geometry2.ShortPoint;

import java.util.List;

/**
 * 4-connected flood fill. The filled pixels are overwritten with the complement of their value,
 * so a later fill never takes them again.
 */
public class FloodFill {
    public static class Result {
        public ObjectList<ShortPoint> region = new ObjectList<ShortPoint>();
    }

    public static Result fill(ByteBitmap2 bmp, ShortPoint seed, byte value, Cancelable cancel) {
        Result res = new Result();
        byte mark = (byte) ~value;
        int w = bmp.width, h = bmp.height;
        // A seed outside the bitmap, or one not holding value, gives an empty region and leaves
        // the bitmap untouched.
        if (seed.xCoord < 0 || seed.yCoord < 0 || seed.xCoord >= w || seed.yCoord >= h
                || bmp.data[seed.yCoord * w + seed.xCoord] != value)
            return res;
        int[] stack = new int[16];
        int top = 0;
        stack[top++] = seed.yCoord * w + seed.xCoord;
        // Pixels are marked when pushed, not when popped, so no index is pushed twice and the
        // stack holds at most w*h entries.
        bmp.data[stack[0]] = mark;
        while (top > 0) {
            // Example with w = 10: p = 23 unpacks to x = 23 % 10 = 3 and y = 23 / 10 = 2.
            int p = stack[--top], x = p % w, y = p / w;
            res.region.addItem(new ShortPoint((short) x, (short) y));
            // The cancellation hook is called each time the region size is a multiple of 4096,
            // i.e. when its low 12 bits are zero.
            if ((res.region.size() & 0xFFF) == 0)
                cancel.isCancelled(false);
            // -1 marks a neighbour outside the bitmap. The x checks stop p - 1 and p + 1 from
            // wrapping onto the previous or next row.
            int[] next = {x > 0 ? p - 1 : -1, x < w - 1 ? p + 1 : -1, y > 0 ? p - w : -1, y < h - 1 ? p + w : -1};
            for (int q : next) {
                if (q < 0 || bmp.data[q] != value)
                    continue;
                bmp.data[q] = mark;
                // The capacity doubles when full: 16, 32, 64 and so on.
                if (top == stack.length)
                    stack = java.util.Arrays.copyOf(stack, top * 2);
                stack[top++] = q;
            }
        }
        return res;
    }

    /**
     * Blob statistics: start is the centroid, end.x and center.x the left and right columns,
     * min.y and max.y the top and bottom rows, flags the pixel count.
     */
    public static CoordinateState getBounds(List<ShortPoint> region) {
        CoordinateState s = new CoordinateState();
        if (region.isEmpty())
            return s;
        ShortPoint first = region.get(0);
        int left = first.xCoord, right = left, topY = first.yCoord, bottom = topY;
        long sx = 0, sy = 0;
        for (ShortPoint p : region) {
            sx += p.xCoord;
            sy += p.yCoord;
            left = Math.min(left, p.xCoord);
            right = Math.max(right, p.xCoord);
            topY = Math.min(topY, p.yCoord);
            bottom = Math.max(bottom, p.yCoord);
        }
        // Integer division truncates the centroid, so x coordinates 1 and 2 give 3 / 2 = 1.
        s.start.setX((int) (sx / region.size()));
        s.start.setY((int) (sy / region.size()));
        s.end.setX(left);
        s.center.setX(right);
        s.min.setY(topY);
        s.max.setY(bottom);
        s.flags = region.size();
        return s;
    }
}

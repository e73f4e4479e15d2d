/*
 * Locates text bands and character boxes in MICR bitmaps. findTransitions walks an index and
 * groups runs of non-blank lines, as judged by isBlankColumn, into bands; findSegments turns
 * projection run segments into full-height boxes between narrow runs.
 */
package com.aspose.barcode.internal.micr;

import com.aspose.barcode.internal.binarization.Binarizer3;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.binarization.RunSegment;
import com.aspose.barcode.internal.binarization.Triple;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.tuples.Pair;

class RowScanner
{
    public static ObjectList<Bounds> findSegments(Triple[] triples, ObjectList<RunSegment> segments, ByteBitmap2 input, Cancelable token)
    {
        token.isCancelled(true);

        Bounds inputRect = Binarizer3.computeBounds(triples);
        ObjectList<Bounds> bounds = new ObjectList<Bounds>();

        int width = inputRect.getRight() - inputRect.getLeft();
        // A segment counts as a narrow gap when its length over width, minus left over width, is
        // below 0.1. Example: left 0 and width 400 admit lengths under 40.
        float offset = (1.0f * inputRect.getLeft()) / width;
        int prevIndex = -1;
        for (int i = 0; i < segments.size(); i++)
        {
            token.isCancelled(true);

            /* looking for a narrow band-gap */
            if (((1.0f * segments.getItem(i).length) / width) - offset < 0.1f)
            {
                if (prevIndex > -1)
                {
                    // put the bounds together
                    int left = segments.getItem(prevIndex).start;
                    int right = segments.getItem(i).end;
                    // A box runs from the start of the previous narrow segment to the end of the
                    // current one, so neighbouring boxes share a gap segment; boxes 2 pixels wide
                    // or less are dropped.
                    Bounds rect = new Bounds(left, 0, right - left, input.height - 1);

                    if (rect.getWidth() > 2)
                    {
                        bounds.addItem(rect);
                    }
                }

                prevIndex = i;
            }
        }

        return bounds;
    }

    public static ObjectList<Pair<Integer, Integer>> findTransitions(ByteBitmap2 input, int left, int right, Cancelable token)
    {
        if (left == right)
        {
            return new ObjectList<Pair<Integer, Integer>>();
        }

        // dir lets the same loops scan up or down; readMicr passes a descending range.
        int dir = (right > left) ? 1 : -1;
        ObjectList<Pair<Integer, Integer>> regions = new ObjectList<Pair<Integer, Integer>>();
        int pos = left;
        while (pos * dir < right * dir)
        {
            token.isCancelled(true);

            int posA = -1;
            boolean detected = false;
            int count = 0;
            // advance until five non-blank columns follow each other
            while (pos * dir < (right - 1) * dir && !isBlankColumn(input, 0x80, pos += dir))
            {
                // A band opens only after five successive non-blank lines; an earlier blank line
                // ends the inner loop and the next outer pass restarts the count. posA is the line
                // just before those five.
                if (++count == 5)
                {
                    detected = true;
                    posA = pos - dir * count;
                    break;
                }
            }

            if (!detected && pos * dir >= (right - 1) * dir)
            {
                break;
            }

            if (detected)
            {
                // the region ends before the next blank column
                while (pos * dir <= right * dir)
                {
                    // The band closes at the line before the first blank one, or at right; indices
                    // outside 0..height-1 count as blank, which also ends this loop.
                    if (isBlankColumn(input, 0x80, pos += dir) || pos == right)
                    {
                        regions.add(new Pair<Integer, Integer>(posA, pos - dir));
                        break;
                    }
                }
            }
        }

        return regions;
    }

    /**
     * The index is checked against input.height and the loop runs across input.width, so each call
     * tests one line. A line is blank when under 5% of its cells fall below threshold; for width
     * 200 that means fewer than 10 such cells.
     */
    public static boolean isBlankColumn(ByteBitmap2 input, int threshold, int column)
    {
        if (column < 0 || input.height <= column)
        {
            return true;
        }

        int count = 0;
        for (int y = 0; y < input.width; y++)
        {
            if ((input.getCell(y, column) & 0xff) < threshold)
            {
                count++;
            }
        }

        float percentage = (float) count / (float) input.width;
        return (double) percentage < 0.05;
    }
}

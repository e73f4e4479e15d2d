/*
 * Orders results by position with PositionComparator: boxes that lie apart horizontally go left to
 * right, and overlapping ones are ordered along the axis where their centres differ most. filter
 * sorts a copy, so the input list keeps its order. The comparators share ComparatorBase, which
 * holds the Cancelable whose isCancelled is called on each comparison and computes a quad's centre
 * as the mean of its corners; ScanlineComparator gives a plain row-then-column order.
 */
package com.aspose.barcode.internal.postprocess;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.decoding.DecodeStage;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.cancellation.Cancelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortingFilter extends DecodeStage
{
    @Override
    public List<DecodeResult> filter(List<DecodeResult> data)
    {
        List<DecodeResult> filteres = new ArrayList<DecodeResult>();
        filteres.addAll(data);
        // Collections.sort is stable, so results the comparator rates equal keep their input
        // order.
        Collections.sort(filteres, new PositionComparator(getHints()));
        return filteres;
    }

    protected static class ComparatorBase
    {
        public ComparatorBase(Cancelable prog)
        {
            this.owner = prog;
        }

        protected Cancelable owner;

        protected static IntPoint averageCenter(Quadrangle quad)
        {
            // Integer division truncates: corners at x 0, 10, 11 and 0 give 5.
            int avgX = (quad.topLeft.getX() + quad.topRight.getX() + quad.bottomRight.getX() + quad.bottomLeft.getX()) / 4;
            int avgY = (quad.topLeft.getY() + quad.topRight.getY() + quad.bottomRight.getY() + quad.bottomLeft.getY()) / 4;
            return new IntPoint(avgX, avgY);
        }
    }

    protected static class ScanlineComparator extends ComparatorBase implements Comparator // compares quadrangles by scanline positions, top-to-bottom, left-to-right
    {
        public ScanlineComparator(Cancelable prog)
        {
            super(prog);
        }

        /**
         * Only the centres matter, so quads of different size with the same centre compare as 0.
         */
        public final int compareByRowThenColumn(DecodeResult obj1, DecodeResult obj2)
        {
            owner.isCancelled(true);
            final IntPoint center1 = averageCenter(obj1.location);
            final IntPoint center2 = averageCenter(obj2.location);
            if (center1.getY() != center2.getY())
            {
                return Int32Utils.compare(center1.getY(), center2.getY()); // sort by scanlines
            }
            else if (center1.getX() != center2.getX())
            {
                return Int32Utils.compare(center1.getX(), center2.getX());
            }
            else // coincidence
            {
                return 0;
            }
        }

        @Override
        public int compare(Object obj1, Object obj2)
        {
            return compareByRowThenColumn((DecodeResult)obj1, (DecodeResult)obj2);
        }
    }

    protected static class PositionComparator extends ComparatorBase implements Comparator
    {
        public PositionComparator(Cancelable prog)
        {
            super(prog);
        }

        public final int compareByPosition(DecodeResult obj1, DecodeResult obj2)
        {
            owner.isCancelled(true);
            final IntPoint center1 = averageCenter(obj1.location);
            final IntPoint center2 = averageCenter(obj2.location);
            // The bounds serve only the separation test; the centres decide every other case.
            final Bounds box1 = obj1.location.bounds();
            final Bounds box2 = obj2.location.bounds();
            // Boxes separated horizontally are ordered left to right; boxes that overlap
            // horizontally fall through to the centre comparison below.
            if (box1.getRight() < box2.getLeft()) // mainly horizontally ordered
            {
                return -1;
            }
            else if (box2.getRight() < box1.getLeft())
            {
                return 1;
            }
            // Example: overlapping boxes with centres (100, 50) and (110, 200) differ more in y
            // (150) than in x (10), so they compare by y and the first sorts ahead; equal
            // differences fall to the x comparison.
            return MathUtil.abs(center1.getX() - center2.getX()) < MathUtil.abs(center1.getY() - center2.getY()) ? Int32Utils.compare(center1.getY(), center2.getY()) : Int32Utils.compare(center1.getX(), center2.getX());
        }

        @Override
        public int compare(Object obj1, Object obj2)
        {
            return compareByPosition((DecodeResult)obj1, (DecodeResult)obj2);
        }
    }
}

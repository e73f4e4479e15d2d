/*
 * Drives a Preparable processor over a rectangular area by feeding it a queue of sub-rectangles,
 * and shrinks those rectangles when memory runs short. process queues the whole area as one
 * rectangle. processPartial instead queues full-width single rows in a four-pass interlaced order.
 * processArea validates the input and builds the queue. It then passes the queue to processQueue
 * when the processor is also a MeasurableSource, which checks each buffer size with MemoryUtils
 * before prepare; otherwise it uses processQueueSimple, which reacts only to OutOfMemoryError.
 * Both loops take areas from the front, and the split helpers replace the whole queue with finer
 * strips or columns; the canRecover and reportMultiply flags escalate this until no split is left
 * and the next failure throws InsufficientMemoryException.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.arrays.Console;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.collections.GenericList;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.InsufficientMemoryException;
import com.aspose.barcode.internal.rendercallbacks.MeasurableSource;
import com.aspose.barcode.internal.rendercallbacks.Preparable;
import com.aspose.barcode.internal.runtime.Operators;

/**
 * Region processing logic.
 *
 */
public class RegionProcessor {
    /**
     * Interlacing modes.
     */
    public static final class InterlaceMode extends EnumBase {
        static {
            // Registers the two modes with EnumBase under the same values as the int constants
            // Default and Interlaced8 below.
            EnumBase.register(new EnumRegistration(InterlaceMode.class, Integer.class) {{
                addConstant("Default", 0L);
                addConstant("Interlaced8", 1L);
            }});
        }

        private InterlaceMode() {
        }

        /**
         * No interlacing.
         */
        public static final int Default = 0;

        /**
         * Rows are processed in interlaced passes.
         */
        public static final int Interlaced8 = 1;
    }

    /**
     * Queues the whole area as one rectangle; fullWidth and fullHeight are passed as 0 because
     * only the Interlaced8 path reads them.
     */
    public static void process(Rectangle2 area, Preparable processor) {
        area = area.copy();
        processArea(
                area,
                processor,
                InterlaceMode.Default,
                0, 0);
    }

    /**
     * Requires the area to end within fullWidth by fullHeight, then queues full-width rows in
     * interlaced pass order instead of the area itself, so rows of earlier passes outside the area
     * are processed too.
     */
    public static void processPartial(Rectangle2 area, int fullWidth, int fullHeight, Preparable processor) {
        if (area.getBottom() > fullHeight) {
            throw new ArgumentOutOfRangeException("fullHeight", "The rectangle bottom is more than full height.");
        }

        if (area.getRight() > fullWidth) {
            throw new ArgumentOutOfRangeException("fullWidth", "The rectangle right is more than full width.");
        }

        area = area.copy();
        processArea(area, processor, InterlaceMode.Interlaced8, fullWidth, fullHeight);
    }

    private static void processArea(
            Rectangle2 area, Preparable processor, int interlaceMode,
            int fullWidth, int fullHeight) {
        // Both public entry points share these checks: a null processor, a zero or negative width
        // or height, or a negative left or top is rejected before any queue is built.
        if (processor == null) {
            throw new ArgumentNullException("partialProcessor");
        }

        if (area.getWidth() <= 0) {
            throw new ArgumentOutOfRangeException("areaToProcess", "The processing area widht must be positive and more than 0.");
        }

        if (area.getHeight() <= 0) {
            throw new ArgumentOutOfRangeException("areaToProcess", "The processing area height must be positive and more than 0.");
        }

        if (area.getLeft() < 0) {
            throw new ArgumentOutOfRangeException("areaToProcess", "The processing area left must be positive.");
        }

        if (area.getTop() < 0) {
            throw new ArgumentOutOfRangeException("areaToProcess", "The processing area top must be positive.");
        }

        final ObjectList<Rectangle2> areas = new ObjectList<Rectangle2>();
        if (interlaceMode == InterlaceMode.Interlaced8) {
            // step ends as the deepest pass any row of the area falls in: 1 for rows at 0 mod 8, 2
            // for 4 mod 8, 3 for 2 mod 4, and 4 for odd rows. Every row index falls in one of
            // these, so step is at least 1 after the scan.
            int step = 0;

            int end = area.getBottom();
            // An area with eight or more rows always contains an odd row, so the scan is skipped.
            // Example: rows 4 to 5 give step 2 at row 4, then row 5 is odd and ends the scan with
            // step 4; a single row 4 stops at step 2.
            if (area.getHeight() < 8) {
// for a small area, find the deepest interlace pass its rows belong to
                for (int y = area.getTop(); y < end; y++) {
// odd rows
                    if (y % 2 == 1) {
                        step = 4;
                        break;
                    }
// rows at 2 of every 4
                    if (y % 4 == 2) {
                        // A plain assignment is enough here, because step can be at most 3 at this
                        // point; step 4 has already ended the scan.
                        step = 3;
                        continue;
                    }
// rows at 4 of every 8
                    int mod8 = y % 8;
                    if (mod8 == 4) {
                        step = MathUtil.max(step, 2);
                    }
// rows at 0 of every 8
                    else if (mod8 == 0) {
                        step = MathUtil.max(step, 1);
                    }
                }
            }
            else {
                step = 4;
            }

// odd rows
            if (step == 4) {
                for (int y = 1; y < end; y += 2) {
                    // Each queued row starts at x 0, spans fullWidth and is one pixel high,
                    // whatever the area's left and right are.
                    areas.add(new Rectangle2(0, y, fullWidth, 1));
                }

                // Only the deepest pass stops at the area bottom. Every earlier pass runs to
                // fullHeight because end is reset after each block.
                end = fullHeight;
            }

// rows at 2 of every 4
            if (step >= 3) {
                int i = 0;
                for (int y = 2; y < end; y += 4) {
                    // Each earlier pass is inserted at the front in ascending order, so the final
                    // queue is rows at 0 mod 8, then 4 mod 8, then 2 mod 4, then odd rows.
                    // Example: with fullHeight 20 and the area being row 4 alone, the queue is
                    // rows 0, 8, 16 and then 4.
                    areas.insert(i++, new Rectangle2(0, y, fullWidth, 1));
                }

                end = fullHeight;
            }

// rows at 4 of every 8
            if (step >= 2) {
                int i = 0;

                for (int y = 4; y < end; y += 8) {
                    areas.insert(i++, new Rectangle2(0, y, fullWidth, 1));
                }

                end = fullHeight;
            }

// rows at 0 of every 8
            if (step >= 1) {
                int i = 0;

                for (int y = 0; y < end; y += 8) {
                    areas.insert(i++, new Rectangle2(0, y, fullWidth, 1));
                }
            }
        }
        else {
            areas.add(area.copy());
        }

        // A processor that is not a MeasurableSource yields null here and goes to the loop that
        // only reacts to OutOfMemoryError.
        final MeasurableSource measurable =
                Operators.as(processor, MeasurableSource.class);

        if (!TypeUtils.isSameReference(measurable, null)) {
            processQueue(measurable, areas);
        }
        else {
            processQueueSimple(processor, areas);
        }
    }

    /**
     * Takes areas from the front of the list, copying each into the given area rectangle, which is
     * overwritten on every pass. When prepare throws OutOfMemoryError, the failed rectangle is
     * halved and both halves go back to the front so they run next. A notice goes to
     * Console.getOut() only for the first split.
     */
    private static void processWithSplit(Rectangle2 area, Preparable processor, ObjectList<Rectangle2> areas) {
        boolean noticed = false;
        while (areas.size() > 0) {
            try {
                areas.get(0).copyTo(area);
                areas.removeAt(0);
                processor.prepare(area.copy());
            }
            catch (OutOfMemoryError ex) {
                // calculate the half size of the failed area
                int areaWidth = area.getWidth();
                int areaHeight = area.getHeight();

                // The height is halved while the rectangle has more than one row, and then the
                // width is halved; a failure on a 1x1 rectangle rethrows the error.
                if (areaHeight > 1) {
                    areaHeight /= 2;
                }
                else if (areaWidth == 1) {
                    // no more possible, throw an exception from the code up
                    throw ex;
                }
                else {
                    areaWidth /= 2;
                }

// calculate the first part rectangle
                Rectangle2 first = new Rectangle2(
                    area.getLeft(),
                    area.getTop(),
                    areaWidth,
                    areaHeight);

// calculate the second part rectangle
                Rectangle2 second = new Rectangle2();
                // The heights differ exactly when the height was halved, so the second part goes
                // below the first rather than to its right. Example: 10x7 gives 10x3 at the top
                // and 10x4 three rows lower; 5x1 gives 2x1 and 3x1 at left plus 2.
                if (area.getHeight() != areaHeight) {
                    int top = area.getTop() + areaHeight;
                    second = new Rectangle2(
                        area.getLeft(),
                        top,
                        areaWidth,
                        area.getHeight() - areaHeight);
                }
                else {
                    int left = area.getLeft() + areaWidth;
                    second = new Rectangle2(
                        left,
                        area.getTop(),
                        area.getWidth() - areaWidth,
                        areaHeight);
                }

                areas.insert(0, first.copy());
                areas.insert(1, second.copy());

                if (!noticed) {
                    Console.getOut().writeLine(
                        StringUtil.format(
                            "Splitting area width={0}, height={1} into two new areas: [width={2}, height={3}] and [width={4}, height={5}]. Split can continue without other messages",

                            new Object[] {
                                Operators.box(area.getWidth()),
                                Operators.box(area.getHeight()),
                                Operators.box(areaWidth),
                                Operators.box(areaHeight),
                                Operators.box(second.getWidth()),
                                Operators.box(second.getHeight())
                            }));

                    noticed = true;
                }
            }
        }
    }

    /**
     * Measures each area with measureOf and calls prepare only if MemoryUtils.canAllocate accepts
     * that size. Areas that do not fit go to tryBatch, and an OutOfMemoryError from prepare goes
     * to splitOnMemoryError. The three flags last for the whole queue, so recovery escalates
     * across areas instead of restarting for each one.
     */
    private static void processQueue(
            MeasurableSource measurable, GenericList<Rectangle2> queue) {
        boolean reportMultiply = false;
// row strategy can be used as primary
        boolean rowSplittingDone = false;
// recovery is off by default
        boolean canRecover = false;
        while (queue.size() > 0) {
// take the first area
            Rectangle2 area = queue.getItem(0).copy();
// then remove it from the queue
            queue.removeAt(0);
            try {
// if measured area able to process
                long bufferSize = measurable.measureOf(area.copy());
                if (MemoryUtils.canAllocate(bufferSize)) {
// process it in using the processor
                    measurable.prepare(area.copy());
                }
                else {
// try to make a new smaller area
                    GenericList<Rectangle2>[] q = new GenericList[]{ queue };
                    boolean[] i = { rowSplittingDone };
                    boolean[] j = { reportMultiply };
                    boolean[] k = { canRecover };
                    tryBatch(measurable, area.copy(), q, i, j, k);
                    queue = q[0];
                    rowSplittingDone = i[0];
                    reportMultiply = j[0];
                    canRecover = k[0];
                }
            }
            catch (OutOfMemoryError ex) {
                GenericList<Rectangle2>[] q = new GenericList[]{ queue };
                boolean[] i = { reportMultiply };
                boolean[] j = { canRecover };
                splitOnMemoryError(area.copy(), q, i, j);
                queue = q[0];
                reportMultiply = i[0];
                canRecover = j[0];
            }
        }
    }

    /**
     * The first time through, it searches for a strip height that fits. measureMax gives a size
     * multiplied by the row count, and the height is halved until canAllocate accepts the product.
     * If the height reaches one row, every queued area is cut into single rows once; the width is
     * then halved until getLength times the width fits, which gives a column split. Later misfits
     * go to splitOnMemoryError.
     */
    private static void tryBatch(MeasurableSource measurable,
                                 Rectangle2 area, GenericList<Rectangle2>[] queue,
                                 boolean[] rowSplittingDone,
                                 boolean[] reportMultiply,
                                 boolean[] canRecover) {
        if (!rowSplittingDone[0]) {
            final long unitBufferSize = measurable.measureMax(area.copy());
            long lineBufferSize = measurable.getLength();
            int areaHeight = area.getHeight();
            int areaWidth = area.getWidth();
// primary splits only rows
            queue[0].insertItem(0, area.copy());
            for (;;) {
                if (areaHeight > 1) {
                    // For a 100-row area the candidate heights are 50, 25, 12, 6, 3 and 1. If 12
                    // fits, that area becomes eight 12-row strips and one 4-row strip, and every
                    // other queued area taller than 12 is cut the same way.
                    areaHeight /= 2;
                    long sizedBufferSize = (unitBufferSize * areaHeight);
                    if (MemoryUtils.canAllocate(sizedBufferSize)) {
                        queue[0] = splitRows(queue[0], areaHeight);
                        break;
                    }
                }
                else {
// split the rows into single lines once
                    if (!canRecover[0]) {
                        queue[0] = splitRows(queue[0], 1);
                        canRecover[0] = true;
                    }

                    if (areaWidth <= 1) {
                        // No narrower column is possible. reportMultiply makes the next failure
                        // for this area throw InsufficientMemoryException through
                        // splitOnMemoryError.
                        reportMultiply[0] = true;
                        break;
                    }

                    areaWidth /= 2;
                    if (areaWidth < 1) {
                        reportMultiply[0] = true;
                        break;
                    }

// splitting by columns by width
                    long sizedBufferSize = (lineBufferSize * areaWidth);
                    if (MemoryUtils.canAllocate(sizedBufferSize)) {
                        queue[0] = splitColumns(queue[0], areaWidth);
                        break;
                    }
                }

                if (areaHeight <= 1 && areaWidth <= 1) {
                    break;
                }
            }

            // This is set even when no size fit, so the halving search runs at most once per
            // queue.
            rowSplittingDone[0] = true;
        }
        else {
            splitOnMemoryError(area.copy(), queue, reportMultiply, canRecover);
        }
    }

    /**
     * Escalates in stages shared by both loops. The first failure re-queues the area and splits
     * every queued area into single rows. Later failures re-queue it and split every queued area
     * wider than one pixel into columns half this area's width. For an area one pixel wide,
     * reportMultiply is set instead, and the failure after that throws.
     */
    private static void splitOnMemoryError(
            Rectangle2 area, GenericList<Rectangle2>[] queue,
            boolean[] reportMultiply, boolean[] canRecover) {
        if (reportMultiply[0]) {
            throw new InsufficientMemoryException();
        }

        if (!canRecover[0]) {
            canRecover[0] = true;
// set the initial area
            queue[0].insertItem(0, area.copy());
            int splitStep = 1;
// split rows the previous pass could not do
            queue[0] = splitRows(queue[0], splitStep);
        }
        else {
            queue[0].insertItem(0, area.copy());
            // Example: a 9-pixel-wide row gives columnsStep 4, so it becomes columns 4, 4 and 1
            // wide; a width of 1 gives 0 and cannot be split.
            int columnsStep = area.getWidth() / 2;
            if (columnsStep >= 1) {
                queue[0] = splitColumns(queue[0], columnsStep);
            }
            else {
                reportMultiply[0] = true;
            }
        }
    }

    /**
     * Uses the same front-of-queue loop without measuring. Only an OutOfMemoryError from prepare
     * triggers a split, so the first failure splits into rows and each further failure narrows the
     * columns.
     */
    private static void processQueueSimple(
            Preparable processor, GenericList<Rectangle2> queue) {
        boolean canRecover = false;
        boolean reportMultiply = false;
        while (queue.size() > 0) {
// take the first area
            Rectangle2 area = queue.getItem(0).copy();
// then remove it from the queue
            queue.removeAt(0);
            try {
                processor.prepare(area.copy());
            }
            catch (OutOfMemoryError ex) {
                GenericList<Rectangle2>[] q = new GenericList[]{ queue };
                boolean[] i = { reportMultiply };
                boolean[] j = { canRecover };
                splitOnMemoryError(area.copy(), q, i, j);
                queue = q[0];
                reportMultiply = i[0];
                canRecover = j[0];
            }
        }
    }

    /**
     * Builds a new queue in the same order. Each area wider than one pixel is replaced by its
     * columns from splitHorizontal, and one-pixel-wide areas are kept. columnsStep must be at
     * least 1, because splitHorizontal divides by it.
     */
    private static GenericList<Rectangle2> splitColumns(
            GenericList<Rectangle2> queue, int columnsStep) {
        final GenericList<Rectangle2> result =
                new ObjectList<Rectangle2>(queue.size() * 2);

        for (Rectangle2 r : queue) {
// if area is wider than one column let's split it by columns
            if (r.getWidth() > 1) {
                for (final Rectangle2 p : splitHorizontal(r.copy(), columnsStep)) {
                    if (p.getWidth() > 0 && p.getHeight() > 0) {
                        result.addItem(p.copy());
                    }
                }
            }
            else {
                result.addItem(r.copy());
            }
        }

        return result;
    }

    /**
     * Cuts the area left to right into parts lineStep wide that share its top and height; the
     * local named height holds each part's width. The last part takes the rest, so left 0, width
     * 10 and step 4 give parts at x 0, 4 and 8 with widths 4, 4 and 2.
     */
    private static GenericList<Rectangle2> splitHorizontal(
            Rectangle2 area, int lineStep) {
        final GenericList<Rectangle2> result =
                new ObjectList<Rectangle2>(area.getWidth() / lineStep);

        for (int h = area.getLeft(); h < area.getRight(); h += lineStep) {
            int height = 0;

// the last part takes the rest of the area width
            if (h + lineStep < area.getRight()) {
                height = lineStep;
            }
            else {
                height = area.getRight() - h;
            }

            final Rectangle2 p = new Rectangle2(h, area.getTop(), height, area.getHeight());
            result.addItem(p.copy());
        }

        return result;
    }

    /**
     * Builds a new queue in the same order, cutting each area taller than one row with
     * splitVertical and keeping single-row areas. Parts with no width or height are dropped.
     */
    private static GenericList<Rectangle2> splitRows(
            GenericList<Rectangle2> queue, int lineStep) {
        final GenericList<Rectangle2> result =
                new ObjectList<Rectangle2>();

        for (Rectangle2 r : queue) {
// if area height in a few lines let's split it by rows
            if (r.getHeight() > 1) {
                for (final Rectangle2 p : splitVertical(r.copy(), lineStep)) {
                    if (p.getWidth() > 0 && p.getHeight() > 0) {
                        result.addItem(p.copy());
                    }
                }
            }
            else {
                result.addItem(r.copy());
            }
        }

        return result;
    }

    /**
     * Returns the area whole when lineStep is at least its height, and lineStep must be at least
     * 1. Otherwise, full strips run up to top plus the largest multiple of lineStep within the
     * height, and a last strip holds the remaining rows. Example: top 0, height 10 and step 4 give
     * 4-row strips at 0 and 4 and a 2-row strip at 8.
     */
    private static GenericList<Rectangle2> splitVertical(Rectangle2 area, int lineStep) {
        final GenericList<Rectangle2> result =
                new ObjectList<Rectangle2>(area.getHeight() / lineStep);

        if (lineStep >= area.getHeight()) {
            result.addItem(area.copy());
        }
        else {
            int lastPos = area.getBottom();
            int lastMod = area.getHeight() % lineStep;
            if (lastMod > 0) {
                int check = area.getHeight() / lineStep * lineStep;
                lastPos = area.getTop() + check;
            }

            for (int y = area.getTop(); y < lastPos; y += lineStep) {
                Rectangle2 p = new Rectangle2(area.getLeft(), y, area.getWidth(), lineStep);
                result.addItem(p.copy());
            }

            if (lastMod > 0) {
                Rectangle2 p = new Rectangle2(area.getLeft(), lastPos, area.getWidth(), lastMod);
                result.addItem(p.copy());
            }
        }

        return result;
    }

}

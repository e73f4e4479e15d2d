/*
 * Saves a pen's custom start and end caps, read only when the cap value is 255 and dropped if
 * reading throws ArgumentException, and later sets them back on a pen. OutlineBuilder creates one
 * before overwriting a pen's caps for a subpath and calls apply in a finally block.
 */
package com.aspose.barcode.internal.path;

import com.aspose.barcode.internal.drawing3.Pen;
import com.aspose.barcode.internal.drawing4.StrokedPath;
import com.aspose.barcode.internal.exceptions3.ArgumentException;

class LineEndings {
    StrokedPath startDecoration;
    StrokedPath endDecoration;

    // 255 marks a custom cap
    public LineEndings(Pen origPen) {
        if (origPen.getStartCap() == 255) {
            try {
                startDecoration = origPen.getCustomStartCap();
            } catch (ArgumentException ex) {
                // ignore
            }
        }

        if (origPen.getEndCap() == 255) {
            try {
                endDecoration = origPen.getCustomEndCap();
            } catch (ArgumentException ex) {
                // ignore
            }
        }
    }

    /**
     * Each saved cap is written only if it was captured and the destination pen's cap is still
     * 255.
     */
    public void apply(Pen destPen) {
        if (startDecoration != null && destPen.getStartCap() == 255) {
            destPen.setCustomStartCap(startDecoration);
        }
        if (endDecoration != null && destPen.getEndCap() == 255) {
            destPen.setCustomEndCap(endDecoration);
        }
    }
}

/*
 * Scales the graphics transform by the record's x and y factors.
 */
package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.PointRecord;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.emf4.Metafile;

public class SetTextModeHandler implements Handler {
    @Override
    public void apply(BitWord record, Container container, Metafile metafile) throws FormatException {
        PointRecord data = (PointRecord) record;
        // A set enabled flag is passed as 1 in scaleTransform's third argument, and a clear flag
        // as 0. With x 2 and y 3, later drawing is stretched twice horizontally and three times
        // vertically.
        int hint;
        if (data.isEnabled())
            hint = 1;
        else
            hint = 0;
        container.getGraphics().scaleTransform(data.getX(), data.getY(), hint);
    }
}

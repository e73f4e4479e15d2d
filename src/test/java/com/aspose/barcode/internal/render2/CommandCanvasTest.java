/*
 * Checks that a CommandCanvas records drawing as a command list that opens with default line
 * settings. A fill's resources are defined once and reused when an equal color is filled again.
 */
package com.aspose.barcode.internal.render2;

import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing5.CanvasHolder;
import com.aspose.barcode.internal.drawing5.Flag;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CommandCanvasTest
{
    @Test
    public void sameFillIsDefinedOnceAndDefaultsComeFirst()
    {
        // A 100 by 50 canvas at 96 dpi.
        CommandCanvas canvas = new CommandCanvas(100, 50, 96f, new Flag(true));
        // line width, join and miter limit
        assertEquals(3, canvas.commands.size());
        canvas.fillRectOnly(new CanvasHolder(ArgbColor.fromArgb(255, 0, 0, 0)), new Bounds(0, 0, 10, 10));
        // fill and stroke resources are each defined and selected, then the rectangle
        assertEquals(3 + 4 + 1, canvas.commands.size());
        assertEquals(2, canvas.resources.size());
        // A new holder with the same ARGB value reuses both resources, so only the rectangle
        // command is added; matching is by value, not by identity.
        canvas.fillRectOnly(new CanvasHolder(ArgbColor.fromArgb(255, 0, 0, 0)), new Bounds(5, 5, 10, 10));
        assertEquals(3 + 4 + 1 + 1, canvas.commands.size());
        assertEquals(2, canvas.resources.size());
        canvas.close();
    }
}

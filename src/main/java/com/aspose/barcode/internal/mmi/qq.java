package com.aspose.barcode.internal.mmi;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;

/**
 * The clip the graphics had when playing began: kept to put it back at the end, and given in the
 * space of the player's transform, so that clip regions can be intersected with it.
 */
class qq {
    private final Shape a;
    private Shape b;

    qq(Graphics2D graphics, AffineTransform transform) {
        // When the graphics has no clip, b stays null.
        a = graphics.getClip();
        if (a != null) {
            // The clip goes from user space to device space, then into the space of the player's
            // transform.
            Shape device = graphics.getTransform().createTransformedShape(a);
            try {
                b = transform.createInverse().createTransformedShape(device);
            } catch (NoninvertibleTransformException e) {
                // With a singular transform the device-space clip is kept unchanged.
                b = device;
            }
        }
    }

    void a(Graphics2D graphics) {
        // setClip reads the shape in the user space of the graphics' current transform; a null
        // clip removes clipping.
        graphics.setClip(a);
    }

    Shape b() {
        return b;
    }
}

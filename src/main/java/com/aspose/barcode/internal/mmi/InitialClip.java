/*
 * Captures the Graphics clip at the start of playback, keeps it to put back later, and also
 * expresses it in the coordinate space of the player transform. The conversion goes from user
 * space to device space through the Graphics transform, then back through the inverse of the
 * player transform.
 */
package com.aspose.barcode.internal.mmi;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;

/**
 * The clip the graphics had when playing began: kept to put it back at the end, and given in the
 * space of the player's transform, so that clip regions can be intersected with it.
 */
class InitialClip {
    private final Shape originalClip;
    private Shape playerSpaceClip;

    InitialClip(Graphics2D graphics, AffineTransform transform) {
        // A null clip leaves playerSpaceClip null as well, which the device context treats as no
        // canvas clip.
        originalClip = graphics.getClip();
        if (originalClip != null) {
            Shape device = graphics.getTransform().createTransformedShape(originalClip);
            try {
                playerSpaceClip = transform.createInverse().createTransformedShape(device);
            } catch (NoninvertibleTransformException e) {
                // A non-invertible player transform leaves the clip in device coordinates.
                playerSpaceClip = device;
            }
        }
    }

    void restore(Graphics2D graphics) {
        graphics.setClip(originalClip);
    }

    Shape getPlayerSpaceClip() {
        return playerSpaceClip;
    }
}

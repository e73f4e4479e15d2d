/*
 * Snapshots seven Graphics2D properties (transform, clip, stroke, paint, font, composite and
 * rendering hints) into public fields and writes them back later. The constructor captures the
 * snapshot at once, save can refresh it, and restore can apply it any number of times.
 */
package com.aspose.barcode.internal.graphics4;

import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

public class GraphicsState {
    public AffineTransform transform;
    public Shape clip;
    public Stroke stroke;
    public Paint paint;
    public Font font;
    public Composite composite;
    public RenderingHints renderingHints;

    public GraphicsState(Graphics2D graphics) {
        save(graphics);
    }

    public void save(Graphics2D graphics) {
        transform = graphics.getTransform();
        clip = graphics.getClip();
        stroke = graphics.getStroke();
        paint = graphics.getPaint();
        font = graphics.getFont();
        composite = graphics.getComposite();
        renderingHints = graphics.getRenderingHints();
    }

    public void restore(Graphics2D graphics) {
        // The transform is set before the clip because Graphics2D reads setClip in the current
        // user space, so this order puts the clip back in the same place it had when it was saved.
        graphics.setTransform(transform);
        graphics.setClip(clip);
        graphics.setStroke(stroke);
        graphics.setPaint(paint);
        graphics.setFont(font);
        graphics.setComposite(composite);
        graphics.setRenderingHints(renderingHints);
    }
}

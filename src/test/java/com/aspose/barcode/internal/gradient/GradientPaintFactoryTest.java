/*
 * Builds a black-to-white linear gradient from x = 0 to x = 100 in tile wrap mode, asks
 * GradientPaintFactory for a PaintContext over a 200 x 1 strip, and reads the red channel on each
 * side of the gradient's end at x = 100.
 */
package com.aspose.barcode.internal.gradient;

import static org.junit.Assert.assertTrue;

import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing4.LinearGradient;
import com.aspose.barcode.internal.drawing4.WrapMode;

import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.ColorModel;
import java.awt.image.Raster;

import org.junit.Test;

public class GradientPaintFactoryTest {

    @Test
    public void linearContextRepeatsATiledGradient() {
        LinearGradient gradient = new LinearGradient(new PointF(0f, 0f), new PointF(100f, 0f),
                ArgbColor.getBlack(), ArgbColor.getWhite());
        gradient.setWrapMode(WrapMode.tile);

        Rectangle bounds = new Rectangle(0, 0, 200, 1);
        PaintContext context = new GradientPaintFactory(gradient).createLinearContext(ColorModel.getRGBdefault(),
                bounds, bounds, new AffineTransform(), new RenderingHints(null));
        // One row of 200 pixels covers two full lengths of the gradient.
        Raster raster = context.getRaster(0, 0, 200, 1);
        ColorModel model = context.getColorModel();

        // At x = 90 the first tile is 90% through, about 0.9 * 255 = 230; at x = 110 the second
        // tile is 10% in, about 26.
        int justBefore = model.getRed(raster.getDataElements(90, 0, null));
        int justAfter = model.getRed(raster.getDataElements(110, 0, null));
        // A tiled gradient starts again from black after its end; a mirrored one would run back
        // from white.
        assertTrue("before the end " + justBefore, justBefore > 200);
        assertTrue("after the end " + justAfter, justAfter < 50);
    }
}

package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.DualBufferRecord;
import com.aspose.barcode.internal.drawing3.ImageCodec;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing6.Group;
import com.aspose.barcode.internal.drawing6.Padding2;
import com.aspose.barcode.internal.emfplus2.CommonConverter;
import com.aspose.barcode.internal.emfplus2.ImageConverter;
import com.aspose.barcode.internal.geometry7.RectangleConverter;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.imaging3.FrameSet;
import com.aspose.barcode.internal.exceptions.FormatException;

/**
 * Handler that draws an image, with optional attributes.
 */
public class FillRegionHandler implements Handler {
    /**
     * Draws the referenced image into the destination rectangle.
     *
     * @param record       record with the image properties
     * @param graphics     container with graphics objects and renderer
     * @param rasterizable metafile (not used)
     */
    @Override
    public void apply(BitWord record, Container graphics, Metafile rasterizable)
            throws FormatException {
        // The cast fails with ClassCastException if the dispatcher sends a record of another type.
        DualBufferRecord options = (DualBufferRecord) record;
        // The byte is masked to 0..255, so an object id is never negative.
        ImageCodec texture = ImageConverter.convertImage((Group) graphics.getObject(options.readByte() & 0xff));
        Padding2 gradient = (Padding2) graphics.getObject(options.getIndex());
        FrameSet swGradient = null;
        // A missing gradient object leaves swGradient null, which selects the plain image draw.
        if (gradient != null) {
            swGradient = CommonConverter.convertPathGradientStops(gradient);
        }
        int opacity = options.getLength();
        RectF rect = RectangleConverter.fromRect(options.getSecondaryBuffer());
        RectF pointTriangle = RectangleConverter.fromRect(options.getPrimaryBuffer());
        // With no gradient, the image goes straight into the destination rectangle.
        if (swGradient == null) {
            graphics.getRenderer().drawImage(texture, pointTriangle, rect, opacity);
        } else {
            // Three corners, top-left, top-right and bottom-left, are the affine target points;
            // the bottom-right corner follows from them.
            PointF[] triangle = new PointF[3];
            triangle[0] = new PointF(pointTriangle.getLeft(), pointTriangle.getTop());
            triangle[1] = new PointF(pointTriangle.getRight(), pointTriangle.getTop());
            triangle[2] = new PointF(pointTriangle.getLeft(), pointTriangle.getBottom());
            graphics.getRenderer().drawImage(texture, triangle, rect, opacity, swGradient);
        }
    }
}

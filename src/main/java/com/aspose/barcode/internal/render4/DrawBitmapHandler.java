/*
 * Replays one image-drawing record. It resolves an image object from the container by a one-byte
 * key and converts it, then reads an optional attributes object, a source rectangle, a unit code
 * and destination points from the record, and passes them all to the container's renderer. Whether
 * an attributes object was found decides which drawImage overload runs.
 */
package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.emfplus2.CommonConverter;
import com.aspose.barcode.internal.emfplus2.ImageConverter;
import com.aspose.barcode.internal.drawing3.ImageCodec;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing6.Group;
import com.aspose.barcode.internal.drawing6.Padding2;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.geometry7.PointConverter;
import com.aspose.barcode.internal.geometry7.RectangleConverter;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.imaging3.FrameSet;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.BufferedRecord;

/**
* Draws an image into a set of destination points, optionally with image attributes.
**/
public class DrawBitmapHandler implements Handler {
    @Override
    public void apply(BitWord item, Container buffer, Metafile metafile)
            throws FormatException {
        // The cast throws ClassCastException for any other BitWord subtype. The image key below is
        // masked with 0xff, so keys run from 0 to 255 and a byte read as -1 becomes key 255.
        BufferedRecord record = (BufferedRecord) item;
        // Image
        ImageCodec image = ImageConverter.convertImage((Group)buffer.getItem(record.readByte() & 0xff));

        if (record.isSecondaryEnabled()) { }

        // Image attributes, converted only when present
        Padding2 attributes = (Padding2)buffer.getItem(record.getWidth());
        // When no attributes object is stored under that key, effect stays null and the gradient
        // converter is never called.
        FrameSet effect = attributes != null ? CommonConverter.convertPathGradientStops(attributes) : null;

        // The record's height field is taken as the unit and passed through unconverted. The
        // tertiary flag is the second argument to the point converter, and the third argument is
        // fixed to false.
        int unit = record.getHeight();
        // SrcRect
        RectF source = RectangleConverter.fromRect(record.getBuffer());
        // Destination points
        PointF[] points = PointConverter.toPointFArray(record.getTable(), record.isTertiaryEnabled(), false);

        // A null effect picks the five-argument overload. Otherwise the converted effect goes in
        // as a sixth argument.
        if (effect == null) {
            buffer.getRenderer().drawImage(image, points, source, unit);
        } else {
            buffer.getRenderer().drawImage(image, points, source, unit, effect);
        }
    }
}

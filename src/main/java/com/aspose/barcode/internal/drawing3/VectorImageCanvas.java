package com.aspose.barcode.internal.drawing3;

import com.aspose.barcode.internal.emf4.EmfMetafile;
import com.aspose.barcode.internal.graphics.AwtGraphicsCanvas;
import com.aspose.barcode.internal.graphics3.LayoutCanvas;
import com.aspose.barcode.internal.imaging3.VectorImageSource;

import java.awt.Dimension;
import java.awt.Rectangle;

/**
 * Canvas on a metafile image: drawing is recorded as EMF records, and dispose adds them, without
 * the recording's own header and end record, to the image.
 */
class VectorImageCanvas extends AwtGraphicsCanvas {
    private final VectorImageSource target;
    private final LayoutCanvas recorder;

    public VectorImageCanvas(VectorImageSource image) {
        // The recorder is built from the image's pixel width, height and DPI, so recorded
        // coordinates match the image.
        this(image, EmfMetafile.createViewport(new Rectangle(image.getWidth(), image.getHeight()),
                new Dimension(image.getWidth(), image.getHeight()), image.getDpiX(), image.getDpiY()));
    }

    private VectorImageCanvas(VectorImageSource image, LayoutCanvas recorder) {
        super(sizeOf(image), recorder);
        this.target = image;
        this.recorder = recorder;
    }

    private static BitmapImage sizeOf(VectorImageSource image) {
        // The base canvas gets a 1x1 bitmap only to carry the image's resolution, and its pixels
        // are never added to the image.
        BitmapImage bitmap = new BitmapImage(1, 1);
        bitmap.setResolution(image.getDpiX(), image.getDpiY());
        return bitmap;
    }

    @Override
    public void dispose() {
        // The base canvas is disposed first, and only then are the recorder's records added to the
        // image.
        super.dispose();
        target.addRecords(recorder);
    }
}

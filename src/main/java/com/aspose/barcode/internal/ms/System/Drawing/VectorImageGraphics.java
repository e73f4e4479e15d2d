package com.aspose.barcode.internal.ms.System.Drawing;

import com.aspose.barcode.internal.emf4.EmfMetafile;
import com.aspose.barcode.internal.graphics3.LayoutCanvas;
import com.aspose.barcode.internal.imaging.VectorImage;

import java.awt.Dimension;

/**
 * Graphics on a metafile image: drawing is recorded as EMF records, and dispose adds them, without
 * the recording's own header and end record, to the image.
 */
class VectorImageGraphics extends ImageGraphics {
    private final VectorImage target;
    private final LayoutCanvas recorder;

    VectorImageGraphics(VectorImage image) {
        // The recorder's bounds and its size are both the image's pixel width and height. Its
        // resolution is the source's DPI.
        this(image, EmfMetafile.createViewport(new java.awt.Rectangle(image.getWidth(), image.getHeight()),
                new Dimension(image.getWidth(), image.getHeight()), image.getSource().getDpiX(), image.getSource().getDpiY()));
    }

    private VectorImageGraphics(VectorImage image, LayoutCanvas recorder) {
        super(image, recorder);
        this.target = image;
        this.recorder = recorder;
    }

    @Override
    public void dispose() {
        // The base dispose runs before the recorded records are added to the source.
        super.dispose();
        target.getSource().addRecords(recorder);
    }
}

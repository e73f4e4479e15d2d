package com.aspose.barcode.internal.imaging3;

import com.aspose.barcode.internal.emf4.Metafile;

import java.awt.geom.Rectangle2D;

/**
 * Header values of a metafile, read when the header is made: the frame bounds and resolution.
 */
public final class MetafileHeader {
    private final Rectangle2D.Float bounds;
    private final float dpiX;
    private final float dpiY;

    public MetafileHeader(Metafile metafile) {
        // Each value is read once here, so the header does not follow later changes to the
        // metafile.
        this.bounds = metafile.getBounds2();
        this.dpiX = metafile.getDpiX();
        this.dpiY = metafile.getDpiY();
    }

    public Rectangle2D.Float getBounds() {
        return bounds;
    }

    public float getDpiX() {
        return dpiX;
    }

    public float getDpiY() {
        return dpiY;
    }
}

/*
 * Holds a rectangle and, when played, narrows the renderer's clip to that rectangle, then runs the
 * RectangleTag playback. The class adds only its record type and the clip step; the bounds field
 * belongs to the base. Its one difference from the exclude-clip record is the mode passed to
 * applyClip, 1 here against 4 there.
 */
package com.aspose.barcode.internal.geometry6;

/**
Represents the WMF record of type 0x416 (META_INTERSECTCLIPRECT), which intersects the clip with
its rectangle.
*/
public final class WmfIntersectClipRectRecord extends com.aspose.barcode.internal.wmf3.RectangleTag {
    /**
    Gets the type of the WMF record.
    
    @return The type of the WMF record.
    */
    @Override
    public int getType() {
        // 0x416 is 1046 in decimal, one above the exclude-clip record's 1045.
        return 0x416;
    }

    /**
    Plays this WMF record on the <see cref="GraphicsRenderer"/> specified.
    
    @param graphicsRenderer The graphics renderer to draw on.
    @param metafile The metafile object.
    @param iteration The iteration number.
    @throws FormatException Throws an exception when the metafile format is not correct.
    */
    @Override
    public void play(com.aspose.barcode.internal.graphics2.GraphicsRenderer graphicsRenderer,
                     com.aspose.barcode.internal.emf4.Metafile metafile, int iteration)
        throws com.aspose.barcode.internal.exceptions.FormatException {
        // The rectangle is applied to the renderer before the base class plays the record, so any
        // work the base does sees the new rectangle already in place.
        graphicsRenderer.applyClip(bounds, 1);
        super.play(graphicsRenderer, metafile, iteration);
    }

}

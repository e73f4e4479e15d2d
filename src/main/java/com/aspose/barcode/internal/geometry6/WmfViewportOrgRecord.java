/*
 * Holds a point and, when played, passes the Point object itself to setOffsetPoint on the
 * renderer, then runs the PointTag playback. The renderer therefore receives the same reference
 * the record holds. The offset-viewport record instead calls moveOffset with separate coordinates.
 */
package com.aspose.barcode.internal.geometry6;

/**
Represents the WMF record of type 0x20D, which sets the offset point of the graphics renderer.
*/
public final class WmfViewportOrgRecord extends com.aspose.barcode.internal.wmf3.PointTag {

    /** 
    Initializes a new instance of the <see cref="WmfViewportOrgRecord"/> class.
    */
    public WmfViewportOrgRecord() {
    }

    /**
    Initializes a new instance of the <see cref="WmfViewportOrgRecord"/> class.
    
    @param x The coordinate along the <b>X</b> axis.
    @param y The coordinate along the <b>Y</b> axis.
    */
    public WmfViewportOrgRecord(int x, int y) {
        // Sets the inherited point field directly rather than calling the base constructor with
        // the coordinates.
        this.point = new java.awt.Point(x, y);
    }

    /**
    Gets the type of the WMF record.
    
    @return The type of the WMF record.
    */
    @Override
    public int getType() {
        // 0x20D is 525 in decimal.
        return 0x20D;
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
        // The offset point is set on the renderer before the base class plays the record, so the
        // base sees the updated offset.
        graphicsRenderer.setOffsetPoint(point);
        super.play(graphicsRenderer, metafile, iteration);
    }

}

/*
 * Holds a point and, when played, passes its coordinates to moveOrigin on the renderer, then runs
 * the PointTag playback. The two-argument constructor stores the coordinates through PointTag, and
 * play reads them back from the inherited point field. Only plain ints reach moveOrigin, so the
 * renderer decides how this shift combines with earlier origin records. The window-origin record
 * instead passes a whole Point to setOriginPoint.
 */
package com.aspose.barcode.internal.geometry6;

/**
Represents the WMF record of type 0x20F, which moves the origin of the graphics renderer.
*/
public final class WmfOffsetWindowOrgRecord extends com.aspose.barcode.internal.wmf3.PointTag {

    /**
    Initializes a new instance of the <see cref="WmfOffsetWindowOrgRecord"/> class.
    */
    public WmfOffsetWindowOrgRecord() {
    }

    /**
    Initializes a new instance of the <see cref="WmfOffsetWindowOrgRecord"/> class.
    
    @param x The coordinate along the <b>X</b> axis.
    @param y The coordinate along the <b>Y</b> axis.
    */
    public WmfOffsetWindowOrgRecord(int x, int y) {
        // Unlike the other point record, this one hands the coordinates to the base constructor to
        // store.
        super(x, y);
    }

    /**
    Gets the type of the WMF record.
    
    @return The type of the WMF record.
    */
    @Override
    public int getType() {
        // 0x20F is 527 in decimal. Besides play, this is the only member that sets the record
        // apart from the other PointTag records here.
        return 0x20F;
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
        // Moves the origin by the stored coordinates before base playback, so later drawing uses
        // the shifted origin.
        graphicsRenderer.moveOrigin(point.x, point.y);
        super.play(graphicsRenderer, metafile, iteration);
    }

}

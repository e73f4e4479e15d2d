/*
 * Holds a width and height and, when played, passes the Dimension to the renderer's setOriginSize
 * before the DimensionRecordBase playback. The viewport-extent record passes its size to
 * setOffsetSize instead. getExtent exposes the size field itself, so a caller can read the size a
 * stream gave this record. Any change made through that reference alters what play passes later.
 */
package com.aspose.barcode.internal.geometry6;

/**
Represents the WMF record of type 0x20C, which sets the origin size of the graphics renderer.
*/
public final class WmfWindowExtRecord extends DimensionRecordBase {

    /**
    Initializes a new instance of the <see cref="WmfWindowExtRecord"/> class.
    */
    public WmfWindowExtRecord() {
    }

    /**
    Initializes a new instance of the <see cref="WmfWindowExtRecord"/> class.
    
    @param width The size along the <b>X</b> axis.
    @param height The size along the <b>Y</b> axis.
    */
    public WmfWindowExtRecord(int width, int height) {
        // Width is the X size and height the Y size here, even though the serialized form stores
        // height first.
        this.size = new java.awt.Dimension(width, height);
    }

    /**
    Gets the type of the WMF record.
    
    @return The type of the WMF record.
    */
    @Override
    public int getType() {
        // 0x20C is 524 in decimal, two below the viewport-extent record's 526.
        return 0x20C;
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
        // The origin size is set on the renderer before base playback, so the base sees the new
        // size.
        graphicsRenderer.setOriginSize(size);
        super.play(graphicsRenderer, metafile, iteration);
    }

    /**
    Gets the size.
    
    @return The size.
    */
    public java.awt.Dimension getExtent() {
        // Returns the stored instance itself, so a caller that changes it changes this record.
        return size;
    }

}

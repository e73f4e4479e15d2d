package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;

/**
 * Base of all images: size, bounds, color palette, and saving through saveData.
 */
public abstract class Image2 extends ImageStreamWriter {
    private GeometryInfo palette;
    private Image2 container;

    protected Image2() {
    }

    protected Image2(GeometryInfo palette) {
        this.palette = palette;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    public Rectangle2 getBounds() {
        // The origin is always 0,0.
        return new Rectangle2(0, 0, getWidth(), getHeight());
    }

    public Image2 getContainer() {
        return container;
    }

    public void setContainer(Image2 value) {
        container = value;
    }

    public GeometryInfo getColorPalette() {
        return palette;
    }

    public boolean usesPalette() {
        // An empty palette counts as no palette.
        return palette != null && !palette.isEmpty();
    }

    public void applyGeometry(GeometryInfo palette) {
        // The checks run before anything changes, so a disposed image or a rejected palette keeps
        // the old palette.
        verifyNotDisposed();
        GeometryInfo oldPalette = this.palette;
        validatePalette(oldPalette, palette);
        moveRegion(oldPalette, palette);
    }

    /**
     * Called before a palette change; subclasses throw when the new palette does not suit them.
     */
    protected void validatePalette(GeometryInfo oldPalette, GeometryInfo newPalette) {
    }

    /**
     * Stores the new palette; subclasses update their own state first and then call this.
     */
    protected void moveRegion(GeometryInfo oldPalette, GeometryInfo newPalette) {
        this.palette = newPalette;
    }

    /**
     * Sets the palette; subclasses holding pixels may remap them to it when updateColors is set.
     */
    public void applyGeometry(GeometryInfo palette, boolean updateColors) {
        // The base class ignores updateColors.
        applyGeometry(palette);
    }

    public abstract void resize(int newWidth, int newHeight, int resizeType);

    public void writeTo(ByteStream stream) {
        saveTo(stream);
    }

    /**
     * Image data is read from the source stream on demand, so it cannot be overwritten in place.
     */
    @Override
    public boolean canSaveInPlace() {
        return false;
    }

    /**
     * Nothing to prepare unless a subclass holds data that still has to be read from the stream.
     */
    @Override
    public void prepareInPlaceSave() {
    }

    @Override
    protected void writeToStream(ByteStream stream) {
        saveData(stream);
    }

    protected abstract void saveData(ByteStream stream);

    protected void verifyNotDisposed() {
        ensureNotDisposed();
    }
}

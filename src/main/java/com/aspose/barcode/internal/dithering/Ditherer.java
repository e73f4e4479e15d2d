/*
 * Defines the shared base for row callbacks that reduce incoming pixel rectangles to a limited
 * palette before passing them on to another RowRendererCallback. The constructor fixes the image
 * size, the region of interest and the palette, and builds a MappingCache over that palette for
 * subclasses to query. A static factory picks the plain palette mapper or the error-diffusion
 * subclass from a method code. resolveIndex lets subclasses swap one designated value for a
 * replacement when transparency handling is on.
 */
package com.aspose.barcode.internal.dithering;

import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;
import com.aspose.barcode.internal.rendercallbacks.RowRendererCallback;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.MappingCache;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PaletteFactory;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

public abstract class Ditherer implements RowRendererCallback {
    protected final RowRendererCallback outputSink;
    /**
     * Palette the output is limited to. It is never null after construction, because a missing one
     * is replaced by the default for the bit depth.
     */
    protected final GeometryInfo colorPalette;
    /**
     * Built once over colorPalette. Its getValueAt gives a slot in that palette, which subclasses
     * use to index the palette's values.
     */
    protected final MappingCache paletteLookup;
    private final int width;
    private final int height;
    protected boolean transparencyEnabled;
    protected final Rectangle2 pixelRegion = new Rectangle2();
    protected int initialTransparentIndex;
    protected int transparentIndex;
    protected int replacementIndex;
    /**
     * Value that resolveIndex returns in place of transparentIndex. The error-diffusion subclass
     * also pads its row buffers with it.
     */
    protected int currentReplacement;

    /**
     * Bit depths other than 1, 4 or 8 are rejected only when no palette is given; a supplied
     * palette is used whatever the depth.
     */
    protected Ditherer(int i, int i2, int i3, Rectangle2 rectangle2, RowRendererCallback rowRendererCallback,
                       GeometryInfo geometryInfo) {
        this.transparencyEnabled = false;
        this.initialTransparentIndex = 0;
        this.transparentIndex = 0;
        this.currentReplacement = 0;
        this.outputSink = rowRendererCallback;
        this.width = i;
        this.height = i2;
        rectangle2.copyTo(this.pixelRegion);
        if (geometryInfo == null) {
            // No palette given: pick the default one for the bit depth
            switch (i3) {
                case 1:
                    this.colorPalette = PaletteFactory.createMonochrome();
                    break;
                case 4:
                    this.colorPalette = PaletteFactory.create4Bit(false);
                    break;
                case 8:
                    this.colorPalette = PaletteFactory.create8Bit(false);
                    break;
                default:
                    throw new ArgumentOutOfRangeException("bits");
            }
        } else {
            this.colorPalette = geometryInfo;
        }
        this.paletteLookup = new MappingCache(this.colorPalette);
    }

    protected Ditherer(int i, int i2, int i3, Rectangle2 rectangle2, RowRendererCallback rowRendererCallback,
                       boolean z, int i4, int i5, GeometryInfo geometryInfo) {
        this(i, i2, i3, rectangle2.copy(), rowRendererCallback, geometryInfo);
        this.transparencyEnabled = z;
        this.initialTransparentIndex = i4;
        this.transparentIndex = i4;
        this.replacementIndex = i5;
        this.currentReplacement = i5;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    /**
     * Method code 0 builds a PaletteDitherer, which never receives geometryInfo and so always uses
     * the default palette for depth i2. Code 1 builds an ErrorDiffusionDitherer with geometryInfo,
     * falling back to the default only when it is null. Any other code throws.
     */
    public static Ditherer create(int i, int i2, GeometryInfo geometryInfo, int i3, int i4, Rectangle2 rectangle2,
                                  RowRendererCallback rowRendererCallback, boolean z, int i5, int i6) {
        Ditherer paletteDitherer;
        switch (i) {
            case 0:
                paletteDitherer = new PaletteDitherer(i3, i4, rectangle2.copy(), i2, rowRendererCallback, z, i5, i6);
                break;
            case 1:
                paletteDitherer = new ErrorDiffusionDitherer(i3, i4, rectangle2.copy(), i2, geometryInfo,
                        rowRendererCallback, z, i5, i6);
                break;
            default:
                throw new ArgumentOutOfRangeException("ditheringMethod");
        }
        return paletteDitherer;
    }

    public static Ditherer create(int i, int i2, GeometryInfo geometryInfo, int i3, int i4, Rectangle2 rectangle2,
                                  RowRendererCallback rowRendererCallback) {
        return create(i, i2, geometryInfo, i3, i4, rectangle2.copy(), rowRendererCallback, false, 0, 0);
    }

    @Override
    public abstract void process(Rectangle2 rectangle2, int[] iArr, Point2 point2, Point2 point22);

    /**
     * Example: with transparency on, transparentIndex 5 and currentReplacement 9, an argument of 5
     * yields 9 and any other value is returned unchanged; with transparency off every value comes
     * back as is.
     */
    protected int resolveIndex(int i) {
        int i2 = i;
        if (this.transparencyEnabled && i == this.transparentIndex) {
            i2 = this.currentReplacement;
        }
        return i2;
    }
}

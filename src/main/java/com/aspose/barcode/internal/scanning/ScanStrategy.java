/*
 * Abstract scanning step that subclasses initialize for a region and that can color-convert a
 * block of int pixels. decodeInts does nothing unless the data options and their ICC profile are
 * both present, and it converts only when photometric is 5 and there is no palette.
 */
package com.aspose.barcode.internal.scanning;

import com.aspose.barcode.internal.codec.Transformer;
import com.aspose.barcode.internal.colorconv2.Argb32Transform;
import com.aspose.barcode.internal.tiff8.DataOptions;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.imaging.RenderState;
import com.aspose.barcode.internal.rendering3.Initializer;

public abstract class ScanStrategy implements Initializer {
    @Override
    public abstract void initialize(Bounds region);

    public final void decodeInts(DataOptions data, int[] colorBlock, Bounds dimensions, RenderState options) {
        if (data == null || data.getIccProfile() == null) {
            return;
        }

        Transformer cnv = null;
        // Photometric 2, like every other value, leaves the converter null, so the block is left
        // unchanged.
        if ((data.getPhotometric() == 5) && (data.getPalette() == null)) {
            cnv = new Argb32Transform();
        } else if (data.getPhotometric() == 2) {
            // no converter for this type
        }

        if (cnv != null) {
            // The transform receives a copy of the bounds along with the profile and render state.
            cnv.transform(colorBlock, dimensions.copy(), data.getIccProfile(), options);
        }
    }

    public final void decodeLongs(DataOptions data, long[] longRegion, Bounds region, RenderState options) {
        // Long pixel data is not handled: every call throws NotImplementedException.
        throw new NotImplementedException();
    }

}

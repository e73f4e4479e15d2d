/*
 * Read-only image I/O metadata that points at one frame of a TiffImage, stored as a source image
 * and a frame index; reset closes that image and drops both.
 */
package com.aspose.barcode.internal.metadata2;

import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.tiff6.Palette;
import com.aspose.barcode.internal.tiff6.TiffImage;

import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;

import org.w3c.dom.Node;

public class BarcodeMetadata extends IIOMetadata {
    private TiffImage source;
    /**
     * -1 marks that no frame is selected, as for instances from create() or after reset.
     */
    private int index = -1;
    private BarcodeMetadata() {}
    BarcodeMetadata(TiffImage source, int index) {
        this.source = source;
        this.index = index;
    }
    public static BarcodeMetadata create() {
        return new BarcodeMetadata();
    }
    public TiffImage getSource() {
        return source;
    }
    public Palette getSymbol() {
        // Needs a source and an index inside its frames array; otherwise this throws.
        return source.getFrames()[index];
    }
    @Override
    public boolean isReadOnly() {
        return true;
    }
    @Override
    public Node getAsTree(String formatName) {
        // No metadata tree is exposed, and mergeTree refuses changes, matching isReadOnly.
        return null;
    }
    @Override
    public void mergeTree(String formatName, Node root) throws IIOInvalidTreeException {
        throw new InvalidOperationException("Metadata is readonly");
    }
    @Override
    public void reset() {
        // The source image, if any, is closed; after reset the object keeps no source, so getSymbol and
        // getSource no longer reach the image.
        if (source != null) {
            source.close();
        }
        source = null;
        index = -1;
    }

}

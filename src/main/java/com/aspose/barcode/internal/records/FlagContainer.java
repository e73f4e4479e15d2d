/*
 * A segment over a bit word that reads one flag bit from the word and holds a transform matrix set
 * from outside.
 */
package com.aspose.barcode.internal.records;

import com.aspose.barcode.internal.bitfield.AbstractSegment;
import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.TransformMatrix;

/**
 * Segment with a matrix and a flag read from bit 13.
 */
public class FlagContainer extends AbstractSegment {
    private TransformMatrix image;

    public FlagContainer(BitWord bits) {
        super(bits);
    }

    /**
     * True when bit 13 (mask 0x2000) of the word is set; for example, a word of 0x2001 gives true.
     */
    public final boolean isMasked() {
        return (this.getWord() & (1 << 13)) != 0;
    }

    public final TransformMatrix getImage() {
        return image;
    }

    public final void setImage(TransformMatrix value) {
        image = value;
    }
}

/*
 * Supplies TiffRasterLoader with a bit-level reader over strip data: initDecoder wraps the strip
 * reader in a BitReader using the stored bit order, and decodeBytes delegates to it. setBitOrder
 * therefore takes effect only if called before initDecoder, and decodeBytes needs initDecoder to
 * have run first.
 */
package com.aspose.barcode.internal.tiff3;

import com.aspose.barcode.internal.compression2.BitReader;
import com.aspose.barcode.internal.imaging.OptionSet;
import com.aspose.barcode.internal.imaging.RenderState;
import com.aspose.barcode.internal.bitstream3.TiffStripReader;
import com.aspose.barcode.internal.tiff8.DataOptions;

public class Fax3Codec extends TiffRasterLoader {
    private int bitOrder;
    private BitReader decoder;

    public Fax3Codec(DataOptions dataOptions, int width, int height, RenderState renderState) {
        super(dataOptions, width, height, renderState);
    }

    public final int getBitOrder() {
        return bitOrder;
    }

    public final void setBitOrder(int bitOrder) {
        this.bitOrder = bitOrder;
    }

    @Override
    protected void initDecoder(TiffStripReader reader) {
        this.decoder = new BitReader(reader, this.bitOrder);
        this.decoder.onInit();
    }

    @Override
    protected OptionSet decodeBytes(byte[] buffer, int count) {
        return this.decoder.decode(buffer, count);
    }
}

/*
 * Adapts TiffRasterLoader to a DecodeContext. initDecoder builds the context over the strip
 * reader, using the lossless flag given at construction. Each decodeBytes call then passes
 * tileData, offset 0 and destCount to that context and returns its OptionSet.
 */
package com.aspose.barcode.internal.tiff3;

import com.aspose.barcode.internal.imaging.OptionSet;
import com.aspose.barcode.internal.imaging.RenderState;
import com.aspose.barcode.internal.compression2.DecodeContext;
import com.aspose.barcode.internal.bitstream3.TiffStripReader;
import com.aspose.barcode.internal.tiff8.DataOptions;

public class CodecTileReader extends TiffRasterLoader
{

    private final boolean lossless;

    public CodecTileReader(DataOptions dataFormat, int rasterLength, int rasterWidth, RenderState source,
                           boolean lossless)
    {
        super(dataFormat, rasterLength, rasterWidth, source);
        this.lossless = lossless;
    }

    /**
     * Set only by initDecoder, so decodeBytes needs initDecoder to have run first; every
     * initDecoder call replaces it with a new context.
     */
    private DecodeContext decoder;

    @Override
    protected void initDecoder(TiffStripReader imageStream)
    {
        decoder = new DecodeContext(imageStream, lossless);
    }

    @Override
    protected OptionSet decodeBytes(byte[] tileData, int destCount)
    {
        return decoder.decode(tileData, 0, destCount);
    }

}

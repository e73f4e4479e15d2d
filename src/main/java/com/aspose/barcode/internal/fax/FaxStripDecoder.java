package com.aspose.barcode.internal.fax;

import com.aspose.barcode.internal.bitstream2.BitStreamReader;
import com.aspose.barcode.internal.compression.ZlibInflater;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageOptions;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorSettings;
import com.aspose.barcode.internal.tiff4.TiffOptions;

/// <summary>
/// Defines a class to decode a CCITT encoded strip.
/// </summary>
public class FaxStripDecoder extends StripDecoder
{
    /**
     * The <see cref="ZlibInflater"/> instance.
     */
    private ZlibInflater decoder;

    /**
     * The reverse bits
     */
    private final boolean reverseBits;

    /**
     * Creates a new <see cref="FaxStripDecoder"/> instance.
     * @param options The TIFF options
     * @param width The width
     * @param height The height
     * @param fillProvider The fill provider
     * @param reverseBits The reverse bits
     */
    public FaxStripDecoder(TiffOptions options, int width, int height, ColorSettings fillProvider, boolean reverseBits)
    {
        super(options, width, height, fillProvider);
        this.reverseBits = reverseBits;
    }

    /** 
     The init decoder.
     
     @param bitStream The bit stream.
    */
    @Override
    protected void initDecoder(BitStreamReader bitStream)
    {
        // A new row decoder is created on each reset, so no bit state carries over after a seek.
        this.decoder = new ZlibInflater(bitStream, this.reverseBits);
        this.decoder.reset();
    }

    /** 
     The decode strip.
     
     @param stream The output buffer.
     @param limit The limit to decode up to.
     
     @return The <see cref="ImageOptions"/>
    */
    @Override
    protected ImageOptions decodeStrip(byte[] stream, int limit)
    {
        // decode line
        return this.decoder.decode(stream, 0, limit);
    }
}

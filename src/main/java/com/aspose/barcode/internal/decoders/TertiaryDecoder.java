/*
 * Accepts only readers whose format name is bmp, ignoring case.
 */
package com.aspose.barcode.internal.decoders;

/**
 * Decodes BMP images.
 */
public class TertiaryDecoder extends FallbackDecoder {
    public TertiaryDecoder() {
        super("bmp");
    }
}

/*
 * Accepts only readers whose format name is png, ignoring case.
 */
package com.aspose.barcode.internal.decoders;

/**
 * Decodes PNG images.
 */
public class PrimaryDecoder extends FallbackDecoder {
    public PrimaryDecoder() {
        super("png");
    }
}

/*
 * Accepts only readers whose format name is jpeg, ignoring case.
 */
package com.aspose.barcode.internal.decoders;

/**
 * Decodes JPEG images.
 */
public class SecondaryDecoder extends FallbackDecoder {
    public SecondaryDecoder() {
        super("jpeg");
    }
}

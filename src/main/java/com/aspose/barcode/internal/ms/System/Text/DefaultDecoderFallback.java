package com.aspose.barcode.internal.ms.System.Text;

/**
 * The fallback an encoding starts with: undecodable bytes become U+FFFD.
 */
public class DefaultDecoderFallback extends DecoderFallback {
    public DefaultDecoderFallback(Encoding encoding) {
        // The encoding argument does not change the replacement.
        super("\uFFFD");
    }
}

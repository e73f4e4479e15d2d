package com.aspose.barcode.internal.ms.System.Text;

/**
 * The fallback an encoding starts with: unencodable characters become '?'.
 */
public class DefaultEncoderFallback extends EncoderFallback {
    public DefaultEncoderFallback(Encoding encoding) {
        // The encoding argument does not change the replacement.
        super("?");
    }
}

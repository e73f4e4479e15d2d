package com.aspose.barcode.internal.imaging2;

import com.aspose.barcode.internal.nnt.ByteStream;

/**
 * The encoded image data a decoder reads.
 */
public class ImageSource {
    private final ByteStream stream;

    /**
     * Keeps the given stream itself, not a copy.
     */
    public ImageSource(ByteStream stream) {
        this.stream = stream;
    }

    public ByteStream getStream() {
        return stream;
    }
}

/*
 * Decodes an image by offering the same source to a fixed, ordered list of four decoders and
 * returning the first non-null result. The list is static, filled once by the static initializer
 * and shared by every instance. Before each attempt the stream is rewound to the position it had
 * on entry, so every decoder sees the same bytes.
 */
package com.aspose.barcode.internal.decode;

import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.imaging2.DecodeOptions;
import com.aspose.barcode.internal.imaging2.ImageBase;
import com.aspose.barcode.internal.imaging2.ImageSource;
import com.aspose.barcode.internal.codec.ImageDecoder;
import com.aspose.barcode.internal.decoders.FallbackDecoder;
import com.aspose.barcode.internal.decoders.PrimaryDecoder;
import com.aspose.barcode.internal.decoders.SecondaryDecoder;
import com.aspose.barcode.internal.decoders.TertiaryDecoder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DecoderChain implements ImageDecoder {
    /**
     * Shared by all instances; the order of the adds in the static block is the order of the
     * attempts.
     */
    private static List<ImageDecoder> decoders = new ArrayList<ImageDecoder>();

    public DecoderChain() {
    }

    // registered decoders are consulted in order until one returns an image
    @Override
    public ImageBase decode(ImageSource source, DecodeOptions options) {
        // The starting position is captured rather than assumed to be zero, so a source that is
        // already part-way through a stream is decoded from that point each time.
        long start = source.getStream().getPosition();
        for (ImageDecoder decoder : decoders) {
            // each decoder reads the image from its start
            source.getStream().setPosition(start);
            // An exception thrown by a decoder is not caught here, so it ends the chain and later
            // decoders are not tried.
            ImageBase image = decoder.decode(source, options);
            if (image != null) {
                return image;
            }
        }
        // Reached only when every decoder returned null; the stream is then left wherever the last
        // decoder stopped.
        return null;
    }

    public ImageBase decode(ByteStream stream) {
        // Convenience overload with default options, used by ImageCodec when it loads an image.
        return decode(new ImageSource(stream), new DecodeOptions());
    }

    static {
        decoders.add(new PrimaryDecoder());
        decoders.add(new SecondaryDecoder());
        decoders.add(new TertiaryDecoder());
        decoders.add(new FallbackDecoder());
    }
}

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

/**
 * All instances share one static decoder list, filled once when the class loads.
 */
public class DecoderChain implements ImageDecoder {
    private static List<ImageDecoder> decoders = new ArrayList<ImageDecoder>();

    public DecoderChain() {
    }

    // only the first registered decoder is consulted
    @Override
    public ImageBase decode(ImageSource source, DecodeOptions options) {
        // Registration order decides which decoder runs; an empty list makes this return null.
        for (ImageDecoder decoder : decoders) {
            return decoder.decode(source, options);
        }
        return null;
    }

    /**
     * Wraps the stream with default options, so callers cannot change decoding settings here.
     */
    public ImageBase decode(ByteStream stream) {
        return decode(new ImageSource(stream), new DecodeOptions());
    }

    static {
        // Registration order matters: decoders added first take precedence over those added later.
        decoders.add(new PrimaryDecoder());
        decoders.add(new SecondaryDecoder());
        decoders.add(new TertiaryDecoder());
        decoders.add(new FallbackDecoder());
    }
}

/*
 * Adapts the JDK's internal PNG metadata class. Every IIOMetadata operation is forwarded to the
 * wrapped object, so trees read or merged here change that same object. getHeader copies the IHDR
 * fields into a new HeaderChunk.
 */
package com.aspose.barcode.internal.imageio;

import com.aspose.barcode.internal.png5.HeaderChunk;
import com.sun.imageio.plugins.png.PNGMetadata;

import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;

import org.w3c.dom.Node;

/**
 * Hands the JDK PNG metadata on unchanged and exposes its IHDR fields as a header chunk.
 */
public class PngMetadataWrapper extends IIOMetadata {
    private final PNGMetadata wrapped;

    public PngMetadataWrapper(PNGMetadata wrapped) {
        // Takes the format names from the wrapped metadata but passes null for the class names, so
        // this wrapper names no IIOMetadataFormat classes of its own.
        super(wrapped.isStandardMetadataFormatSupported(), wrapped.getNativeMetadataFormatName(), null,
                wrapped.getExtraMetadataFormatNames(), null);
        this.wrapped = wrapped;
    }

    public IIOMetadata getWrappedMetadata() {
        return wrapped;
    }

    public HeaderChunk getHeader() {
        // A new chunk is built on each call, so later changes to the wrapped metadata do not reach
        // a chunk already returned. The narrowing casts keep only the low byte of each field.
        HeaderChunk header = new HeaderChunk();
        header.setWidth(wrapped.IHDR_width);
        header.setHeight(wrapped.IHDR_height);
        header.setBitDepth((byte) wrapped.IHDR_bitDepth);
        header.setColorType(wrapped.IHDR_colorType);
        header.setCompressionMethod((byte) wrapped.IHDR_compressionMethod);
        header.setFilterMethod((byte) wrapped.IHDR_filterMethod);
        header.setInterlaceMethod((byte) wrapped.IHDR_interlaceMethod);
        return header;
    }

    @Override
    public boolean isReadOnly() {
        return wrapped.isReadOnly();
    }

    @Override
    public Node getAsTree(String formatName) {
        return wrapped.getAsTree(formatName);
    }

    @Override
    public void mergeTree(String formatName, Node root) throws IIOInvalidTreeException {
        wrapped.mergeTree(formatName, root);
    }

    @Override
    public void reset() {
        wrapped.reset();
    }
}

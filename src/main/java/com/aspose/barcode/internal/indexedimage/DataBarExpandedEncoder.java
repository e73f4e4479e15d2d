/*
 * Holds one GIF frame's decoded image, header, image block and raw bytes as IIOMetadata that
 * refuses every change. isReadOnly is true, mergeTree and reset throw IllegalStateException, and
 * getAsTree throws for every format name because no format is declared. The constructor sets all
 * values once, and the getters only read them back.
 */
package com.aspose.barcode.internal.indexedimage;

import com.aspose.barcode.internal.gif.GifHeader;
import com.aspose.barcode.internal.gif.GifImage;
import com.aspose.barcode.internal.gifblocks.GifImageBlock;

import javax.imageio.metadata.IIOMetadata;

import org.w3c.dom.Node;

/**
 * Read-only metadata of one GIF frame: the decoded image, its header and image block, and the
 * raw file bytes, so that an unchanged frame can be written back as it was read.
 */
public class DataBarExpandedEncoder extends IIOMetadata {
    private final GifImage image;
    private final GifHeader header;
    private final GifImageBlock imageBlock;
    private final byte[] rawData;
    private final boolean composited;

    public DataBarExpandedEncoder() {
        // The no-argument form leaves every field null and composited false.
        this(null, null, null, null, null, false);
    }

    public DataBarExpandedEncoder(GifImage image, GifHeader header, GifImageBlock imageBlock, Integer transparentIndex, byte[] rawData, boolean composited) {
        // The superclass gets no standard format and no native or extra format names, so no tree
        // format is offered.
        super(false, null, null, null, null);
        this.image = image;
        this.header = header;
        this.imageBlock = imageBlock;
        this.rawData = rawData;
        this.composited = composited;
    }

    public GifImage getImage() {
        return image;
    }

    public GifHeader getHeader() {
        return header;
    }

    public GifImageBlock getImageBlock() {
        return imageBlock;
    }

    /**
     * The stored array itself is returned, so a caller that changes it changes what this object
     * holds.
     */
    public byte[] getRawData() {
        return rawData;
    }

    public boolean isComposited() {
        return composited;
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }

    @Override
    public Node getAsTree(String formatName) {
        throw new IllegalArgumentException("Unsupported metadata format: " + formatName);
    }

    @Override
    public void mergeTree(String formatName, Node root) {
        throw new IllegalStateException("Metadata is read-only");
    }

    @Override
    public void reset() {
        throw new IllegalStateException("Metadata is read-only");
    }
}

/*
 * Wraps a decoded JpegImage in an IIOMetadata so it can be passed through ImageIO calls. No
 * metadata format is declared and there is no tree form: getAsTree rejects every format name, and
 * mergeTree and reset always throw, matching isReadOnly.
 */
package com.aspose.barcode.internal.imagecodec2;

import com.aspose.barcode.internal.jpeg6.JpegImage;

import javax.imageio.metadata.IIOMetadata;

import org.w3c.dom.Node;

/**
 * Read-only metadata that carries the decoded JPEG image from the reader to the writer.
 */
public class ImageMetadata extends IIOMetadata {
    private final JpegImage image;

    public ImageMetadata(JpegImage image) {
        this.image = image;
    }

    public JpegImage getImage() {
        return image;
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

/*
 * Holds JPEG save options as read-only Image I/O metadata, passing decoded settings from the
 * reader to callers and on to the writer; no DOM tree is offered, and merging or resetting does
 * nothing.
 */
package com.aspose.barcode.internal.imageio;

import com.aspose.barcode.internal.model.JpegMetadataWrapper;
import com.aspose.barcode.internal.model.SaveOptions;

import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;

import org.w3c.dom.Node;

public class JpegImageMetadata extends IIOMetadata {

    private final SaveOptions metadata;

    public JpegImageMetadata(SaveOptions saveOptions) {
        // A JpegMetadataWrapper input stays a wrapper; any other options become a plain
        // SaveOptions.
        metadata = saveOptions instanceof JpegMetadataWrapper ? new JpegMetadataWrapper(saveOptions) : new SaveOptions(saveOptions);
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }

    @Override
    public Node getAsTree(String formatName) {
        return null;
    }

    @Override
    public void mergeTree(String formatName, Node root) throws IIOInvalidTreeException {
    }

    @Override
    public void reset() {
    }

    public SaveOptions getMetadata() {
        return metadata;
    }
}

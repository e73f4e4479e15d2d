/*
 * Exception with one fixed message that carries six JPEG-related objects given at construction.
 * Four are returned by getters whose names follow the field names, not the returned types.
 */
package com.aspose.barcode.internal.jpeg5;

import com.aspose.barcode.internal.exif2.ExifMetadata;
import com.aspose.barcode.internal.jpeg11.AdobeMarker;
import com.aspose.barcode.internal.jpeg11.FrameHeader;
import com.aspose.barcode.internal.jpeg11.JfifHeader;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.xmp6.XmpDocument;
import com.aspose.barcode.internal.xmp.XmpException;

public class JpegColorModelException extends XmpException {
    static final String COLOR_MODEL_MESSAGE = "Could extract information about color model from JPEG header";
    private final FrameHeader header;
    private final ByteStream scanInfo;
    private final AdobeMarker quantTables;
    private final JfifHeader componentInfo;
    private final ExifMetadata huffmanTables;
    private final XmpDocument colorInfo;

    /**
     * References are stored as passed, with no null checks, so any getter may return null.
     */
    public JpegColorModelException(FrameHeader header, ByteStream scanInfo, AdobeMarker quantTables,
                                   JfifHeader componentInfo, ExifMetadata huffmanTables, XmpDocument colorInfo) {

        super(COLOR_MODEL_MESSAGE);
        this.header = header;
        this.scanInfo = scanInfo;
        this.quantTables = quantTables;
        this.componentInfo = componentInfo;
        this.huffmanTables = huffmanTables;
        this.colorInfo = colorInfo;
    }

    /**
     * Returns the AdobeMarker held as quantTables; each getter name matches its field, not its
     * return type.
     */
    public final AdobeMarker getQuantTables() {
        return quantTables;
    }

    public final JfifHeader getComponents() {
        return componentInfo;
    }

    public final ExifMetadata getHuffmanTables() {
        return huffmanTables;
    }

    public final XmpDocument getColorInfo() {
        return colorInfo;
    }
}

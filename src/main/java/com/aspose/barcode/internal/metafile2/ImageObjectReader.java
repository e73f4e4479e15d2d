/*
 * Reads an image object that may span several records. A first call reads a five-int header and
 * starts the data; later calls continue from an earlier result. The header's colSpan picks
 * ImageDataReader or BitmapPixelReader, and afterwards the stream position is checked against the
 * expected byte count.
 */
package com.aspose.barcode.internal.metafile2;

import com.aspose.barcode.internal.arrays.StringUtil;

public class ImageObjectReader {
    /**
     * Result of an earlier call to continue, or null for a first record.
     */
    private final com.aspose.barcode.internal.drawing6.Cell imageData;
    /**
     * On the pixel path, the number of data bytes read on this call.
     */
    private final int offset;
    /**
     * On the pixel path, the total data size, used as the buffer capacity.
     */
    private final int length;

    public ImageObjectReader(com.aspose.barcode.internal.drawing6.Cell imageData, int offset, int length) {
        this.imageData = imageData;
        this.offset = offset;
        this.length = length;
    }

    public final com.aspose.barcode.internal.drawing6.Cell readImageObject(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Cell imageData;
        com.aspose.barcode.internal.drawing6.Payload header;
        int dataOffset;
        int dataLength;
        if (this.imageData == null) {
            imageData = new com.aspose.barcode.internal.drawing6.Cell();
            imageData.setPadding(contextReader.readInt());
            imageData.setRow(contextReader.readInt());
            imageData.setRowSpan(contextReader.readInt());
            imageData.setColumn(contextReader.readInt());
            imageData.setColSpan(contextReader.readInt());
            header = null;
            // Both sizes drop by 20 to leave out the five header ints just read; e.g. offset 120
            // and length 500 become 100 and 480.
            dataOffset = this.offset - 20;
            dataLength = this.length - 20;
        } else {
            imageData = this.imageData;
            // On a continuation, the payload read earlier is handed back to the chosen reader as
            // its header, so the cast below must match the branch that produced it.
            header = this.imageData.getParent();
            dataOffset = this.offset;
            dataLength = this.length;
        }

        // This local hides the offset field and holds the stream position where the data starts.
        long offset = contextReader.getStream().getPosition();
        com.aspose.barcode.internal.drawing6.Payload parent;
        switch (imageData.getColSpan()) {
            case 0:
                com.aspose.barcode.internal.metafile2.ImageDataReader imageDataReader = new com.aspose.barcode.internal.metafile2.ImageDataReader(imageData, (com.aspose.barcode.internal.drawing6.Payload2) header, dataOffset, dataLength);
                parent = imageDataReader.readImage(contextReader);
                break;
            case 1:
                com.aspose.barcode.internal.metafile2.BitmapPixelReader bitmapPixelReader = new com.aspose.barcode.internal.metafile2.BitmapPixelReader((com.aspose.barcode.internal.drawing6.Packet) header, dataOffset, dataLength);
                parent = bitmapPixelReader.readBitmapPixels(contextReader);
                break;
            default:
                throw new com.aspose.barcode.internal.unsupported.UnsupportedOperation(StringUtil.concat(new String[]{"Unknown bitmap data type: ", com.aspose.barcode.internal.arrays.EnumBase.getName(com.aspose.barcode.internal.enums.BitmapDataType.class, imageData.getColSpan())}));
        }

        // The data must end exactly dataOffset bytes after it starts; with dataOffset 100 and a
        // start at 220, the position must be 320 or the call throws.
        if (offset + dataOffset != contextReader.getStream().getPosition()) {
            throw new com.aspose.barcode.internal.unsupported.UnsupportedOperation("Readed more bytes than the object size.");
        }

        imageData.setParent(parent);
        return imageData;
    }
}

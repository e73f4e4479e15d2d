/*
 * Turns raw image bytes into a Payload2, appending to a supplied image's buffer or to a new
 * FixedBuffer of the given length. Once the buffer reports itself complete, the data is checked
 * against the descriptor's dimensions. It is then reread through a temporary stream, which yields
 * a palette record for indexed formats and then the packed pixel rows.
 */
package com.aspose.barcode.internal.metafile2;

import com.aspose.barcode.internal.drawing6.FixedBuffer;
import com.aspose.barcode.internal.gdi.PixelFormatUtil;

class ImageDataReader {
    /**
     * Supplies the pixel format (getColumn), pixels per row (getPadding), row count (getRow) and
     * row stride in bytes (getRowSpan).
     */
    private final com.aspose.barcode.internal.drawing6.Cell descriptor;
    private final com.aspose.barcode.internal.drawing6.Payload2 image;
    /**
     * Number of bytes pulled from the stream on each readImage call, while length sets the size of
     * a new FixedBuffer.
     */
    private final int offset;
    private final int length;

    public ImageDataReader(com.aspose.barcode.internal.drawing6.Cell descriptor,
                           com.aspose.barcode.internal.drawing6.Payload2 image, int offset, int length) {
        this.descriptor = descriptor;
        this.image = image;
        this.offset = offset;
        this.length = length;
    }

    public final com.aspose.barcode.internal.drawing6.Payload2 readImage(
            com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Payload2 currentImage;
        if (this.image == null) {
            currentImage = new com.aspose.barcode.internal.drawing6.Payload2();
            currentImage.setInfo(new FixedBuffer(this.length));
        } else {
            currentImage = this.image;
        }

        // The pixel data is decoded only once the buffer accepts the appended bytes as ready
        if (currentImage.getInfo().append(contextReader.readBytes(this.offset))) {
            checkImageSize(currentImage.getInfo().getData().length);
            com.aspose.barcode.internal.nnt.ByteBuffer2 newStream = null;
            try {
                newStream = new com.aspose.barcode.internal.nnt.ByteBuffer2(currentImage.getInfo().getData());
                return readImageBytes(new com.aspose.barcode.internal.nnt.ContextReader(newStream));
            } finally {
                if (newStream != null) {
                    newStream.dispose();
                }
            }
        } else {
            // Until the buffer is complete, the partly filled image is returned unchanged.
            return currentImage;
        }
    }

    private void checkImageSize(int available) {
        long rowBits = (long) PixelFormatUtil.getBitsPerPixel(this.descriptor.getColumn()) * this.descriptor.getPadding();
        long rows = this.descriptor.getRow();
        // Row size is computed in long so large values cannot wrap. For example, 24 bits per pixel
        // at 10 pixels gives 240 bits, or 30 bytes, so 5 rows need 150 bytes of data.
        if (rowBits < 0 || rowBits > Integer.MAX_VALUE || rows < 0 || (rowBits / 8) * rows > available) {
            throw new com.aspose.barcode.internal.unsupported.UnsupportedOperation(
                    "Image dimensions are out of data bounds.");
        }
    }

    private com.aspose.barcode.internal.drawing6.Payload2 readImageBytes(
            com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Payload2 result = new com.aspose.barcode.internal.drawing6.Payload2();
        if (PixelFormatUtil.isIndexed(this.descriptor.getColumn())) {
            result.setKey(ImageRecordReader.readImageRecord(contextReader));
        }

        int bytesPerRow = PixelFormatUtil.getBitsPerPixel(this.descriptor.getColumn()) * this.descriptor.getPadding() / 8;
        // Example: a 32-byte stride with 30-byte rows skips 2 bytes after each row.
        int skippedAfterRow = this.descriptor.getRowSpan() - bytesPerRow;
        byte[] res = new byte[this.descriptor.getRow() * bytesPerRow];
        // Copy each row and skip the remaining bytes of its stride
        for (int writeOffset = 0, i = 0; i < this.descriptor.getRow(); ++i, writeOffset += bytesPerRow) {
            contextReader.readBytes(res, writeOffset, bytesPerRow);
            contextReader.getBaseStream().seek(skippedAfterRow, 1);
        }
        result.setData(res);
        return result;
    }
}

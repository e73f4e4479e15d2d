/*
 * Gathers pixel blocks into a JpegImage with a JFIF header, its color type taken from the
 * photometric option. Once blocks covering rows × columns samples have arrived, it saves the whole
 * image to a byte buffer and writes it to the sink in one piece.
 */
package com.aspose.barcode.internal.compression3;

import com.aspose.barcode.internal.jpeg6.JfifHeader;
import com.aspose.barcode.internal.jpeg6.JpegImage;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorTypeConverter;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.FlushableSink;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.tiff4.EncoderOptions;
import com.aspose.barcode.internal.tiff4.TiffOptions;

public class DeflateEncoder {
    private final FlushableSink sink;
    private final JpegImage deflater;
    private final int rows;
    private final int columns;
    /**
     * Samples not yet received. Output happens only when this reaches exactly 0, so the block
     * areas must add up to rows × columns.
     */
    private int remainingSamples;

    public DeflateEncoder(int columns, int rows, FlushableSink sink, TiffOptions options) {
        this.columns = columns;
        this.rows = rows;
        this.sink = sink;
        this.remainingSamples = this.rows * this.columns;
        EncoderOptions encoderOptions = new EncoderOptions();
        encoderOptions.setColorType(ColorTypeConverter.fromPhotometric(options.getPhotometric()));
        this.deflater = new JpegImage(encoderOptions, columns, rows);
        this.deflater.setJfifData(new JfifHeader());
    }

    public void writeSamples(int[] pixels, Rectangle2 area) {
        this.deflater.setPixels(area.copy(), pixels);
        this.remainingSamples -= area.getWidth() * area.getHeight();
        if (this.remainingSamples == 0) {
            ByteBuffer2 output = new ByteBuffer2();
            try {
                this.deflater.saveTo(output);
                byte[] data = output.toArray();
                this.sink.write(data, data.length);
                // The row count goes to setCapacity after the bytes, reporting every row as done.
                this.sink.setCapacity(this.rows);
            } finally {
                // The buffer is closed even when saving or writing throws.
                output.close();
            }
        }

    }
}

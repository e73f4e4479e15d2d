/*
 * Reverses PNG scanline filters on rows of stride bytes, each a filter type byte followed by
 * rowLength data bytes. Each row is restored in place, then its data bytes, without the type byte,
 * are copied to the output. Rows go top to bottom because Up, Average and Paeth add bytes from the
 * row above, which must already be restored. The caller's array is overwritten.
 */
package com.aspose.barcode.internal.png;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.nnt.ByteBuffer2;

public class PngFilterEncoder {
    private int stride = 0;
    private int bytesPerPixel = 0;

    public PngFilterEncoder(int rowLength, int bitDepth, int channels) {
        // Depths below 8 bits count as one byte per channel: 16-bit with 4 channels gives 8.
        this.bytesPerPixel = (bitDepth >= 8 ? bitDepth >> 3 : 1) * channels;
        // each row is prefixed by its filter type byte
        this.stride = rowLength + 1;
    }

    public byte[] encode(byte[] input) {
        int h = 0;
        byte filterType = 0;
        ByteBuffer2 decoded = new ByteBuffer2();

        // A trailing partial row is not decoded; type bytes other than 0 to 4 throw
        // ArgumentException.
        h = input.length / this.stride;
        for (int i = 0; i < h; i++) {
            filterType = input[this.stride * i];
            switch (filterType) {
                case 0x00:
                    //nop
                    break;
                case 0x01:
                    applySub(input, i, this.stride);
                    break;
                case 0x02:
                    applyUp(input, i, this.stride);
                    break;
                case 0x03:
                    applyAverage(input, i, this.stride);
                    break;
                case 0x04:
                    applyPaeth(input, i, this.stride);
                    break;
                default:
                    throw new ArgumentException();
            }
            decoded.write(input, i * this.stride + 1, this.stride - 1);
        }
        return decoded.toArray();
    }


    /**
     * Adds the floor of the mean of the left byte and the restored byte above, with missing
     * neighbours as 0. The first pixel of row 0 therefore stays unchanged; a left of 100 with 51
     * above adds 75.
     */
    private void applyAverage(byte[] incoming, int scanline, int rowLength) {
        byte[] raw = incoming;

        if (scanline == 0) {
            for (int i = 1 + this.bytesPerPixel; i < rowLength; i++) {
                byte x = raw[scanline * rowLength + i - this.bytesPerPixel];
                raw[(scanline * rowLength) + i] = (byte) ((raw[(scanline * rowLength) + i] & 0xFF) + MathUtil.floor((x & 0xFF) / 2.0));
            }
        } else {
            for (int i = 1; i <= this.bytesPerPixel; i++) {
                raw[(scanline * rowLength) + i] = (byte) ((raw[(scanline * rowLength) + i] & 0xFF) + MathUtil.floor((raw[((scanline - 1) * rowLength) + i] & 0xFF) / 2.0));
            }

            for (int i = 1 + this.bytesPerPixel; i < rowLength; i++) {
                byte x = raw[scanline * rowLength + i - this.bytesPerPixel];
                byte b = raw[(scanline - 1) * rowLength + i];
                raw[(scanline * rowLength) + i] = (byte) ((raw[(scanline * rowLength) + i] & 0xFF) + MathUtil.floor(((x & 0xFF) + (b & 0xFF)) / 2.0));
            }
        }
    }


    /**
     * In row 0, predict(x, 0, 0) returns x, so the left byte is added as in Sub. In the first
     * pixel of later rows, predict(0, b, 0) returns b, as in Up.
     */
    private void applyPaeth(byte[] incoming, int scanline, int rowLength) {
        byte[] raw = incoming;

        if (scanline == 0) {
            raw[0] = (byte) ((raw[0] & 0xFF) + (((PaethPredictor.predict((byte) 0, (byte) 0, (byte) 0)) & 0xFF)));
            for (int i = 1 + this.bytesPerPixel; i < rowLength; i++) {
                byte x = raw[scanline * rowLength + i - this.bytesPerPixel];
                raw[(scanline * rowLength) + i] = (byte) ((raw[(scanline * rowLength) + i] & 0xFF) + (((PaethPredictor.predict(x, (byte) 0, (byte) 0)) & 0xFF)));
            }
        } else {
            for (int i = 1; i <= this.bytesPerPixel; i++) {
                byte b = raw[((scanline - 1) * rowLength) + i];
                raw[(scanline * rowLength) + i] = (byte) ((raw[(scanline * rowLength) + i] & 0xFF) + ((PaethPredictor.predict((byte) 0, b, (byte) 0) & 0xFF)));
            }

            for (int i = 1 + this.bytesPerPixel; i < rowLength; i++) {
                byte x = raw[scanline * rowLength + i - this.bytesPerPixel];
                byte b = raw[(scanline - 1) * rowLength + i];
                byte bl1 = raw[(scanline - 1) * rowLength + i - this.bytesPerPixel];
                raw[(scanline * rowLength) + i] = (byte) ((raw[(scanline * rowLength) + i] & 0xFF) + ((PaethPredictor.predict(x, b, bl1) & 0xFF)));
            }
        }
    }

    /**
     * Index 1 is the first data byte after the type byte; the first pixel has no left neighbour
     * and is unchanged. Each sum uses a byte restored earlier in this same pass.
     */
    private void applySub(byte[] incoming, int scanline, int rowLength) {
        byte[] raw = incoming;
        for (int i = 1 + this.bytesPerPixel; i < rowLength; i++) {
            byte x = raw[scanline * rowLength + i - this.bytesPerPixel];
            raw[(scanline * rowLength) + i] = (byte) ((raw[(scanline * rowLength) + i] & 0xFF) + ((x & 0xFF)));
        }
    }

    /**
     * Row 0 has nothing above and keeps its bytes.
     */
    private void applyUp(byte[] incoming, int scanline, int rowLength) {
        byte[] raw = incoming;
        if (scanline == 0) {
            return;
        }

        for (int i = 1; i < rowLength; i++) {
            byte b = raw[(scanline - 1) * rowLength + i];
            raw[(scanline * rowLength) + i] = (byte) ((raw[(scanline * rowLength) + i] & 0xFF) + ((b & 0xFF)));
        }
    }
}

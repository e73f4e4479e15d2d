/*
 * Packs one-byte-per-pixel tile data into rows of samples at the header's bit depth and hands them
 * to an AdaptiveFilterEncoder. For each tile, process resets the buffer and bit accumulator. pack
 * then scales every byte and feeds it through writeBits, and padRow closes each row on a byte
 * boundary.
 */
package com.aspose.barcode.internal.png4;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.bmpwriter.BitmapHeader;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.png.AdaptiveFilterEncoder;
import com.aspose.barcode.internal.rendercallbacks.TileProcessor;
import com.aspose.barcode.internal.nnt.ByteBuffer2;

class BitPackingSink implements TileProcessor {
    private final BitmapHeader header;
    private final AdaptiveFilterEncoder encoder;
    private final int maxIndex;
    private final double maxValue;
    private int bitCount;
    private ByteBuffer2 output;
    private int bitBuffer;

    public BitPackingSink(BitmapHeader header, AdaptiveFilterEncoder encoder) {
        this.header = header;
        this.encoder = encoder;
        this.bitCount = 0;
        this.bitBuffer = 0;
        this.maxValue = (1 << (header.getBitDepth() & 255)) - 1;
        // For color type 3 the bytes are palette indices, so they are scaled against the highest
        // index rather than 255. With a four-entry palette at depth 2, both limits are 3 and
        // indices pass through unchanged.
        if (this.header.getColorType() == 3) {
            this.maxIndex = this.header.getPalette().getCount() - 1;
        } else {
            this.maxIndex = 255;
        }

    }

    public void writeByte(byte value) {
        this.output.writeByte(value);
    }

    @Override
    public void process(Rectangle2 rect, byte[] data, Point2 start, Point2 end) {
        this.output = new ByteBuffer2();
        this.bitCount = 0;
        this.bitBuffer = 0;
        // The whole tile is packed before the encoder runs, and the encoder receives
        // header.getStride of the pixel width in place of the pixel width.
        this.encoder.process(new Rectangle2(rect.getX(), rect.getY(), this.header.getStride(rect.getWidth()), rect.getHeight()), this.pack(rect.copy(), data), start.copy(), end.copy());
    }

    @Override
    public void process(Rectangle2 rect, byte[] data, Point2 start, Point2 end, ColorSettings settings) {
        throw new NotImplementedException();
    }

    // Scales an 8-bit sample (or palette index) down to the target bit depth
    private int scale(int value) {
        // For a non-palette header at depth 2: 128 * 3 / 255 is about 1.506, which rounds to 2.
        return (int) MathUtil.round(value * this.maxValue / this.maxIndex);
    }

    // Appends bits most significant first; complete bytes are written out
    private void writeBits(int value, int length) {
        if (length == 0) {
            throw new RuntimeSystemException("Attempt to write 0 bits");
        } else {
            int bits = value;
            int usedBits = this.bitCount;
            int masked = bits & (1 << length) - 1;
            int totalBits = usedBits + length;
            // Pending bits sit left-aligned just below bit 24, so bits 16..23 always hold the next
            // byte to emit, and fewer than 8 bits stay pending after the loop.
            int buffer = masked << 24 - totalBits | this.bitBuffer;

            for (; totalBits >= 8; totalBits -= 8) {
                this.writeByte((byte) (buffer >> 16 & 255));
                buffer <<= 8;
            }

            this.bitBuffer = buffer;
            this.bitCount = totalBits;
        }
    }

    // Pads the current row to a byte boundary
    private void padRow() {
        // Seven zero bits flush any partial byte. With 3 bits pending the total reaches 10, one
        // byte is written, and the 2 leftover bits are dropped by the reset. With 0 pending,
        // nothing is written.
        this.writeBits(0, 7);
        this.bitBuffer = 0;
        this.bitCount = 0;
    }

    private byte[] pack(Rectangle2 rect, byte[] data) {
        for (int row = 0; row < rect.getHeight(); ++row) {
            int rowStart = row * rect.getWidth();

            for (int column = 0; column < rect.getWidth(); ++column) {
                this.writeBits(this.scale(data[rowStart + column] & 255), this.header.getBitDepth() & 255);
            }

            this.padRow();
        }

        return this.output.toArray();
    }
}

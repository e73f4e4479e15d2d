/*
 * Applies error diffusion with Floyd–Steinberg weights to pixel rows that arrive through process,
 * then writes the quantized rows into a block buffer that is handed to the sink. Incoming rows are
 * assembled in a two-row window padded by one slot on each side. Once a second row is present,
 * diffuseError quantizes the upper row and pushes its error into the right neighbour and the row
 * below, so each row is emitted one row late. processRow and flushPending share pendingRegion and
 * pendingRows, stacking emitted rows into the block and sending it when it fills.
 */
package com.aspose.barcode.internal.dithering;

import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;
import com.aspose.barcode.internal.rendercallbacks.RowRendererCallback;
import com.aspose.barcode.internal.arrays.ArrayCopy;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorUtils;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelBlock;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

public class ErrorDiffusionDitherer extends Ditherer {
    private final RowRendererCallback sink;
    private final int[] outputBuffer;
    /**
     * Upper row of the window, holding ARGB pixels in slots 1..width with padding in slots 0 and
     * width+1. diffuseError overwrites it with palette colors, and it is the row processRow emits.
     */
    private final int[] currentErrors;
    /**
     * Lower row of the window. It receives the next source row plus the diffused error, and is
     * then copied into currentErrors.
     */
    private final int[] nextErrors;
    private final int[] rowPalette;
    private int pendingRows;
    /**
     * Target of the next block: its top is the image row of the buffer's first row, and its size
     * is that of the allocated block.
     */
    private Rectangle2 pendingRegion;
    /**
     * Rows completed across all process calls. Zero means the next row must fill the upper buffer.
     */
    private int rowCount;

    public ErrorDiffusionDitherer(int width, int height, Rectangle2 pixelRegion, int bits, GeometryInfo palette,
                                  RowRendererCallback sink, boolean transparencyEnabled, int initialTransparentIndex,
                                  int replacementIndex) {
        super(width, height, bits, pixelRegion.copy(), sink, transparencyEnabled, initialTransparentIndex,
                replacementIndex, palette);
        this.pendingRegion = new Rectangle2();
        this.sink = sink;
        this.currentErrors = new int[width + 2];
        this.nextErrors = new int[width + 2];
        PixelBlock indexedImagePixelBlock = ColorUtils.allocateBlock(pixelRegion.copy());
        if (indexedImagePixelBlock.getRect().getHeight() < 1 || indexedImagePixelBlock.getRect().getWidth() < 1) {
            throw new NotSupportedException("Cannot allocate buffer. Fatal exception.");
        }
        this.outputBuffer = indexedImagePixelBlock.getPixels();
        // The block's rectangle becomes the first pending region; if it is narrower than
        // pixelRegion, processRow emits each row piece by piece.
        indexedImagePixelBlock.getRect().copyTo(this.pendingRegion);
        this.rowPalette = new int[this.colorPalette.getCount()];
        // Offsets and length are given in bytes
        ArrayCopy.copy(this.colorPalette.getValues(), 0, this.rowPalette, 0, this.colorPalette.getCount() << 2);
    }

    public RowRendererCallback getSink() {
        return this.sink;
    }

    @Override
    public void process(Rectangle2 rectangle2, int[] iArr, Point2 point2, Point2 point22) {
        int i = 0;
        int width = rectangle2.getWidth();
        int width2 = width * rectangle2.getHeight();
        int top = rectangle2.getTop();
        int left = rectangle2.getLeft();
        // Only a rectangle ending at the image's right edge completes a row, so rows are counted
        // and diffused only then.
        boolean z = rectangle2.getRight() == getWidth();
        boolean z2 = false;
        while (i < width2 || z2) {
            int d = MathUtil.min(getWidth(), width);
            int[] iArr2 = this.nextErrors;
            if (this.rowCount == 0) {
                iArr2 = this.currentErrors;
            }
            if (!z2) {
                iArr2[0] = this.currentReplacement;
                iArr2[getWidth() + 1] = this.currentReplacement;
                ArrayCopy.copy(iArr, i << 2, iArr2, (left + 1) << 2, d << 2);
            } else {
                // Past the last source row: pad the row with the replacement color
                int length = iArr2.length;
                for (int i2 = 0; i2 < length; i2++) {
                    iArr2[i2] = this.currentReplacement;
                }
            }
            i += d;
            if (z) {
                this.rowCount++;
                if (this.rowCount >= 2) {
                    diffuseError(this.currentErrors, this.nextErrors);
                    // Row being emitted, one behind the row just copied. Example: with top 5 and
                    // width 10, i is 20 after the second row, giving 20/10 - 2 + 5 = 5.
                    int i3 = ((i / width) - 2) + top;
                    processRow(i3);
                    if (i3 == this.pixelRegion.getBottom() - 1 || i3 == getHeight() - 1) {
                        break;
                    }
                    // Slides the window down: the lower row, which already carries its diffused
                    // error, becomes the next upper row.
                    System.arraycopy(this.nextErrors, 0, this.currentErrors, 0, this.currentErrors.length);
                    // When the emitted row is the image's second-last, one padding pass follows so
                    // that the last row is also diffused and emitted.
                    z2 = i3 == getHeight() - 2;
                }
            }
        }
        flushPending();
    }

    private void processRow(int i) {
        Rectangle2 copy = new Rectangle2(0, i, getWidth(), 1);
        // Rows outside pixelRegion are diffused but never written.
        Rectangle2 copy2 = Rectangle2.intersect(this.pixelRegion.copy(), copy.copy()).copy();
        if (copy2.getWidth() > 0 && copy2.getHeight() > 0) {
            if (this.pendingRegion.getWidth() == this.pixelRegion.getWidth()) {
                // Sending a full block first keeps pendingRows below the block height, so the copy
                // below lands inside the buffer.
                flushPending();
                int width = (this.pendingRows * this.pendingRegion.getWidth()) << 2;
                int left = (this.pixelRegion.getLeft() + 1) << 2;
                ArrayCopy.copy(this.currentErrors, left, this.outputBuffer, width, this.pendingRegion.getWidth() << 2);
                this.pendingRows++;
                return;
            }
            // Buffer narrower than the region: emit the row piece by piece
            int left2 = this.pixelRegion.getLeft();
            int right = this.pixelRegion.getRight();
            int width2 = this.pendingRegion.getWidth();
            for (int d = MathUtil.min(right - left2, width2); d > 0; d = MathUtil.min(right - left2, width2)) {
                ArrayCopy.copy(this.currentErrors, (left2 + 1) << 2, this.outputBuffer, 0, d << 2);
                Rectangle2 rectangle2 = new Rectangle2(left2, this.pendingRegion.getTop(), d, 1);
                this.sink.process(rectangle2.copy(), this.outputBuffer, rectangle2.getLocation().copy(),
                        new Point2(rectangle2.getRight(), rectangle2.getBottom()));
                left2 += d;
            }
            this.pendingRegion.offset(0, 1);
        }
    }

    private void flushPending() {
        // Only a full block is sent; an incomplete one waits for more rows.
        if (this.pendingRows >= this.pendingRegion.getHeight()) {
            Rectangle2 rectangle2 = new Rectangle2(this.pixelRegion.getLeft(), this.pendingRegion.getTop(),
                    this.pendingRegion.getWidth(), this.pendingRegion.getHeight());
            this.sink.process(rectangle2.copy(), this.outputBuffer, rectangle2.getLocation().copy(),
                    new Point2(this.pendingRegion.getRight(), this.pendingRegion.getBottom()));
            this.pendingRegion.offset(0, this.pendingRows);
            // The last block is cut to end at the region's bottom, so it fills, and is sent, once
            // the remaining rows are in. Example: a 10-row region with a 4-row block gives blocks
            // of 4, 4 and 2 rows.
            if (this.pendingRegion.getBottom() > this.pixelRegion.getBottom()) {
                Rectangle2.fromLTRB(this.pendingRegion.getLeft(), this.pendingRegion.getTop(),
                        this.pendingRegion.getRight(), this.pixelRegion.getBottom()).copyTo(this.pendingRegion);
            }
            this.pendingRows = 0;
        }
    }

    // Spreads the quantization error with weights 7/16, 3/16, 5/16 and 1/16
    private void diffuseError(int[] iArr, int[] iArr2) {
        // Slots 1..width are the real pixels; the padding slots only receive error and are never
        // quantized.
        for (int i = 1; i < getWidth() + 1; i++) {
            int i2 = iArr[i];
            int i3 = iArr[i + 1];
            int i4 = iArr2[i - 1];
            int i5 = iArr2[i];
            int i6 = iArr2[i + 1];
            // With transparency on, a pixel is left untouched when it, or any neighbour that would
            // take its error, equals transparentIndex.
            if (!this.transparencyEnabled || (i2 != this.transparentIndex && i3 != this.transparentIndex &&
                    i4 != this.transparentIndex && i5 != this.transparentIndex && i6 != this.transparentIndex)) {
                int resolveIndex = resolveIndex(this.rowPalette[this.paletteLookup.getValueAt(i2)]);
                int i7 = (resolveIndex >> 16) & 255;
                int i8 = (resolveIndex >> 8) & 255;
                int i9 = resolveIndex & 255;
                int i10 = (i2 >> 16) & 255;
                int i11 = (i2 >> 8) & 255;
                int i12 = i2 & 255;
                // Example: a red value of 200 quantized to 255 gives an error of -3.4375, so a
                // right neighbour with red 100 becomes 100 + 7 × -3.4375 = 75.94 before conversion
                // and clamping.
                double d = (i10 - i7) / 16.0d;
                double d2 = (i11 - i8) / 16.0d;
                double d3 = (i12 - i9) / 16.0d;
                // The right neighbour is updated here, so it already carries this error when its
                // own column is quantized.
                iArr[i] = resolveIndex;
                // OR-ing with -16777216 sets the alpha byte to 255, so every diffused neighbour is
                // opaque.
                iArr[i + 1] = resolveIndex(-16777216 |
                        (clampChannel(BitUtil.convertToInt(Double.valueOf(((i3 >> 16) & 255) + (7.0d * d)), 14)) << 16) |
                        (clampChannel(BitUtil.convertToInt(Double.valueOf(((i3 >> 8) & 255) + (7.0d * d2)), 14)) << 8) |
                        clampChannel(BitUtil.convertToInt(Double.valueOf((i3 & 255) + (7.0d * d3)), 14)));
                iArr2[i - 1] = resolveIndex(-16777216 |
                        (clampChannel(BitUtil.convertToInt(Double.valueOf(((i4 >> 16) & 255) + (3.0d * d)), 14)) << 16) |
                        (clampChannel(BitUtil.convertToInt(Double.valueOf(((i4 >> 8) & 255) + (3.0d * d2)), 14)) << 8) |
                        clampChannel(BitUtil.convertToInt(Double.valueOf((i4 & 255) + (3.0d * d3)), 14)));
                iArr2[i] = resolveIndex(-16777216 |
                        (clampChannel(BitUtil.convertToInt(Double.valueOf(((i5 >> 16) & 255) + (5.0d * d)), 14)) << 16) |
                        (clampChannel(BitUtil.convertToInt(Double.valueOf(((i5 >> 8) & 255) + (5.0d * d2)), 14)) << 8) |
                        clampChannel(BitUtil.convertToInt(Double.valueOf((i5 & 255) + (5.0d * d3)), 14)));
                iArr2[i + 1] = resolveIndex(-16777216 |
                        (clampChannel(BitUtil.convertToInt(Double.valueOf(((i6 >> 16) & 255) + d), 14)) << 16) |
                        (clampChannel(BitUtil.convertToInt(Double.valueOf(((i6 >> 8) & 255) + d2), 14)) << 8) |
                        clampChannel(BitUtil.convertToInt(Double.valueOf((i6 & 255) + d3), 14)));
            }
        }
    }

    private int clampChannel(int i) {
        // Keeps a diffused channel within 0..255, so it cannot spill into the next byte when
        // shifted and combined.
        return MathUtil.max(0, MathUtil.min(255, i));
    }
}

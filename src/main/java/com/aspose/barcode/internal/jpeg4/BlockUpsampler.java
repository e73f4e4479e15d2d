/*
 * Enlarges one component plane by whole-number ratios through plain repetition. Each input sample
 * is written across as many columns as the horizontal ratio, and each filled row is copied down
 * for the vertical ratio. Input rows are read at the output row stride, so the source must already
 * occupy a full-width buffer. The new plane replaces units[0][componentIndex].
 */
package com.aspose.barcode.internal.jpeg4;

import com.aspose.barcode.internal.jpeg6.ArrayUtils;
import com.aspose.barcode.internal.jpeg6.ComponentInfo;

public class BlockUpsampler implements Upsampler
{
    private final ComponentInfo component;
    private final int componentIndex;
    private final int imageWidth;
    private final int imageHeight;
    
    public BlockUpsampler(final ComponentInfo i, final int componentIndex, final int w, final int h) {
        this.component = i;
        this.componentIndex = componentIndex;
        this.imageWidth = w;
        this.imageHeight = h;
    }
    
    @Override
    public void upsample(final byte[][][] units) {
        // Repeat count is the given width divided by the horizontal factor; for example, 4 over a
        // factor of 1 writes each sample 4 times.
        final int imageBlockWidth = this.imageWidth / (this.component.getHorizontalSamplingFactor() & 0xFF);
        final int imageBlockHeight = this.imageHeight / (this.component.getVerticalSamplingFactor() & 0xFF);
        final int fullWidth = this.component.blocksPerLine * imageBlockWidth * 8;
        final int bufWidth = this.component.blocksPerLine * imageBlockWidth * 8;
        // Row count is the current plane length divided by the output row width.
        final int bufHeight = units[0][this.componentIndex].length / bufWidth;
        final byte[] b = new byte[bufWidth * bufHeight];
        int jin = 0;
        int jout = 0;
        while (jout < bufHeight) {
            int iout = 0;
            // repeat each input sample horizontally
            for (int i = 0; i < this.component.blocksPerLine * 8; ++i) {
                final byte c = units[0][this.componentIndex][jin * fullWidth + i];
                for (int j = imageBlockWidth; j > 0; --j) {
                    b[jout * fullWidth + iout] = c;
                    ++iout;
                }
            }
            // duplicate the filled row into the following rows
            if (imageBlockHeight > 1) {
                for (int k = 1; k < imageBlockHeight; ++k) {
                    // Copies row jout into jout+1, so each copy becomes the source for the next
                    // one.
                    ArrayUtils.copy(b, jout * fullWidth, b, (jout + 1) * fullWidth, this.component.blocksPerLine * 8 * imageBlockWidth);
                    ++jout;
                }
            }
            ++jout;
            ++jin;
        }
        units[0][this.componentIndex] = b;
    }
}

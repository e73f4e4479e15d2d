/*
 * Doubles one component plane's width by writing each sample twice, then stores the result back in
 * units[0][componentIndex].
 */
package com.aspose.barcode.internal.jpeg4;

import com.aspose.barcode.internal.jpeg6.ComponentInfo;

public class HorizontalUpsampler implements Upsampler
{
    private final ComponentInfo component;
    private final int componentIndex;
    
    public HorizontalUpsampler(final ComponentInfo c, final int componentIndex) {
        this.component = c;
        this.componentIndex = componentIndex;
    }
    
    @Override
    public void upsample(final byte[][][] units) {
        final int outbw = this.component.blocksPerLine * 8 * 2;
        // For example, 4 blocks per line give 64-wide rows, and the row count is the old plane
        // length divided by 64.
        final int outbh = units[0][this.componentIndex].length / outbw;
        final byte[] b = new byte[outbw * outbh];
        int jin = 0;
        int jout = 0;
        while (jout < outbh) {
            int iout = 0;
            for (int i = 0; i < this.component.blocksPerLine * 8; ++i) {
                // Reads with the output stride, taking only the left half of each full-width
                // source row.
                final byte c = units[0][this.componentIndex][outbw * jin + i];
                b[outbw * jout + iout] = c;
                b[outbw * jout + iout + 1] = c;
                iout += 2;
            }
            ++jout;
            ++jin;
        }
        units[0][this.componentIndex] = b;
    }
}

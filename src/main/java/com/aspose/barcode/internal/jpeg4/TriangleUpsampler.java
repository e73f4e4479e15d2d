package com.aspose.barcode.internal.jpeg4;

import com.aspose.barcode.internal.jpeg6.ComponentInfo;

public class TriangleUpsampler implements Upsampler
{
    private final ComponentInfo component;
    private final int componentIndex;
    
    public TriangleUpsampler(final ComponentInfo c, final int componentIndex) {
        this.component = c;
        this.componentIndex = componentIndex;
    }
    
    @Override
    public void upsample(final byte[][][] units) {
        final int outbw = this.component.blocksPerLine * 8 * 2;
        final int outbh = units[0][this.componentIndex].length / outbw;
        final byte[] upsampled = new byte[outbw * outbh];
        final byte[][] u = { upsampled };
        int jin = 0;
        int jout = 0;
        // The first input row has no row above it, so its upper output row is blended with itself.
        this.upsampleRow(units[0], jin, jin, outbw, u, jout);
        byte[] b = u[0];
        ++jin;
        jout += 2;
        // Every later input row is passed with the row before it, and each produces two output
        // rows.
        while (jout < outbh) {
            u[0] = b;
            this.upsampleRow(units[0], jin, jin - 1, outbw, u, jout);
            b = u[0];
            jout += 2;
            ++jin;
        }
        units[0][this.componentIndex] = b;
    }
    
    // writes two output rows weighting the input row 3:1 against the adjacent row
    private void upsampleRow(final byte[][] units, final int rowIn, final int adjRowIn, final int resWidth, final byte[][] res, int resRowIn) {
        for (int y = 0; y < 2; ++y) {
            final int adj = y == 0 ? adjRowIn : Math.min(rowIn + 1, units[this.componentIndex].length / resWidth / 2 - 1);
            int iin = 0;
            int iout = 0;
            int A = 3 * (units[this.componentIndex][rowIn * resWidth + iin] & 0xFF) + (units[this.componentIndex][adj * resWidth + iin] & 0xFF);
            ++iin;
            int B = 3 * (units[this.componentIndex][rowIn * resWidth + iin] & 0xFF) + (units[this.componentIndex][adj * resWidth + iin] & 0xFF);
            ++iin;
            // At the left edge there is no left neighbour, so A*4 replicates the edge sample.
            res[0][resWidth * resRowIn + iout] = (byte)(A * 4 + 8 >> 4);
            ++iout;
            res[0][resWidth * resRowIn + iout] = (byte)(A * 3 + B + 7 >> 4);
            ++iout;
            int a1 = A;
            int b1 = B;
            for (int i = 1; i < this.component.blocksPerLine * 8 - 1; ++i) {
                int c0 = 3 * (units[this.componentIndex][rowIn * resWidth + iin] & 0xFF) + (units[this.componentIndex][adj * resWidth + iin] & 0xFF);
                ++iin;
                res[0][resWidth * resRowIn + iout] = (byte)(b1 * 3 + a1 + 8 >> 4);
                ++iout;
                res[0][resWidth * resRowIn + iout] = (byte)(b1 * 3 + c0 + 7 >> 4);
                ++iout;
                a1 = b1;
                b1 = c0;
            }
            res[0][resWidth * resRowIn + iout] = (byte)(b1 * 3 + a1 + 8 >> 4);
            ++iout;
            // At the right edge the last column is replicated in the same way.
            res[0][resWidth * resRowIn + iout] = (byte)(b1 * 4 + 7 >> 4);
            // The first pass of y blends with the given adjacent row, the second with the row below.
            ++resRowIn;
        }
    }
}

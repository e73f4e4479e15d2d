/*
 * Sums per-block edge statistics of a byte image as the body of a parallel loop, each run call
 * covering one band of block rows. Every interior pixel's centre is compared with opposite
 * neighbour pairs along four axes. The strongest axis, saturated to 255 above the threshold, adds
 * to maxValues, and each axis's excess over its paired axis adds to the other four arrays. These
 * arrays are indexed by block and are added to here, never reset.
 */
package com.aspose.barcode.internal.detection3;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.cancellation.Cancelable;

class FeatureAccumulator implements LoopBody
{
    public ByteBitmap2 image;
    public float threshold;
    public int blockSize;
    public int blocksPerRow;
    public int height;
    public float[] maxValues;
    public float[] xDiffSums;
    public float[] yDiffSums;
    public float[] diagDiffSums;
    public float[] antiDiagDiffSums;
    public Cancelable cancelToken;

    @Override
    public void run(LoopRange range)
    {
        byte[] bytes = this.image.data;
        int lastX = this.image.width - 1;
        // Band edges are whole block rows times blockSize. For example, height 10, count 4 and
        // blockSize 8 give lowScale 2.5, so range 1 covers y from 16 up to 40. Because bands never
        // share a block row, two ranges never add to the same index.
        double lowScale = (double)this.height / range.count;
        int start = (int)(lowScale * range.index) * this.blockSize;
        int end = (int)(lowScale * (range.index + 1)) * this.blockSize;
        if (range.index == range.count - 1)
        {
            end = this.image.height - 1;
        }

        // Row 0 and the last row are skipped because their 3x3 neighbourhood would leave the
        // image; the loop below skips the first and last columns for the same reason.
        int y1 = MathUtil.max(start, 1);
        int y2 = MathUtil.min(end, this.image.height - 1);
        for (int y = y1; y < y2; ++y)
        {
            // On cancellation the band stops part-way through, leaving its blocks only partly
            // summed.
            if (this.cancelToken.isCancelled(true))
                return;
            for (int x = 1; x < lastX; ++x)
            {
                // offset points at the top-left pixel of the 3x3 neighbourhood around (x, y)
                int offset = (y - 1) * this.image.width + (x - 1);
                int topLeft = bytes[offset] & 0xff;
                int top = bytes[offset + 1] & 0xff;
                int topRight = bytes[offset + 2] & 0xff;
                int middleOffset = offset + 2 + (this.image.width - 2);
                int left = bytes[middleOffset] & 0xff;
                int center = bytes[middleOffset + 1] & 0xff;
                int diffTop = top <= center ? center - top : top - center;
                int diffTopRight = topRight <= center ? center - topRight : topRight - center;
                int diffLeft = left <= center ? center - left : left - center;
                int diffTopLeft = topLeft <= center ? center - topLeft : topLeft - center;
                int right = bytes[middleOffset + 2] & 0xff;
                int horizontal = diffLeft + (right <= center ? center - right : right - center);
                int bottomOffset = middleOffset + 2 + (this.image.width - 2);
                int bottomLeft = bytes[bottomOffset] & 0xff;
                int antiDiagonal = diffTopRight + (bottomLeft <= center ? center - bottomLeft : bottomLeft - center);
                int bottom = bytes[bottomOffset + 1] & 0xff;
                int vertical = diffTop + (bottom <= center ? center - bottom : bottom - center);
                int bottomRight = bytes[bottomOffset + 2] & 0xff;
                int diagonal = diffTopLeft + (bottomRight <= center ? center - bottomRight : bottomRight - center);
                int maxResponse = vertical;
                if (maxResponse < antiDiagonal)
                    maxResponse = antiDiagonal;
                if (maxResponse < horizontal)
                    maxResponse = horizontal;
                if (maxResponse < diagonal)
                    maxResponse = diagonal;
                // Responses above the threshold saturate to 255, while others keep their raw value
                // of up to 510. For example, threshold 40 with a best axis of 50 stores 255.
                if (this.threshold < maxResponse)
                    maxResponse = 255;
                // Each axis keeps only its excess over the other axis of its pair, so at most one
                // of each pair is non-zero; vertical 30 and horizontal 50 give 0 and 20.
                int minStraight = MathUtil.min(vertical, horizontal);
                int verticalExcess = vertical - minStraight;
                int horizontalExcess = horizontal - minStraight;
                int minDiagonal = MathUtil.min(antiDiagonal, diagonal);
                int antiDiagonalExcess = antiDiagonal - minDiagonal;
                int diagonalExcess = diagonal - minDiagonal;
                int blockRow = y / this.blockSize;
                int index = blockRow * this.blocksPerRow + x / this.blockSize;
                this.maxValues[index] += (float)maxResponse;
                // The four arrays receive, in this order, the vertical, anti-diagonal, horizontal
                // and diagonal excess.
                this.xDiffSums[index] += (float)verticalExcess;
                this.yDiffSums[index] += (float)antiDiagonalExcess;
                this.diagDiffSums[index] += (float)horizontalExcess;
                this.antiDiagDiffSums[index] += (float)diagonalExcess;
            }
        }
    }
}

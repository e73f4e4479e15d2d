package com.aspose.barcode.internal.filter;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.bitmap3.ShortBitmap;

/**
 * Convolution kernels and filters for 8-bit and 16-bit grayscale bitmaps.
 */
class ConvolutionFilters {

    /**
     * A 2D integer kernel with a scale factor that is applied to the
     * convolution sum.
     */
    public static class Kernel2 {
        /** The values in the kernel, in row-major order. */
        protected int[] values;

        /** The width of the kernel, in values. */
        protected int width;

        /** The height of the kernel, in values. */
        protected int height;

        /** The scale factor of this kernel (default = 1). */
        protected float scale = 1;

        /**
         * Get the element at column i, row j.
         *
         * @param i The column (horizontal)
         * @param j The row (vertical)
         * @return The value at the element
         */
        public int getAt(int i, int j) {
            // Row-major index: element (i, j) sits at j * width + i, so i must stay below width or
            // the read lands in the next row.
            return values[j * width + i];
        }

        /**
         * Set the element at column i, row j.
         *
         * @param i The column (horizontal)
         * @param j The row (vertical)
         * @param val The value to place
         */
        public void setAt(int i, int j, int val) {
            values[j * width + i] = val;
        }

        /**
         * Get the width of the kernel.
         * @return The width, as an integer.
         */
        public int getWidth() {
            return width;
        }

        /**
         * Get the height of the kernel.
         * @return The height, as an integer.
         */
        public int getHeight() {
            return height;
        }

        /**
         * Direct access to the values in the kernel.
         * @return The kernel values.
         */
        public int[] getValues() {
            return values;
        }

        /**
         * Get the scaling factor of this kernel.
         *
         * @return the scale factor.
         */
        public float getScale() {
            return scale;
        }

        /**
         * Set the scaling factor of this kernel.
         *
         * @param scale the scale factor.
         */
        public void setScale(float scale) {
            this.scale = scale;
        }

        /**
         * Creates a new kernel of the given size. Values are initialized to 0 by Java default.
         *
         * @param width The horizontal size, in values.
         * @param height The vertical size, in values.
         */
        public Kernel2(int width, int height) {
            this.width = width;
            this.height = height;
            // All values start at 0, and the scale stays at its default of 1.
            values = new int[this.width * this.height];
        }

        /**
         * Create with a value already set for all values.
         * @param width The horizontal size, in values.
         * @param height The vertical size, in values.
         * @param fill The value to initialize all positions to.
         */
        public Kernel2(int width, int height, int fill){
            this.width = width;
            this.height = height;
            values = new int[this.width * this.height];
            // New int arrays are already zero, so a fill of 0 skips the loop.
            if (fill != 0) {
                for (int i = 0; i < values.length; i++) {
                    values[i] = fill;
                }
            }
        }

        /**
         * Create the kernel, with values filled in, for fixed-size kernels.
         *
         * @param width The horizontal size, in values.
         * @param height The vertical size, in values.
         * @param values The integer values, indexed as [column][row].
         * @param scale The scale factor of the kernel.
         */
        public Kernel2(int width, int height, int[][] values, float scale) {
            this.width = width;
            this.height = height;

           this.values = new int[this.width * this.height];

            this.scale = scale;

            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    // The source array is indexed [column][row], so values[j][i] is column j, row
                    // i. For the symmetric 3x3 kernels below, this transposition changes nothing.
                    setAt(j, i, values[j][i]);
                }
            }
        }
    }

    /**
     * A sharpening kernel, which reinforces edges.
     */
    public static Kernel2 sharpenKernel = new Kernel2(3, 3, new int[][]{
            {-1, -1, -1},
            {-1, 18, -1},
            {-1, -1, -1}}, (float) 0.1);
    /**
     * A smoothed Laplacian kernel, used to extract fine detail.
     */
    public static Kernel2 detailKernel = new Kernel2(3, 3, new int[][]{
            { 1, 2, 1},
            { 2,-12,2},
            { 1, 2, 1}}, (float) 0.5);
    /**
     * Finds edges within an image.
     */
    public static Kernel2 edgeKernel = new Kernel2(3, 3, new int[][]{
            {-1, -1, -1},
            {-1, 8, -1},
            {-1, -1, -1}}, (float) 1.0);

    /**
     * Convolves an 8-bit byte bitmap. Returns a new byte bitmap with the result,
     * clamped to 0..255. The original is untouched.
     *
     * @param src The image to apply the filter to.
     * @param kernel The filter to apply.
     * @param iterations The number of times to apply the kernel.
     * @param pad The value to fill in for anything past the borders.
     * @return A bitmap with the results of the filter.
     */
    public static ByteBitmap2 convolveBytes(ByteBitmap2 src, Kernel2 kernel, int iterations, byte pad){
        // The padding is the larger kernel dimension on every side. That is more than the
        // half-width the loop reaches, so reads never leave the padded buffer. For a 3x3 kernel, 3
        // pixels of padding are added where 1 would do.
        int size = MathUtil.max(kernel.getWidth(), kernel.getHeight());

        // Both buffers start filled with pad, so the border ring keeps the pad value through every
        // iteration.
        ByteBitmap2 srcPadded = new ByteBitmap2(src.width + (size*2), src.height + (size*2), pad);
        ByteBitmap2 dstPadded = new ByteBitmap2(src.width + (size*2), src.height + (size*2), pad);

        // Copy over to the padded section.
        int srcPadScratch_dataLen = src.width;
        int srcPadScratch_height = src.height;
        byte[] srcPadScratch_data = src.data;
        byte[] srcPadded_data = srcPadded.data;
        int srcPadScratch_i = 0;
        while ((srcPadScratch_i < srcPadScratch_height)) {
            int srcPadScratch_srcStart = srcPadScratch_i * srcPadScratch_dataLen;
            int srcPadScratch_srcEnd = (srcPadScratch_i * srcPadScratch_dataLen) + srcPadScratch_dataLen;
            // Row i of src lands at row i + size, column size, of the padded buffer.
            int dstStart = ((srcPadScratch_i + size) * srcPadded.width) + size;
            int j = srcPadScratch_srcStart;
            while (j < srcPadScratch_srcEnd) {
                srcPadded_data[dstStart] = srcPadScratch_data[j];
                dstStart++;
                j++;
            }
            srcPadScratch_i++;
        }

        for(int k = 0; k < iterations; k++){
            int[] kData = kernel.getValues();

            // This refreshes the array after srcPadded was swapped to dstPadded. Without it, later
            // iterations would read the original image.
            srcPadded_data = srcPadded.data;

            int dstPadded_j = 0;
            while ((dstPadded_j < 0 + src.height)) {
                int dstPadded_k = 0;
                while ((dstPadded_k < 0 + src.width)) {
                    int srcY = dstPadded_j + size;
                    int srcX = dstPadded_k + size;
                    int yPos = srcY - (kernel.getHeight() / 2);
                    // The top-left of the kernel window sits half a kernel before the centre
                    // pixel. For width 3, xPos = srcX - 1.
                    int xPos = srcX - (kernel.getWidth() / 2);

                    int total = 0;

                    int kI = 0;
                    for(int i = 0; i < kernel.getHeight(); i++) {
                        int offset = ((i + yPos) * srcPadded.width) + xPos;
                        for (int j = 0; j < kernel.getWidth(); j++) {
                            // The mask reads the pixel as unsigned 0..255. Without it, bytes above
                            // 127 would count as negative.
                            total += (srcPadded_data[j + offset] & 0xFF) * kData[kI];
                            kI++;
                        }
                    }
                    // Adding 0.99 before truncating rounds most positive fractions up. For
                    // example, a sum of 21 with scale 0.1 gives 2.1 + 0.99 = 3.09, which truncates
                    // to 3. Negative results truncate toward zero.
                    total = (int) (total * kernel.getScale() + 0.99);

                    if(total < 0){
                        total = 0;
                    }
                    if(255 < total){
                        total = 255;
                    }

                    // The result is written into the interior only, offset by size, so the border
                    // stays at pad.
                    dstPadded.setCell(dstPadded_k + size, dstPadded_j + size, (byte)(total));
                    dstPadded_k++;
                }
                dstPadded_j++;
            }

            // The buffers are swapped, so later iterations read the previous pass's output from a
            // separate buffer, rather than pixels the current pass has already overwritten.
            ByteBitmap2 swapPadded = srcPadded;
            srcPadded = dstPadded;
            dstPadded = swapPadded;
        }

        ByteBitmap2 dst = new ByteBitmap2(src.width, src.height);

        // Copy the interior back out of the padded bitmap.
        int dst_dataLen = src.width;
        int dst_height = src.height;
        byte[] dst_srcData = srcPadded.data;
        byte[] dst_dstData = dst.data;
        int i = 0;
        while ((i < dst_height)) {
            int dst_srcStart = i * dst_dataLen;
            int dst_srcEnd = (i * dst_dataLen) + dst_dataLen;
            // This reverses the padding copy by reading row i + size, column size, of the final
            // padded result.
            int dst_dstStart = ((i + size) * srcPadded.width) + size;
            int j = dst_srcStart;
            while (j < dst_srcEnd) {
                dst_dstData[j] = dst_srcData[dst_dstStart];
                dst_dstStart++;
                j++;
            }
            i++;
        }

        return dst;
    }

    /**
     * Convolves a 16-bit short bitmap. Returns a new short bitmap with the result.
     * The original is untouched.
     *
     * @param src The image to apply the filter to.
     * @param kernel The filter to apply.
     * @param iterations The number of times to apply the kernel.
     * @param pad The value to fill in for anything past the borders.
     * @return A bitmap with the results of the filter.
     */
    public static ShortBitmap convolveShorts(ShortBitmap src, ConvolutionFilters.Kernel2 kernel, int iterations, short pad){
        // This uses the same padding scheme as convolveBytes. The difference is that the result is
        // not clamped before the cast to short.
        int size = MathUtil.max(kernel.getWidth(), kernel.getHeight());

        ShortBitmap srcPadded = new ShortBitmap(src.getWidth() + (size*2), src.getHeight() + (size*2), pad);
        ShortBitmap dstPadded = new ShortBitmap(src.getWidth() + (size*2), src.getHeight() + (size*2), pad);

        // Copy over to the padded section.
        int srcPadScratch_dataLen = src.getWidth();
        int srcPadScratch_height = src.getHeight();
        short[] srcPadScratch_data = src.getData();
        short[] srcPadded_data = srcPadded.getData();
        int srcPadScratch_i = 0;
        while ((srcPadScratch_i < srcPadScratch_height)) {
            int srcPadScratch_srcStart = srcPadScratch_i * srcPadScratch_dataLen;
            int srcPadScratch_srcEnd = (srcPadScratch_i * srcPadScratch_dataLen) + srcPadScratch_dataLen;
            int dstStart = ((srcPadScratch_i + size) * srcPadded.getWidth()) + size;
            int j = srcPadScratch_srcStart;
            while (j < srcPadScratch_srcEnd) {
                srcPadded_data[dstStart] = srcPadScratch_data[j];
                dstStart++;
                j++;
            }
            srcPadScratch_i++;
        }

        for(int k = 0; k < iterations; k++){
            int[] kData = kernel.getValues();

            short[] srcData = srcPadded.getData();

            int dstData_j = 0;
            while ((dstData_j < 0 + src.getHeight())) {
                int dstData_k = 0;
                while ((dstData_k < 0 + src.getWidth())) {
                    int srcY = dstData_j + size;
                    int srcX = dstData_k + size;
                    int yPos = srcY - (kernel.getHeight() / 2);
                    int xPos = srcX - (kernel.getWidth() / 2);

                    int total = 0;

                    int kI = 0;
                    for(int i = 0; i < kernel.getHeight(); i++) {
                        int offset = ((i + yPos) * srcPadded.getWidth()) + xPos;
                        for (int j = 0; j < kernel.getWidth(); j++) {
                            // Short values are signed, so negative inputs, such as those from
                            // earlier subtraction, take part in the sum.
                            total += srcData[j + offset] * kData[kI];
                            kI++;
                        }
                    }
                    // Adding 0.5 rounds half up for positive totals. The cast to short wraps any
                    // total outside -32768..32767 instead of clamping it.
                    total = (int) (total * kernel.getScale() + 0.5F);

                    dstPadded.setValue(dstData_k + size, dstData_j + size, (short) (total));
                    dstData_k++;
                }
                dstData_j++;
            }

            // As in convolveBytes, the buffers are swapped after each iteration.
            ShortBitmap swapPadded = srcPadded;
            srcPadded = dstPadded;
            dstPadded = swapPadded;
        }

        ShortBitmap dst = new ShortBitmap(src.getWidth(), src.getHeight());

        // Copy the interior back out of the padded bitmap.
        int dst_dataLen = src.getWidth();
        int dst_height = src.getHeight();
        short[] dst_srcData = srcPadded.getData();
        short[] dst_dstData = dst.getData();
        int i = 0;
        while ((i < dst_height)) {
            int dst_srcStart = i * dst_dataLen;
            int dst_srcEnd = (i * dst_dataLen) + dst_dataLen;
            int dst_dstStart = ((i + size) * srcPadded.getWidth()) + size;
            int j = dst_srcStart;
            while (j < dst_srcEnd) {
                dst_dstData[j] = dst_srcData[dst_dstStart];
                dst_dstStart++;
                j++;
            }
            i++;
        }

        return dst;
    }
}

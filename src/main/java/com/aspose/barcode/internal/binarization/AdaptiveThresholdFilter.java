package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.bitmap3.IntBitmap;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;

/**
 Adaptive threshold binarization.

 Algorithm:
 1. Build a table of column sums over a vertical window of 2k+1 rows
 2. For each pixel in parallel: sum the table across the horizontal
    window to get the local mean, then mark the pixel white when
    mean * |1 + p * (dev / (255 - dev) - 1)| + 0.5 < pixel,
    where dev = pixel - mean
 */
public class AdaptiveThresholdFilter implements LoopBody {
   //region Private fields
   private ByteBitmap2 input;
   /**
    * Sensitivity; larger values push the cutoff further from the local mean.
    */
   private float p;
   /**
    * Window radius; the window is 2k+1 pixels on each side.
    */
   private int k;
   private boolean isLowContrast;
   private IntBitmap integral_img;
   private Cancelable monitor;
   private ByteBitmap2 output;
   //endregion

   //region Constructor
   /**
    Initialize adaptive threshold filter.
    @param input Grayscale byte image input
    @param p Sensitivity parameter (e.g., 0.05)
    @param k Window radius for local statistics
    @param isLowContrast Enable low-contrast handling (pixels up to 20 stay black)
    @param monitor Cancellation monitor
    */
   public AdaptiveThresholdFilter(ByteBitmap2 input, float p, int k, boolean isLowContrast, Cancelable monitor) {
      this.input = input;
      this.p = p;
      this.k = k;
      this.isLowContrast = isLowContrast;
      this.monitor = monitor;
   }
   //endregion

   //region Binarize
   /**
    Perform adaptive threshold binarization.
    @return Binary output image (white where pixel > local cutoff)
    */
   public ByteBitmap2 binarize() {
      if (monitor.isCancelled(false))
         return null;
      output = new ByteBitmap2(input.width, input.height);

      IntegralImageBuilder builder = new IntegralImageBuilder(input, k, monitor);
      integral_img = builder.buildIntegral();

      // About one block per 50000 pixels, and at least one, so small images run as a single block.
      int numBlocks = MathUtil.max(input.data.length / 50000, 1);
      ParallelLoop.DEFAULT.invoke(numBlocks, this);
      if (monitor.isCancelled(false))
         return null;
      return output;
   }
   //endregion

   //region LoopBody
   /**
    Per-block thresholding. Each block processes a contiguous
    range of pixels, keeping a running window sum from the
    column-sum table.
    */
   @Override
   public void run(LoopRange region) {
      // In low-contrast mode, pixels up to 20 are left at their initial 0 without computing a
      // cutoff.
      int max_value = 0;
      if (isLowContrast)
         max_value = 20;

      if (monitor.isCancelled(false))
         return;
      // Rounded up so the blocks cover every pixel; the last block is clipped to the image length.
      int block_size = input.data.length / region.count;
      if (input.data.length % region.count != 0)
         block_size++;
      int first_pixel = region.index * block_size;
      int last_pixel = first_pixel + block_size;
      last_pixel = MathUtil.min(last_pixel, input.data.length);

      // Run indices for tracking integral positions
      int run_pos = k * input.width + k;
      int jmp_pos = k * input.width - k - 1;
      int win_size = 2 * k + 1;
      int win_width = win_size;
      int win_width_k = win_width * win_width;
      // First column boundaries
      int left_k_1st = first_pixel - first_pixel / input.width * input.width;
      int col = first_pixel / input.width;
      // Seeds the running sum at the column before the block's first pixel, which may fall mid-row,
      // so the first slide lands on that pixel. The arguments are column then row, even though
      // the variable names suggest the reverse.
      int run = left_k_1st > 0 ? sumWindow(left_k_1st - 1, col) : 0;

      for (int i = first_pixel; i < last_pixel; ++i) {
         int row = i / input.width;
         int col_k = i - row * input.width;
         if (col_k == 0) {
            if (monitor.isCancelled(false))
               return;
            // At each row start, the window sum is rebuilt instead of slid across the row end.
            run = sumWindow(col_k, row);
         } else {
            if (col_k + k < integral_img.getWidth())
               run += integral_img.getData()[i + run_pos];

            if (col_k > k)
               run -= integral_img.getData()[i + jmp_pos];
         }

         int p_u8_pix = input.data[i] & 0xFF;
         // Skipped pixels keep the array's default 0, so they stay black.
         if (p_u8_pix <= (max_value & 0xFF))
            continue;

         if (p_u8_pix == 255) {
            output.data[i] = (byte) 0xFF;
         } else {
            // Clip the window at the image borders
            int window_size = win_width_k;
            int win_width_k2 = win_width;
            int win_height_k2 = win_width;
            // At the borders, the window is clipped so the mean divides by the pixels actually
            // covered.
            if (row < k) {
               win_height_k2 = row + MathUtil.min(input.height - row, k) + 1;
               window_size = win_width_k2 * win_height_k2;
            }
            if (row + k >= input.height) {
               win_height_k2 = input.height - row + MathUtil.min(k, row);
               window_size = win_width_k2 * win_height_k2;
            }
            if (col_k < k)
               win_width_k2 = col_k + MathUtil.min(input.width - col_k, k) + 1;
            if (col_k + k >= input.width)
               win_width_k2 = input.width - col_k + MathUtil.min(k, col_k);

            int win_size_k = win_width_k2 * win_height_k2;
            window_size = win_size_k;

            float mean = (float) run / window_size;
            float stddev = p_u8_pix - mean;
            // dev is pixel minus mean; at pixel 255, dev can equal 255, which would divide by
            // zero, so 255 is handled above.
            float watercut = mean * MathUtil.abs((1 + p * (stddev / (255 - stddev) - 1))) + 0.5f;

            // White only when strictly above the cutoff; equal values stay black.
            if (watercut < p_u8_pix)
               output.data[i] = (byte) 0xFF;
         }
      }
   }
   //endregion

   //region SumWindow
   private int sumWindow(int x, int y) {
      int ret = 0;
      // Table row y + k holds the column sums of the window centred on source row y.
      int row_w = (y + k) * integral_img.getWidth();
      int left_k = MathUtil.max(0, x - k) + row_w;
      int right_k = MathUtil.min(integral_img.getWidth() - 1, x + k) + row_w;
      // An out-of-range window is rejected rather than read with wrap-around.
      if (!(left_k >= 0 && left_k < integral_img.getData().length && right_k >= 0 && right_k < integral_img.getData().length))
         throw new IllegalArgumentException();

      for (int i = left_k; i <= right_k; ++i)
         ret += integral_img.getData()[i];
      return ret;
   }
   //endregion

   /**
    Builds the column-sum table: each entry holds the sum of its
    source column over a vertical window of 2k+1 rows, computed in
    parallel over blocks of columns.
    */
   private static class IntegralImageBuilder implements LoopBody {
      private ByteBitmap2 src;
      private int k;
      private Cancelable monitor;
      private IntBitmap integral;

      /**
       Initialize the integral image builder.
       @param src Source grayscale image
       @param k Window half-size for running sum
       @param monitor Cancellation monitor
       */
      public IntegralImageBuilder(ByteBitmap2 src, int k, Cancelable monitor) {
         this.src = src;
         this.k = k;
         this.monitor = monitor;
      }

      /**
       Build the column-sum table in parallel.
       @return Integral image with stored integer sums
       */
      public IntBitmap buildIntegral() {
         if (monitor.isCancelled(false))
            return null;
         // The table has k extra rows below the source height.
         integral = new IntBitmap(src.width, src.height + k);
         // The loop count is the height, but each block splits columns by width; with more rows
         // than columns, some blocks get empty ranges.
         ParallelLoop.DEFAULT.invoke(src.height, this);
         if (monitor.isCancelled(false))
            return null;
         return integral;
      }

      /**
       Process a block of columns.
       @param region Column space partition
       */
      @Override
      public void run(LoopRange region) {
         // An empty image has no rows to copy.
         if (src.data.length == 0)
            return;
         int block_size = src.width / region.count;
         if (src.width % region.count != 0)
            block_size++;
         int first_pixel = region.index * block_size;
         int last_pixel = first_pixel + block_size;
         last_pixel = MathUtil.min(last_pixel, src.width);

         // Copy the first source row
         for (int i = first_pixel; i < last_pixel; ++i)
            integral.getData()[i] = (src.data[i] & 0xFF);

         if (monitor.isCancelled(false))
            return;
         // Rows built by plain accumulation before the window is full.
         int min_row = MathUtil.min(k * 2 + 1, integral.getHeight() - k);
         for (int i = 1; i < min_row; ++i) {
            if (monitor.isCancelled(false))
               return;
            int curr_run = i * integral.getWidth();
            int prev_run = i * integral.getWidth() - integral.getWidth();

            for (int j = first_pixel; j < last_pixel; ++j)
               integral.getData()[curr_run + j] = integral.getData()[prev_run + j] + (src.data[curr_run + j] & 0xFF);
         }

         // does the image have more rows than the window?
         if (k * 2 + 1 >= src.height) {
            // No, we have only the first few lines, so repeat the last one for the rest of the lines.
            for (int i = integral.getHeight() - k; i < MathUtil.min(k * 2 + 1, integral.getHeight()); ++i) {
               if (monitor.isCancelled(false))
                  return;
               int curr_run = i * integral.getWidth();
               int prev_run = i * integral.getWidth() - integral.getWidth();

               for (int j = first_pixel; j < last_pixel; ++j)
                  integral.getData()[curr_run + j] = integral.getData()[prev_run + j];
            }

            for (int i = MathUtil.max(k * 2 + 1, integral.getHeight() - k); i < integral.getHeight(); ++i) {
               if (monitor.isCancelled(false))
                  return;
               int curr_run = i * integral.getWidth();
               int prev_run = i * integral.getWidth() - integral.getWidth();
               int jmp_run = i * integral.getWidth() - (k * 2 + 1) * integral.getWidth();

               for (int j = first_pixel; j < last_pixel; ++j)
                  integral.getData()[curr_run + j] = integral.getData()[prev_run + j] - (src.data[jmp_run + j] & 0xFF);
            }
         } else {
            // Yes, first line has been already calculated. So calculate all those lines by using src image.
            for (int i = k * 2 + 1; i < integral.getHeight() - k; ++i) {
               if (monitor.isCancelled(false))
                  return;
               int curr_run = i * integral.getWidth();
               int prev_run = i * integral.getWidth() - integral.getWidth();
               int jmp_run = i * integral.getWidth() - (k * 2 + 1) * integral.getWidth();

               for (int j = first_pixel; j < last_pixel; ++j)
                  integral.getData()[curr_run + j] = integral.getData()[prev_run + j] + (src.data[curr_run + j] & 0xFF) - (src.data[jmp_run + j] & 0xFF);
            }

            // Past the last source row: only remove the rows leaving the window.
            for (int i = MathUtil.max(k * 2 + 1, integral.getHeight() - k); i < integral.getHeight(); ++i) {
               if (monitor.isCancelled(false))
                  return;
               int curr_run = i * integral.getWidth();
               int prev_run = i * integral.getWidth() - integral.getWidth();
               int jmp_run = i * integral.getWidth() - (k * 2 + 1) * integral.getWidth();

               for (int j = first_pixel; j < last_pixel; ++j)
                  integral.getData()[curr_run + j] = integral.getData()[prev_run + j] - (src.data[jmp_run + j] & 0xFF);
            }
         }

      }
   }

}

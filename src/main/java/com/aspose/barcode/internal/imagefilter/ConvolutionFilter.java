/*
 * Applies a square convolution kernel to the four bytes of every pixel of a BitmapImage and
 * returns a new image; gaussianKernel supplies a normalized Gaussian kernel for it. The shorter
 * overloads fill in fixAlpha 1, factor 1 and offset 0. Each channel sum is scaled by factor,
 * shifted by offset and clamped to 0..255 before it is stored, and alpha is then multiplied by
 * fixAlpha.
 */
package com.aspose.barcode.internal.imagefilter;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.imaging3.ImageBuffer;
import com.aspose.barcode.internal.marshal.Marshal;

public class ConvolutionFilter {
  /**
   * With an odd size such as 5, radius is 2 and the loops cover offsets -2..2; dividing by the sum
   * makes the values add to 1, so norm cancels out.
   */
  public static double[][] gaussianKernel(int size, double sigma){
    double[][] kernel = new double[size][size];
    
    int x, y;
    double sum = 0.0;
    int radius = size / 2 ;
    double norm = 0;
    norm = 1 / ((2 * Math.PI) * MathUtil.pow(sigma, 2.0));
    for (y = -radius; y <= radius; y++) {
      for (x = -radius; x <= radius; x++) {
        kernel[y + radius][x + radius] = norm * MathUtil.exp(-(x*x + y*y) / (2 *(sigma *sigma)));
        sum += kernel[y + radius][x + radius];
      }
    }
    
    for (y = 0; y < size; y++) {
      for (x = 0; x < size; x++) {
        kernel[y][x] = kernel[y][x] * (1 / sum) ;
      }
    }
    
    return kernel;
  }
  
  public static BitmapImage convolve(BitmapImage data, double[][] kernel) {
    return convolve(data, kernel, 1.0f, 1.0, 0);
  }
  
  public static BitmapImage convolve(BitmapImage data, double[][] kernel, float fixAlpha) {
    return convolve(data, kernel, fixAlpha, 1.0, 0);
  }
  
  public static BitmapImage convolve(BitmapImage data, double[][] kernel, float fixAlpha, double factor) {
    return convolve(data, kernel, fixAlpha, factor, 0);
  }
  
  public static BitmapImage convolve(BitmapImage data, double[][] kernel, float fixAlpha, double factor, int offset) {
    ImageBuffer rect = data.lockBits(new Bounds(0, 0, data.getWidth(), data.getHeight()), 1, 2498570);
    
    // The source is copied into a managed array and unlocked at once; dst starts as all zeros.
    byte[] src = new byte[rect.getStride() * rect.getHeight()];
    byte[] dst = new byte[rect.getStride() * rect.getHeight()];
    
    Marshal.copyFromPointer(rect.getScan0(),src,0,src.length);
    data.unlockBits(rect);
    
    double redSum = 0.0;
    double greenSum = 0.0;
    double blueSum = 0.0;
    double alphaSum = 0.0;
    int kernelSize = SystemArray.wrap(kernel,2).getLength(1);
    SystemArray.wrap(kernel,2).getLength(0);
    // The kernel is treated as square: only its second dimension is read, and all four margins
    // equal (kernelSize-1)/2, which is 1 for a 3x3 kernel.
    int left = (kernelSize - 1) / 2;
    int right = 0;
    int top = 0;
    int bottom = 0;
    
    top = left;
    bottom = top;
    right = left;
    
    // Only pixels at least one margin away from every edge are computed, so the outer band of dst
    // keeps zero in all four bytes; for 3x3 that is the first and last row and column.
    for (int y = top; y < data.getHeight() - bottom; y++) {
      for (int x = left; x < data.getWidth() - right; x++) {
        redSum = 0.0;
        greenSum = 0.0;
        blueSum = 0.0;
        alphaSum = 0.0;
        
        // Byte offset of this pixel's first channel, at 4 bytes per pixel within stride-long rows.
        int pixel = y * rect.getStride() + x * 4;
        
        int kernelRadius1 = left;
        int kernelRadius = right;
        for (int i = -kernelRadius1; i <= kernelRadius; i++) {
          for (int j = -kernelRadius; j <= kernelRadius; j++) {
            // get the current pixel
            int  color = pixel + j * 4 + i * rect.getStride();
            
            // i steps over rows and j over columns around the centre, and adding the radius maps
            // offsets -r..r to kernel indices 0..2r.
            redSum += ((int)(src[color]) & 0xFF) * kernel[i + kernelRadius1][j + kernelRadius];
            greenSum += ((int)(src[color + 1]) & 0xFF) * kernel[i + kernelRadius1][j + kernelRadius];
            blueSum += ((int)(src[color + 2]) & 0xFF) * kernel[i + kernelRadius1][j + kernelRadius];
            alphaSum += ((int)(src[color + 3]) & 0xFF) * kernel[i + kernelRadius1][j + kernelRadius];
          }
        }
        
        // With factor 1 and offset 0, a normalized kernel gives a weighted average that needs no
        // clamping; kernels with negative weights can go below 0 or above 255 and are clamped
        // below.
        redSum = (factor * redSum + offset);
        greenSum = (factor * greenSum + offset);
        blueSum = (factor * blueSum + offset);
        alphaSum = (factor * alphaSum + offset);
        
        if (redSum > 255.0) { redSum = 255.0; }
        else if (redSum < 0.0) { redSum = 0.0; }
        
        if (greenSum > 255.0) { greenSum = 255.0; }
        else if (greenSum < 0.0) { greenSum = 0.0; }
        
        if (blueSum > 255.0) { blueSum = 255.0; }
        else if (blueSum < 0.0) { blueSum = 0.0; }
        
        if (alphaSum > 255.0) { alphaSum = 255.0; }
        else if (alphaSum < 0.0) { alphaSum = 0.0; }
        
        // Write the new pixel
        dst[pixel] = BitUtil.toByte(redSum, 14);
        dst[pixel+1] = BitUtil.toByte(greenSum, 14);
        dst[pixel+2] = BitUtil.toByte(blueSum, 14);
        dst[pixel+3] = BitUtil.toByte(alphaSum * fixAlpha, 14);
      }
    }
    
    BitmapImage image = new BitmapImage(data.getWidth(), data.getHeight());
    ImageBuffer rect2 = image.lockBits(new Bounds(0, 0, image.getWidth(), image.getHeight()), 2, 2498570);
    
    // dst is copied into the new image's buffer, which is locked with the same pixel format as the
    // source.
    Marshal.copyToPointer(dst, 0, rect2.getScan0(), dst.length);
    
    image.unlockBits(rect2);
    
    return image;
  }

}

package com.aspose.barcode.internal.imagefilter;

/**
 * Gaussian blur over an image held as src[x][y][channel], with four channels per pixel, applied in
 * place as a horizontal pass and then a vertical pass.
 */
public class KernelBlur {
  private static float[] gaussianKernel(float radius) {
    // The kernel length is forced to be odd so it has a single centre tap, e.g. radius 2.5 gives
    // ceil(5.0) = 5, and radius 2 gives 4, which becomes 5.
    int size = (int) Math.ceil(radius * 2.0f);
    if(size % 2 == 0)
      size++;
    
    // (size + 1) / 2 is integer division before the float divide, so size 5 gives 3 / 3.0 = sigma
    // 1.0.
    float sigma = (size + 1) / 2 / 3.0f;
    float[] kernel = new float[size];
    
    // n runs from -(size-1)/2 up to +(size-1)/2, so for size 5 the offsets are -2..2 and the
    // centre weight is 1.
    for(int n = -((kernel.length + 1) / 2) + 1, i = 0; i < kernel.length; i++, n++){
      if(n==0)
        kernel[i] = 1.0f;
        else
      kernel[i] =  (float) (Math.pow(Math.E, - ((n * n) / (2.0f * sigma * sigma)))) ;
    }
    
    return kernel;
  }
  
  /**
   * src is overwritten. Edge pixels use only the kernel taps that fall inside the image, and they
   * are renormalised by the partial total.
   */
  public static void separableBlur(int[][][] src, float horizRadius, float vertRadius) {
    float[] kernelX = gaussianKernel(horizRadius);
    float[] kernelY = gaussianKernel(vertRadius);        
    int middle = (kernelX.length + 1) / 2 - 1;
    int[][] holder = null;
    float total = 0;
    
    // Horizontal blur
    for(int y = 0; y < src[0].length; y++) {
      // A fresh holder is needed per row, so the results are not read back while this row is still
      // being summed.
      holder = new int[src.length][4];
      
      for(int x = 0; x < src.length; x++) {
        // Clear the current total
        total = 0;
        
        // Loop through each cell in the current key 
        for(int i = 0; i < kernelX.length; i++) {
          // Check to see if we are out of range
          if(x+i-middle < 0 || x+i-middle >= src.length) {
            continue;
          }
          
          // Add the value
          holder[x][0] += src[x + i - middle][y][0] * kernelX[i];
          holder[x][1] += src[x + i - middle][y][1] * kernelX[i];
          holder[x][2] += src[x + i - middle][y][2] * kernelX[i];
          holder[x][3] += src[x + i - middle][y][3] * kernelX[i];
          
          // Add the weighted total
          total += kernelX[i];            
        }
        
        // Divide the result to dumb out the total weighting
        holder[x][0] /= total;
        holder[x][1] /= total;
        holder[x][2] /= total;
        holder[x][3] /= total;
      }
      
      // Overwrite the destination column
      for (int x = 0; x < src.length; x++) {
        // Each src[x][y] now refers to a new 4-int array, so any caller alias to the old per-pixel
        // arrays no longer sees updates.
        src[x][y] = holder[x];
      }
    }
    
    // The vertical kernel can have a different length than the horizontal one, so its centre has
    // to be recomputed.
    middle = (kernelY.length + 1) / 2 - 1;
    
    // Veritical blur and overwrite the image's pixels
    for(int x = 0; x < src.length; x++) {
      holder = new int[src[0].length][4];
      
      for(int y = 0; y < src[0].length; y++) {
        // Clear the current total
        total = 0;
        
        // Go through each cell in the kernel
        for(int i = 0; i < kernelY.length; i++) {
          // Check to see if we are out of range
          if(y + i - middle < 0 || y + i - middle >= src[0].length)
            continue;              
          
          // Add the weighted vector
          holder[y][0] += src[x][y + i - middle][0] * kernelY[i];
          holder[y][1] += src[x][y + i - middle][1] * kernelY[i];
          holder[y][2] += src[x][y + i - middle][2] * kernelY[i];
          holder[y][3] += src[x][y + i - middle][3] * kernelY[i];
          
          // Add it to the total
          total += kernelY[i];
        }
        
        // Equaize the value
        holder[y][0] /= total;
        holder[y][1] /= total;
        holder[y][2] /= total;
        holder[y][3] /= total;
      }
      
      // Overwrite the destination
      for(int y = 0; y < src[0].length; y++) {
        src[x][y] = holder[y];
      }
    }
  }    
}

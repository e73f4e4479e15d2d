/*
 * Blurs an image with a separable weighted average whose weights fall off quadratically from the
 * centre over radius short_yardim. smooth gets the weights and a table of weight-times-value
 * products from buildWeights, and unpackChannels copies the four bytes of every source pixel into
 * int arrays. A horizontal pass fills the row arrays, and a vertical pass over those writes a new
 * image. Samples that fall past an edge repeat the nearest pixel in the same row or column, and
 * each pass divides by the weight sum with integer truncation.
 */
package com.aspose.barcode.internal.imagefilter;

import com.aspose.barcode.internal.arrays.PixelBuffer;
import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.imaging3.ImageBuffer;
import com.aspose.barcode.internal.marshal.Marshal;

public class AdaptiveSmoother{
 
  
  /**
   * short_yardim must be zero or more, because buildWeights sizes its arrays as 2*short_yardim+1;
   * zero gives weights [1] with sum 1, so the output equals the input.
   */
  public static BitmapImage smooth(BitmapImage img, int short_yardim){
	  BitmapImage b2= new BitmapImage(img.getWidth(),img.getHeight(),2498570);
    ImageBuffer srcData,dstData;
    int[] weights=null;
    int weightSum=0;
    int[][] histTable=null;
    // Single-element arrays act as out-parameters for buildWeights, and the three locals are
    // reassigned from them right after the call.
    int[][] weightsOut = {weights};
    int[] weightSumOut = {weightSum};
    int[][][] histTableOut = {histTable};
    
    buildWeights(short_yardim, weightsOut, weightSumOut, histTableOut);
    weights = weightsOut[0];
    weightSum = weightSumOut[0];
    histTable = histTableOut[0];

    Bounds bounds=new Bounds(0,0,img.getWidth(),img.getHeight());
    
    srcData = img.lockBits(bounds.copy(), 1, img.getPixelFormat());
    int pixelCount = srcData.getWidth() * srcData.getHeight();
    int[] srcRed = new int[pixelCount];
    int[] srcGreen = new int[pixelCount];
    int[] srcBlue = new int[pixelCount];
    int[] srcAlpha = new int[pixelCount];
    int[] rowRed = new int[pixelCount];
    int[] rowGreen = new int[pixelCount];
    int[] rowBlue = new int[pixelCount];
    int[] rowAlpha = new int[pixelCount];
    
    unpackChannels(srcRed, srcGreen, srcBlue, srcAlpha, srcData);
    
    img.unlockBits(srcData);
    
    // yatay
    int rowStart = 0;
    int pixel = 0;
    for (int y = 0; y < srcData.getHeight(); y++){
      for (int x = 0; x < srcData.getWidth(); x++){
        int red = 0, green = 0, blue = 0, alpha = 0;
        // index runs from short_yardim pixels left of the current one to short_yardim right;
        // indices outside the row are clamped to its end pixel, so with radius 1 and a row 10,20
        // the first output is (10*1+10*4+20*1)/6 = 70/6 = 11.
        int index = pixel - short_yardim;
        for (int i = 0; i < weights.length; i++, index++) {
          if(index < rowStart) {
            red += histTable[i][srcRed[rowStart]];
            green += histTable[i][srcGreen[rowStart]];
            blue += histTable[i][srcBlue[rowStart]];
            alpha += histTable[i][srcAlpha[rowStart]];
          }else if(index > rowStart + srcData.getWidth() - 1) {
          	  int last = rowStart + srcData.getWidth() - 1;
          	  red += histTable[i][srcRed[last]];
              green += histTable[i][srcGreen[last]];
              blue += histTable[i][srcBlue[last]];
              alpha += histTable[i][srcAlpha[last]];
          }else {
            red += histTable[i][srcRed[index]];
            green += histTable[i][srcGreen[index]];
            blue += histTable[i][srcBlue[index]];
            alpha += histTable[i][srcAlpha[index]];
          }
        }
        
        // The weighted sum is at most weightSum*255, so the integer quotient stays within 0..255.
        rowRed[pixel] = red / weightSum;
        rowGreen[pixel] = green / weightSum;
        rowBlue[pixel] = blue / weightSum;
        rowAlpha[pixel] = alpha / weightSum;
        pixel++;
      }
      
      rowStart += srcData.getWidth();
    }
    
    // dik
    dstData = b2.lockBits(bounds.copy(), 2, img.getPixelFormat());
    PixelBuffer dstPixels = dstData.getScan0();
    
    int offset = 0;
    for (int y = 0; y < srcData.getHeight(); y++) {
      // startRow can be negative; row advances together with m, rows above the image use the
      // top-row value at column x, and rows below use column x of the last row.
      int startRow = y - short_yardim;
      int startIndex = startRow * srcData.getWidth();
      for (int x = 0; x < srcData.getWidth(); x++) {
        int red = 0, green = 0, blue = 0, alpha = 0;
        int m = startIndex + x;
        int row = startRow;
        for (int i = 0; i < weights.length; i++) {
          if(row < 0) {
            red += histTable[i][rowRed[x]];
            green += histTable[i][rowGreen[x]];
            blue += histTable[i][rowBlue[x]];
            alpha += histTable[i][rowAlpha[x]];
          }else if(row > srcData.getHeight() - 1) {
            // This is column x of the bottom row, pixelCount - width + x.
            int last = pixelCount - (srcData.getWidth() - x);
            red += histTable[i][rowRed[last]];
            green += histTable[i][rowGreen[last]];
            blue += histTable[i][rowBlue[last]];
            alpha += histTable[i][rowAlpha[last]];
          }else {
            red += histTable[i][rowRed[m]];
            green += histTable[i][rowGreen[m]];
            blue += histTable[i][rowBlue[m]];
            alpha += histTable[i][rowAlpha[m]];
          }
          m += srcData.getWidth();
          row++;
        }
        
        // Bytes go out in the same order unpackChannels read them, four per pixel.
        Marshal.writeByteUnmanaged(dstPixels, offset++, (byte)(red / weightSum));
        Marshal.writeByteUnmanaged(dstPixels, offset++, (byte)(green / weightSum));
        Marshal.writeByteUnmanaged(dstPixels, offset++, (byte)(blue / weightSum));
        Marshal.writeByteUnmanaged(dstPixels, offset++, (byte)(alpha / weightSum));
      }
    }
    
    b2.unlockBits(dstData);
    
    return b2;
  }
  /**
   * Fills weights[0] with (radius-|d|+1)^2 for offset d, weightSum[0] with their total, and
   * table[0][i][v] with weights[i]*v, so the passes add lookups instead of multiplying; radius 1
   * gives 1,4,1 with sum 6, and 10,20,30 average to (10+80+30)/6 = 20.
   */
  static void buildWeights(int radius, int[][] weights, int[] weightSum, int[][][] table) {
    int num;
    weights[0] = new int[(num = radius * 2 + 1)];
    weightSum[0] = 0;
    table[0] = new int[num][256];
    
    for (int i = 1; i <= radius; i++){
      weights[0][radius - i] = weights[0][radius + i] = (radius - i + 1) * (radius - i + 1);
      // The centre weight is left out of this loop and added once below.
      weightSum[0] += weights[0][radius + i] + weights[0][radius - i];
      
      for (int value = 0; value < 256; value++){
        table[0][radius - i][value] = table[0][radius + i][value] = weights[0][radius + i] * value;
      }
    }
    
    weights[0][radius] = (radius + 1) * (radius + 1);
    weightSum[0] += weights[0][radius];
    for (int value = 0; value < 256; value++)
      table[0][radius][value] = weights[0][radius] * value;
  }

  /**
   * Reads width*height*4 consecutive bytes from the buffer start and masks each to 0..255, so
   * every value can index the 256-entry tables.
   */
  static void unpackChannels(int[] red, int[] green, int[] blue, int[] alpha, ImageBuffer data){
    PixelBuffer pixels = data.getScan0();
    int index = 0;
    int m = 0;
    for (int y = 0; y < data.getHeight(); y++) {
      for (int x = 0; x < (data.getWidth()); x++) {
        red[index] = (Marshal.readByteUnmanaged(pixels, m++) & 0xFF);
        green[index] = (Marshal.readByteUnmanaged(pixels, m++) & 0xFF);
        blue[index] = (Marshal.readByteUnmanaged(pixels, m++) & 0xFF);
        alpha[index] = (Marshal.readByteUnmanaged(pixels, m++) & 0xFF);
        index++;  }
    }
  }
}

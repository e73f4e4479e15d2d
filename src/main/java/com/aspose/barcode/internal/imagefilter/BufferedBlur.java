/*
 * Gaussian blur of a BufferedImage through java.awt ConvolveOp, either with one 2-D kernel or as a
 * horizontal pass followed by a vertical pass. gaussianKernel builds the normalized weights both
 * paths use, and copyImage gives the vertical pass its own source. Under EDGE_NO_OP, pixels too
 * close to the border for the kernel to fit are copied unchanged.
 */
package com.aspose.barcode.internal.imagefilter;

import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.awt.image.WritableRaster;

public class BufferedBlur {
  public static BufferedImage blurSeparable(BufferedImage src, int kernelW, int kernelH, double sigmaX, double sigmaY) {
    // Each 1-D kernel is normalized separately, so the combined two-pass weights still sum to 1.
    float[] kernelHoriz = gaussianKernel(kernelW, 1, sigmaX, sigmaY);
    float[] kernelVert = gaussianKernel(1, kernelH, sigmaX, sigmaY);
    
    Kernel opHoriz = new Kernel(kernelHoriz.length, 1, kernelHoriz);
    Kernel opVert = new Kernel(1, kernelVert.length, kernelVert);
    
    RenderingHints hints = new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
    
    ConvolveOp nativeOpHoriz = new ConvolveOp(opHoriz, ConvolveOp.EDGE_NO_OP, hints);
    ConvolveOp nativeOpVert = new ConvolveOp(opVert, ConvolveOp.EDGE_NO_OP, hints);
    
    BufferedImage tmp = nativeOpHoriz.filter(src, null);
    // ConvolveOp rejects the same image as both source and destination, so tmp is read from a copy
    // and overwritten.
    return nativeOpVert.filter(copyImage(tmp), tmp);
  }
  
  public static BufferedImage blur(BufferedImage src, int kernelW, int kernelH, double sigmaX, double sigmaY) {
    float[] kernel = gaussianKernel(kernelW, kernelH, sigmaX, sigmaY);
    Kernel op = new Kernel(kernelW, kernelH, kernel);
    
    RenderingHints hints = new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
    ConvolveOp nativeOp = new ConvolveOp(op, ConvolveOp.EDGE_NO_OP, hints);
    
    BufferedImage dst = nativeOp.filter(src, null);
    
    return dst;
  }
  
  public static float[] gaussianKernel(int kernelW, int kernelH, double sigmaX, double sigmaY) {
    float[] kernel = new float[kernelW * kernelH];
    float sum = 0.0f;
    
    for (int y = 0; y < kernelH; y++) {
      for (int x = 0; x < kernelW; x++) {
        int index = y * kernelW + x;

        // Offsets are taken from kernelW/2 and kernelH/2, so even sizes are off-centre. The
        // offset on each axis is scaled by that axis's own sigma.
        kernel[index] = (float)Math.pow(Math.E, -((x - kernelW / 2) * (x - kernelW / 2) / (2.0 * sigmaX * sigmaX) + (y - kernelH / 2) * (y - kernelH / 2) / (2.0 * sigmaY * sigmaY)));
        sum += kernel[index];
      }
    }
    
    // Dividing by the sum makes the weights add up to 1; width 3, height 1, sigmaX 1 gives about
    // 0.607, 1, 0.607 before and 0.274, 0.452, 0.274 after.
    for (int i = 0; i < kernel.length; i++)
      kernel[i] /= sum;    
    return kernel;
  }
  
  static BufferedImage copyImage(BufferedImage src){
    ColorModel cm = src.getColorModel();
    boolean isAlphaPremultiplied = cm.isAlphaPremultiplied();
    // copyData(null) allocates a new raster holding a copy of the pixels, so filtering into the
    // result leaves src unchanged; the colour model object is shared.
    WritableRaster raster = src.copyData(null);
    return new BufferedImage(cm, raster, isAlphaPremultiplied, null);
  }
}

/*
 * Maps regular point lattices onto quadrilaterals and samples byte bitmaps at arbitrary point
 * positions. warpToQuad and warpToQuadInclusive lay out a lattice over a scaled rectangle and pass
 * every point through a transform built from that rectangle and a target quad. sampleBilinear and
 * sampleNearest then read a source bitmap at such points. The remaining builders produce the plain
 * lattices: centres, offsets, or the centres of existing cell bounds.
 */
package com.aspose.barcode.internal.binarize;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.bitmap3.ComplexBitmap;
import com.aspose.barcode.internal.bitmap3.VectorGrid;
import com.aspose.barcode.internal.binarization.Quadrilateral;
import com.aspose.barcode.internal.binarization.Warper;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.PointF;

public class ImageWarper {
  /**
   * Note the argument order h then w. The rectangle is ceil(scale × w) by ceil(scale × h) pixels,
   * and the result holds one transformed point per lattice cell, w by h.
   */
  public static VectorGrid warpToQuad(Quadrilateral wedge, int h, int w, double scale, double xshift, double yshift) {
    int piw = (int) MathUtil.ceil(scale * w);
    int pih = (int) MathUtil.ceil(scale * h);
    Quadrilateral dedge = new Quadrilateral(new PointF(0.0f, 0.0f), new PointF(piw - 1, 0.0f), new PointF(piw - 1, pih - 1), new PointF(0.0f, pih - 1));
    Warper.Matrix map = new Warper.Matrix(dedge, wedge);
    VectorGrid d = buildCenterGrid(h, w, scale, xshift, yshift);
    VectorGrid o = new VectorGrid(w, h);
    for (int y = 0; y < d.height; y++) {
      for (int x = 0; x < d.width; x++) {
        o.setElement(x, y, map.apply(d.getElement(x, y)));
      }
    }
    return o;
  }

  public static VectorGrid warpToQuadInclusive(Quadrilateral wedge, int h, int w, double scale, double xshift, double yshift) {
    // Sizing by (w − 1) plus one makes the last lattice point land on the rectangle's far edge
    // when shifts are zero. For example, w 4 and scale 5 give piw 16 and points 0, 5, 10 and 15.
    int piw = (int) MathUtil.ceil(scale * (w - 1)) + 1;
    int pih = (int) MathUtil.ceil(scale * (h - 1)) + 1;
    Quadrilateral dedge = new Quadrilateral(new PointF(0.0f, 0.0f), new PointF(piw - 1, 0.0f), new PointF(piw - 1, pih - 1), new PointF(0.0f, pih - 1));
    Warper.Matrix map = new Warper.Matrix(dedge, wedge);
    VectorGrid d = buildOffsetGrid(h, w, scale, xshift, yshift);
    VectorGrid o = new VectorGrid(w, h);
    for (int y = 0; y < d.height; y++) {
      for (int x = 0; x < d.width; x++) {
        o.setElement(x, y, map.apply(d.getElement(x, y)));
      }
    }
    return o;
  }

  /**
   Samples the source bitmap at the grid positions with bilinear interpolation; positions outside the source get the background value.
   */
  public static ByteBitmap2 sampleBilinear(ByteBitmap2 src, VectorGrid grid, byte backcol) {
    ByteBitmap2 o = new ByteBitmap2(grid.width, grid.height);
    byte[] outMat = o.data;
    byte[] intMat = src.data;
    int dw = src.width;
    int w = o.width;
    for (int y = 0; y < o.height; y++) {
      for (int x = 0; x < w; x++) {
        PointF d = grid.getElement(x, y);
        // The background value is written first, and it stays for points outside the source.
        outMat[y * w + x] = backcol;
        float a = d.getX();
        float b = d.getY();
        int ai = (int) a;
        int bi = (int) b;
        // Casting to int truncates the fraction, which gives the top-left pixel and the fractional
        // weights.
        if (bi >= 0 && src.height > bi && ai >= 0 && src.width > ai) {
          // Pixels on the last row or column have no right or lower neighbour, so they are copied
          // unblended in the else branch.
          if (src.height - 1 > bi && src.width - 1 > ai) {
            int i = bi * dw + ai;
            // Masking with 255 reads the bytes as unsigned 0 to 255.
            float oul = (255 & intMat[i]);
            float our = (255 & intMat[i + 1]);
            float odl = (255 & intMat[i + dw]);
            float odr = (255 & intMat[i + dw + 1]);
            float wa = a - ai;
            float nwa = 1f - wa;
            float wa2 = b - bi;
            float nwa2 = 1f - wa2;
            // Blends the four neighbours, adding 0.5 to round on the cast. For example, a = 2.25
            // and b = 3.5 weight the right pixels by 0.25 and the lower pixels by 0.5.
            float o2 = oul * nwa * nwa2 + our * wa * nwa2 + odl * wa2 * nwa + wa * odr * wa2 + 0.5f;
            if (o2 < 0) o2 = 0;
            if (255 < o2) o2 = 255;
            outMat[y * w + x] = (byte) o2;
          } else {
            outMat[y * w + x] = intMat[bi * dw + ai];
          }
        }
      }
    }
    return o;
  }

  public static ByteBitmap2 sampleNearest(ByteBitmap2 src, VectorGrid d, byte backcol) {
    // Picks the pixel under the truncated coordinates; the constructor pre-fills the background.
    ByteBitmap2 o = new ByteBitmap2(d.width, d.height, backcol);
    for (int y = 0; y < d.height; y++) {
      for (int x = 0; x < d.width; x++) {
        PointF e = d.getElement(x, y);
        int ix = (int) e.getX();
        int iy = (int) e.getY();
        if (iy >= 0 && src.height > iy && ix >= 0 && src.width > ix) o.setCell(x, y, src.getCell(ix, iy));
      }
    }
    return o;
  }

  /**
   * Each point is the cell bounds' origin plus half its size, rounded half up.
   */
  public static VectorGrid cellCenters(ComplexBitmap bm) {
    VectorGrid o = new VectorGrid(bm.width, bm.height);
    for (int x = 0; x < o.width; x++) {
      for (int y = 0; y < o.height; y++) {
        Bounds rect = bm.getCell(x, y);
        int shiftX = (int) (rect.getWidth() / 2.0f + 0.5f);
        int shiftY = (int) (rect.getHeight() / 2.0f + 0.5f);
        o.setElement(x, y, new PointF(rect.getX() + shiftX, rect.getY() + shiftY));
      }
    }
    return o;
  }

  /**
   * Places each point at the centre of a psize square, offset by the shifts.
   */
  public static VectorGrid buildCenterGrid(int h, int w, double psize, double xshift, double yshift) {
    VectorGrid o = new VectorGrid(w, h);
    double hs = psize / 2;
    for (int y = 0; y < o.height; y++) {
      for (int x = 0; x < o.width; x++) o.setElement(x, y, new PointF((float) (x * psize + hs + xshift), (float) (y * psize + hs + yshift)));
    }
    return o;
  }

  /**
   * Places each point at a square's top-left corner, offset by the shifts.
   */
  public static VectorGrid buildOffsetGrid(int h, int w, double psize, double xshift, double yshift) {
    VectorGrid o = new VectorGrid(w, h);
    for (int y = 0; y < o.height; y++) {
      for (int x = 0; x < o.width; x++) o.setElement(x, y, new PointF((float) (x * psize + xshift), (float) (y * psize + yshift)));
    }
    return o;
  }

  public static VectorGrid buildGrid(int h, int w, int psize, int xshift, int yshift) {
    VectorGrid o = new VectorGrid(w, h);
    // An odd half size is bumped up by one: psize 6 gives 4, while psize 8 keeps 4.
    int hs = psize / 2;
    if (0 != hs % 2) {
      hs++;
    }
    for (int y = 0; y < o.height; y++) {
      for (int x = 0; x < o.width; x++) o.setElement(x, y, new PointF(x * psize + hs + xshift, y * psize + hs + yshift));
    }
    return o;
  }
}

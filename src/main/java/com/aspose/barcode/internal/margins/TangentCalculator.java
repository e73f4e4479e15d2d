/*
 * Computes start and end tangent directions of lines, quadratics and cubics. Each is returned as
 * {startX, startY, endX, endY}. Zero-length control legs fall back to farther points, and a fully
 * degenerate segment ends in lineTangent's fallback to the x direction.
 */
package com.aspose.barcode.internal.margins;

public class TangentCalculator {
   public float[] lineTangent(float p1x, float p1y, float p2x, float p2y) {
      float dx = p2x - p1x;
      float dy = p2y - p1y;
      // A zero-length segment falls back to the x direction.
      if (dx == 0.0F && dy == 0.0F) {
         dx = 1.0F;
      }

      // A straight line has the same direction at both ends, so the vector is repeated. For
      // example, (1,1) to (4,5) gives {3,4,3,4}.
      return new float[]{dx, dy, dx, dy};
   }

   public float[] quadTangent(float p1x, float p1y, float cx, float cy, float p2x, float p2y) {
      float[] pts = new float[]{p1x, p1y, cx, cy, p2x, p2y, 0.0F, 0.0F};
      float v1x = pts[2] - pts[0];
      float v1y = pts[3] - pts[1];
      float v2x = pts[4] - pts[2];
      float v2y = pts[5] - pts[3];
      // A degenerate control leg uses the chord from start to end.
      if (v1x == 0.0F && v1y == 0.0F || v2x == 0.0F && v2y == 0.0F) {
         v1x = v2x = pts[4] - pts[0];
         v1y = v2y = pts[5] - pts[1];
      }

      // If all three points coincide, the chord is zero too. The call then passes p1 as both ends,
      // giving {1,0,1,0}. For p1=(0,0), c=(0,0) and p2=(4,2), both legs become (4,2).
      return v1x == 0.0F && v1y == 0.0F?this.lineTangent(p1x, p1y, pts[0], pts[1]):new float[]{v1x, v1y, v2x, v2y};
   }

   /**
    * The start vector runs from p1 toward c1, then c2, then p2. The end vector runs from c2 to p2,
    * then from c1, then from p1.
    */
   public float[] cubicTangent(float p1x, float p1y, float c1x, float c1y, float c2x, float c2y, float p2x, float p2y) {
      float[] pts = new float[]{p1x, p1y, c1x, c1y, c2x, c2y, p2x, p2y};
      float v1x = pts[2] - pts[0];
      float v1y = pts[3] - pts[1];
      float v2x = pts[6] - pts[4];
      float v2y = pts[7] - pts[5];
      boolean zeroFirst = v1x == 0.0F && v1y == 0.0F;
      boolean zeroLast = v2x == 0.0F && v2y == 0.0F;
      // Coincident control points are skipped to find a usable direction.
      if (zeroFirst) {
         v1x = pts[4] - pts[0];
         v1y = pts[5] - pts[1];
         if (v1x == 0.0F && v1y == 0.0F) {
            v1x = pts[6] - pts[0];
            v1y = pts[7] - pts[1];
         }
      }

      // The end tangent falls back the same way, now measured into p2.
      if (zeroLast) {
         v2x = pts[6] - pts[2];
         v2y = pts[7] - pts[3];
         if (v2x == 0.0F && v2y == 0.0F) {
            v2x = pts[6] - pts[0];
            v2y = pts[7] - pts[1];
         }
      }

      // Only the start vector is checked here. When all four points coincide, the line fallback
      // gives {1,0,1,0}.
      return v1x == 0.0F && v1y == 0.0F?this.lineTangent(p1x, p1y, pts[0], pts[1]):new float[]{v1x, v1y, v2x, v2y};
   }
}

/*
 * Interface through which LineCapFactory's shape builders emit outline geometry. Append methods
 * add forward segments, and appendReverse methods add segments to be traversed backwards; in
 * AbstractPathBuilder the prev coordinates become their end point. finish separates figures.
 */
package com.aspose.barcode.internal.stroke;

import com.aspose.barcode.internal.drawing3.PointF;

public interface PathBuilder {
   void moveTo(float x, float y);

   void prependLineTo(float x, float y);

   void appendMoveTo(float x, float y);

   void appendLineTo(float x, float y);

   void appendQuadTo(float prevX, float prevY, float midX, float midY, float x, float y);

   void appendCubicTo(float prevX, float prevY, float x1, float y1, float x2, float y2, float x, float y);

   void appendReverseLineTo(float x, float y);

   void appendReverseQuadTo(float prevX, float prevY, float midX, float midY, float x, float y);

   void appendReverseCubicTo(float prevX, float prevY, float x1, float y1, float x2, float y2, float x, float y);

   void finish();

   void drawStroke(PointF ptPrev, PointF ptBegin, PointF pt1, PointF pt2, PointF ptEnd, PointF ptNext);

   StrokeFigure firstFigure();

   StrokeFigure lastFigure();
}

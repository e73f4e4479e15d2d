/*
 * Contract for a measured text run: draw it at a point, outline it under a matrix, and report its
 * horizontal advance.
 */
package com.aspose.barcode.internal.glyphs;

import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing4.Matrix;

import java.awt.Shape;

public interface TextRun 
{		
	void draw2(GraphicsCanvas canvas, float x, float y);
		
	Shape getOutline2(Matrix matrix);
		
	float getAdvance();

}

package com.aspose.barcode.internal.ellipse;

import com.aspose.barcode.internal.binarization.Quadrilateral;
import com.aspose.barcode.internal.binarization.Warper;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.IntPoint;

/**
 * A symbol image with its binarized mask (may be null), the symbol centre, the finder size in
 * pixels and the transform from source image coordinates to this image.
 */
public class SymbolSample {
	public ByteBitmap2 image;
	public ByteBitmap2 mask;
	public IntPoint center;
	public float step;
	public Warper.Matrix transform;

	public SymbolSample(ByteBitmap2 image, ByteBitmap2 mask, IntPoint center, float step, Warper.Matrix transform) {
		this.image = image;
		this.mask = mask;
		this.center = center;
		this.step = step;
		this.transform = transform;
	}

	/** The square around the centre whose side is factor times the finder size. */
	public Quadrilateral corners(float factor) {
		// h is half the side. With step 10 and factor 3 the side is 30, and the corners lie 15
		// either way of the centre.
		float h = step * factor / 2;
		float x = center.getX(), y = center.getY();
		return new Quadrilateral(new PointF(x - h, y - h), new PointF(x + h, y - h), new PointF(x + h, y + h), new PointF(x - h, y + h));
	}

	/** The image border moved inward by the given margin. */
	public Quadrilateral getQuad(int margin) {
		// The right and bottom edges use the last pixel index. Margin 2 on a 100x80 image gives
		// (2,2) to (97,77). Corners run in the same order as in corners().
		int r = image.width - 1 - margin, b = image.height - 1 - margin;
		return new Quadrilateral(new PointF(margin, margin), new PointF(r, margin), new PointF(r, b), new PointF(margin, b));
	}
}

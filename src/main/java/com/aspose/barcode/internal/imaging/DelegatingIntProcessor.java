/*
 * Wraps a PixelRenderer and forwards 32-bit pixel rendering to it after checking the arguments.
 * render accepts only a request for the whole rectangle, with start at the rectangle's location
 * and end at its right-bottom corner, and a pixel array at least as long as width times height.
 * Chains of these processors are collapsed, so the innermost renderer that is not such a processor
 * does the work.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.rendering3.PixelRenderer;
import com.aspose.barcode.internal.util.BitUtil;

public class DelegatingIntProcessor
		extends DisposableBase
		implements PixelRenderer {

	public final PixelRenderer getInner() {
		return inner;
	}
	private final PixelRenderer inner;

	public final RasterImage2 getSurface() {
		return surface;
	}
	private final RasterImage2 surface;

	public DelegatingIntProcessor(RasterImage2 surface, PixelRenderer inner) {
		this.inner = inner;
		this.surface = surface;
		initialize();
	}

	@Override
	public final void render(Bounds bounds, int[] pixels, IntPoint start, IntPoint end) {
		if (pixels == null) {
			throw new ArgumentNullException("pixels");
		}

		if (IntPoint.isNotEqual(start, bounds.getLocation())) {
			throw new ArgumentOutOfRangeException("start",
					"Start point should correspond to rectangle location. Other values currently not supported.");
		}

		if (IntPoint.isNotEqual(end, new IntPoint(bounds.getRight(), bounds.getBottom()))) {
			throw new ArgumentOutOfRangeException("end",
					"End point should correspond to rectangle right bottom point. Other values currently not supported.");
		}

		// Example: a 4 by 5 rectangle needs at least 20 ints; a longer array passes, and a 19-long
		// one throws.
		int count = bounds.getWidth() * bounds.getHeight();
		if (pixels.length < count) {
			throw new ArgumentOutOfRangeException("pixels", StringUtil.concat(
					new String[] { "The pixels array cannot have less values than specified rectangle. Expected at least ",
							Int32Utils.toString(count), " integer values." }));
		}

		// Skip over nested delegating processors to reach the actual renderer.
		PixelRenderer inner = this.inner;
		// With A wrapping B wrapping renderer R, the loop lands on R, so B's own checks are not
		// run again.
		while (BitUtil.is(inner, DelegatingIntProcessor.class)) {
			inner = BitUtil.as(inner, DelegatingIntProcessor.class).inner;
		}

		inner.render(bounds.copy(), pixels,
				start.copy(),
				end.copy());
	}

	@Override
	protected void onDispose() {
		super.onDispose();
	}

	private void initialize() {
	}
}

/*
 * Forwards 64-bit rendering to a wrapped LongArrayRenderer and refuses the 32-bit overload. The
 * long render accepts only a request for the whole rectangle, with start at its location and end
 * at its right-bottom corner, and a values array of at least width times height entries. It then
 * hands the call to the innermost renderer that is not itself a DelegatingLongProcessor.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.rendering3.LongArrayRenderer;
import com.aspose.barcode.internal.util.BitUtil;

public class DelegatingLongProcessor
		extends DisposableBase
		implements LongArrayRenderer {

	private final LongArrayRenderer inner;

	private final RasterImage2 surface;

	public DelegatingLongProcessor(RasterImage2 surface, LongArrayRenderer inner) {
		this.inner = inner;
		this.surface = surface;
		initialize();
	}

	@Override
	public final void render(Bounds bounds, int[] pixels, IntPoint start, IntPoint end) {
		// Always throws, naming the runtime class in the message, so callers holding this as a
		// LongArrayRenderer must use the long overload.
		throw new NotSupportedException(StringUtil.concat(new String[] { "The processor ",
				TypeUtils.getTypeOf(this).getName(), " doesn't work with 32-bit data." }));
	}

	@Override
	public final void render(Bounds bounds, long[] values, IntPoint start, IntPoint end) {
		if (values == null) {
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

		// Example: a 3 by 3 rectangle needs at least 9 longs.
		int count = bounds.getWidth() * bounds.getHeight();
		if (values.length < count) {
			throw new ArgumentOutOfRangeException("pixels", StringUtil.concat(
					new String[] { "The pixels array cannot have less values than specified rectangle. Expected at least ",
							Int32Utils.toString(count), " integer values." }));
		}

		// Skip over nested delegating processors to reach the actual renderer.
		LongArrayRenderer inner = this.inner;
		// The loop stops at the first inner renderer that is not a DelegatingLongProcessor, and
		// that renderer receives the call.
		while (BitUtil.is(inner, DelegatingLongProcessor.class)) {
			inner = BitUtil.as(inner, DelegatingLongProcessor.class).inner;
		}

		inner.render(bounds.copy(), values,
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

/*
 * Searches segments from last added to first, trying every segment's fill before any stroke, so a
 * later fill wins over an earlier one and strokes match only where no fill does; returns null when
 * nothing matches.
 */
package com.aspose.barcode.internal.nnu;

import com.aspose.barcode.internal.gradientargs.GradientArgs;

import java.util.ListIterator;

public class SimpleOutline extends OutlineBase {

	@Override
	public GradientArgs hitTest(float x, float y) {
		for (ListIterator<GradientArgs> iterator = segments.listIterator(segments.size())
				; iterator.hasPrevious()
				; ) {
			GradientArgs segment = iterator.previous();
			if (segment.hitTestFill(x, y))
				return segment;
		}
		for (ListIterator<GradientArgs> iterator = segments.listIterator(segments.size())
				; iterator.hasPrevious()
				; ) {
			GradientArgs segment = iterator.previous();
			if (segment.hitTestStroke(x, y))
				return segment;
		}
		return null;
	}

}

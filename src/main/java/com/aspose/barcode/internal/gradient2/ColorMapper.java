/*
 * Contract that maps a pixel and its gradient geometry to a color, where null means no color.
 */
package com.aspose.barcode.internal.gradient2;

import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.gradientargs.GradientArgs;

public interface ColorMapper<T extends GradientArgs> {
	ArgbColor colorAt(float x, float y, T gradientArgs);
}

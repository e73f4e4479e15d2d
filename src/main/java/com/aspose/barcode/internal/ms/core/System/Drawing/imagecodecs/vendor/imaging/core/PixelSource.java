/*
 * Abstract source whose subclasses supply pixels as an OffsetStream through getPixels.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

/**
 * Pixels calculation source.
 *
 */
public abstract class PixelSource {
	public abstract OffsetStream getPixels();
}

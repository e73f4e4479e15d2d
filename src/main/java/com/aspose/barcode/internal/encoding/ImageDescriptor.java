package com.aspose.barcode.internal.encoding;

/**
 * Size, object count and resolution of the picture that StreamEncoder writes.
 */
public class ImageDescriptor {
	public int width;
	public int height;
	public int zoom;
	public int dpi;

	/**
	 * Stores the values as given; no range or sign is checked.
	 */
	public ImageDescriptor(int width, int height, int zoom, int dpi) {
		this.width = width;
		this.height = height;
		this.zoom = zoom;
		this.dpi = dpi;
	}
}

package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.rendercallbacks.BlockTransformer;
import com.aspose.barcode.internal.rendercallbacks.ChannelMerger;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;

/**
 * Image settings object used to store image properties.
 */
public class ImageSettings {
	private GeometryInfo pixelFormat;
	private int width;
	private ChannelMerger colorMap;
	private BlockTransformer buffer;
	private int dpiX;
	private int dpiY;
	private PixelFormat encoder;

	/** Gets or sets the encoder; a null value is rejected. */

	public PixelFormat getEncoder() {
		// This returns null until setEncoder is called, since the field starts unset.
		return encoder;
	}

	/**
	 * Only the encoder rejects null. The other setters store whatever they are given without
	 * checks.
	 */
	public void setEncoder(PixelFormat value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		this.encoder = value;
	}

	/** 
	            Gets or sets the image pixel format.
	 */

	public GeometryInfo getPixelFormat() {
		return pixelFormat;
	}

	public void setPixelFormat(GeometryInfo value) {
		this.pixelFormat = value;
	}

	/** 
	            Gets or sets the image width.
	 */

	public int getWidth() {
		return width;
	}

	/**
	 * The width is stored as given, so zero or a negative value is kept unchanged.
	 */
	public void setWidth(int value) {
		this.width = value;
	}

	/** 
	            Gets or sets the image color map.
	 */

	public ChannelMerger getColorMap() {
		return colorMap;
	}

	public void setColorMap(ChannelMerger value) {
		this.colorMap = value;
	}

	/** 
	            Gets or sets the image frame buffer.
	 */

	public BlockTransformer getBuffer() {
		return buffer;
	}

	public void setBuffer(BlockTransformer value) {
		this.buffer = value;
	}

	/** 
	            Gets or sets the horizontal image dpi resolution.
	 */

	public int getDpiX() {
		return dpiX;
	}

	/**
	 * The dpi values have no range check. Zero or a negative value is kept as is, for both axes.
	 */
	public void setDpiX(int value) {
		this.dpiX = value;
	}

	/** 
	            Gets or sets the vertical image dpi resolution.
	 */

	public int getDpiY() {
		return dpiY;
	}

	public void setDpiY(int value) {
		this.dpiY = value;
	}
	//ImageSettings
}

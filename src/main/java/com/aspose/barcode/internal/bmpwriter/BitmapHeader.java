/*
 * Holds the header values a bitmap writer needs: size, bit depth, colour type, filter and
 * interlace settings, resolution, palette, and optional transparent, background and gamma values.
 * They are filled through setters or copied from a PngImageInfo by the constructor. The colour
 * type picks the channel count, and with the bit depth it drives the byte sizes from getStride and
 * getBytesPerPixel.
 */
package com.aspose.barcode.internal.bmpwriter;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.runtime.Operators;
import com.aspose.barcode.internal.tiff4.PngImageInfo;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;

/**
 * Для внутреннего использования
 */
public class BitmapHeader {
	/**
	 * Stays 0 until set; getStride takes its width as an argument and does not read this field.
	 */
	private int width = 0;
	private byte bitDepth;
	private int colorType;
	private int filterMethod;
	private boolean interlaced;
	private int compressionLevel;
	private GeometryInfo palette;
	private boolean hasResolution;
	private double horizontalResolution;
	private double verticalResolution;
	private long dataOffset;
	private long height;
	/**
	 * Stays 0 until a caller sets it; the constructor does not derive it from the palette.
	 */
	private int paletteCount = 0;
	private boolean flagged;
	private byte interlaceMethod;
	private boolean hasTransparentColor;
	private int transparentColor;
	private boolean hasBackgroundColor;
	private int backgroundColor;
	private boolean hasGamma;
	private int gamma;

	public BitmapHeader() {
	}

	/**
	 * The scale values are copied only when present.
	 */
	public BitmapHeader(PngImageInfo pvt) {
		this.setColorType(pvt.getColorType());
		this.setBitDepth(pvt.getBitDepth());
		this.filterMethod = pvt.getFilterType();
		// hasResolution is true exactly when getFilter returns non-null, so it tells readers
		// whether the two DPI fields hold copied values or their default 0.
		this.setHasResolution(pvt.getFilter() != null);
		if (pvt.getFilter() != null) {
			this.verticalResolution = pvt.getFilter().getDpiY();
			this.horizontalResolution = pvt.getFilter().getDpiX();
		}

		// interlaceMethod becomes 1 for an interlaced source and 0 otherwise.
		this.interlaceMethod = Operators.castToByte(Integer.valueOf(pvt.getInterlaced() ? 1 : 0), 9);
		this.palette = pvt.getTransform();
		this.compressionLevel = pvt.getCompressionLevel();
		this.setPalette(pvt.getTransform());
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int value) {
		this.width = value;
	}

	public byte getBitDepth() {
		return bitDepth;
	}

	public void setBitDepth(byte value) {
		this.bitDepth = value;
	}

	public int getColorType() {
		return colorType;
	}

	public void setColorType(int value) {
		this.colorType = value;
	}

	/**
	 * The codes match the PNG colour types: grayscale and indexed give 1 sample (indexed stores
	 * one palette index), truecolor 3, and alpha adds one more, giving 2 and 4. Any other value
	 * throws ArgumentOutOfRangeException; the default colorType 0 counts as grayscale.
	 */
	public int getChannels() {
		switch (this.getColorType()) {
			case ColorType.GRAYSCALE:
				return 1;
			case ColorType.TRUECOLOR:
				return 3;
			case ColorType.INDEXED_COLOR:
				return 1;
			case ColorType.GRAYSCALE_WITH_ALPHA:
				return 2;
			case ColorType.TRUECOLOR_WITH_ALPHA:
				return 4;
		}

		throw new ArgumentOutOfRangeException();
	}

	public boolean isInterlaced() {
		return interlaced;
	}

	public void setInterlaced(boolean value) {
		this.interlaced = value;
	}

	public long getDataOffset() {
		return dataOffset;
	}

	public void setDataOffset(long value) {
		this.dataOffset = value;
	}

	public double getHorizontalResolution() {
		return horizontalResolution;
	}

	public void setHorizontalResolution(double value) {
		this.horizontalResolution = value;
	}

	public byte getInterlaceMethod() {
		return interlaceMethod;
	}

	public void setInterlaceMethod(byte value) {
		this.interlaceMethod = value;
	}

	public GeometryInfo getPalette() {
		return palette;
	}

	public void setPalette(GeometryInfo value) {
		this.palette = value;
	}

	public int getFilterMethod() {
		return filterMethod;
	}

	public void setFilterMethod(int value) {
		this.filterMethod = value;
	}

	public int getPaletteCount() {
		return paletteCount;
	}

	public void setPaletteCount(int value) {
		this.paletteCount = value;
	}

	public double getVerticalResolution() {
		return verticalResolution;
	}

	public void setVerticalResolution(double value) {
		this.verticalResolution = value;
	}

	public long getHeight() {
		return height;
	}

	public void setHeight(long value) {
		this.height = value;
	}

	public boolean hasResolution() {
		return hasResolution;
	}

	public void setHasResolution(boolean value) {
		this.hasResolution = value;
	}

	public boolean isFlagged() {
		return flagged;
	}

	public void setFlagged(boolean value) {
		this.flagged = value;
	}

	public int getCompressionLevel() {
		return compressionLevel;
	}

	public void setCompressionLevel(int value) {
		this.compressionLevel = value;
	}

	public boolean hasTransparentColor() {
		return hasTransparentColor;
	}

	public void setHasTransparentColor(boolean value) {
		this.hasTransparentColor = value;
	}

	public int getTransparentColor() {
		return transparentColor;
	}

	public void setTransparentColor(int value) {
		this.transparentColor = value;
	}

	public boolean hasBackgroundColor() {
		return hasBackgroundColor;
	}

	public void setHasBackgroundColor(boolean value) {
		this.hasBackgroundColor = value;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(int value) {
		this.backgroundColor = value;
	}

	public void setHasGamma(boolean value) {
		this.hasGamma = value;
	}

	public void setGamma(int value) {
		this.gamma = value;
	}

	/**
	 * Bits per row are bitDepth × channels × width; dividing by 8 and rounding up counts a partial
	 * last byte. Example: 1-bit grayscale at width 10 is 10 bits, 1.25, so 2 bytes; 8-bit
	 * truecolor at width 10 is 240 bits, 30 bytes. Throws like getChannels for an unknown colour
	 * type.
	 */
	public int getStride(int width) {
		return Operators.castToInt32(MathUtil.ceiling(Operators.castToInt32(Byte.valueOf(this.getBitDepth()), 6)
				* this.getChannels() * width / 8.0), 14);
	}

	/**
	 * Rounds down instead: 8-bit truecolor with alpha gives 32 >> 3 = 4, but a depth under 8 with
	 * one channel gives 0, so sub-byte formats need getStride.
	 */
	public int getBytesPerPixel() {
		return (Operators.castToInt32(this.getBitDepth(), 6) * this.getChannels()) >> 3;
	}
}

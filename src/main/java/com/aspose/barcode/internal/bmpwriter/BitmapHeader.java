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
	private int width = 0;
	private byte bitDepth;
	private int colorType;
	private int filterMethod;
	private boolean interlaced;
	private int unitCount;
	private GeometryInfo geometry;
	private boolean hasCoords;
	private double xScale;
	private double yScale;
	private long dataOffset;
	private long dataLength;
	private int paletteCount = 0;
	private boolean flagged;
	private byte flags;

	public BitmapHeader() {
	}

	/**
	 * The scale values are copied only when present. The geometry is set from getGeometry and then
	 * overwritten by getTargetGeometry.
	 */
	public BitmapHeader(PngImageInfo pvt) {
		this.setColorType(pvt.getColorType());
		this.filterMethod = pvt.getFilterMethod();
		this.setHasCoords(pvt.getScale() != null);
		if (pvt.getScale() != null) {
			this.yScale = pvt.getScale().getY();
			this.xScale = pvt.getScale().getX();
		}

		// Stores 1 when the source has flags and 0 otherwise.
		this.flags = Operators.castToByte(Integer.valueOf(pvt.hasFlags() ? 1 : 0), 9);
		this.geometry = pvt.getGeometry();
		this.unitCount = pvt.getUnitCount();
		this.setGeometry(pvt.getTargetGeometry());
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
	 * Number of samples per pixel for each colour type. Any other value throws
	 * ArgumentOutOfRangeException.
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

	public double getXScale() {
		return xScale;
	}

	public void setXScale(double value) {
		this.xScale = value;
	}

	public byte getFlags() {
		return flags;
	}

	public void setFlags(byte value) {
		this.flags = value;
	}

	public GeometryInfo getGeometry() {
		return geometry;
	}

	public void setGeometry(GeometryInfo value) {
		this.geometry = value;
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

	public double getYScale() {
		return yScale;
	}

	public void setYScale(double value) {
		this.yScale = value;
	}

	public long getDataLength() {
		return dataLength;
	}

	public void setDataLength(long value) {
		this.dataLength = value;
	}

	public boolean hasCoords() {
		return hasCoords;
	}

	public void setHasCoords(boolean value) {
		this.hasCoords = value;
	}

	public boolean isFlagged() {
		return flagged;
	}

	public void setFlagged(boolean value) {
		this.flagged = value;
	}

	public int getUnitCount() {
		return unitCount;
	}

	public void setUnitCount(int value) {
		this.unitCount = value;
	}

	/**
	 * Rounds partial bytes up, e.g. 1-bit grayscale, width 10: 10 bits become 2 bytes; 8-bit RGBA,
	 * width 3: 12 bytes.
	 */
	public int getRowBytes(int width) {
		return Operators.castToInt32(MathUtil.ceiling(Operators.castToInt32(Byte.valueOf(this.getBitDepth()), 6)
				* this.getChannels() * width / 8.0), 14);
	}

	/**
	 * Rounds down, so depths below 8 bits give 0, e.g. 1-bit grayscale gives 0 and 16-bit
	 * truecolor gives 6.
	 */
	public int getBytesPerPixel() {
		return (Operators.castToInt32(this.getBitDepth(), 6) * this.getChannels()) >> 3;
	}
}

package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.jpeg7.IntMath;

/**
 * Plain mutable holder for one scan's geometry. Only computeScaling derives values; every other
 * field is stored exactly as set.
 */
public class ChannelLayout
{
	/**
	 Horizontal resolution (width in pixels)
	*/
	private int horizontalResolution;
	/**
	 Horizontal resolution (width in pixels)
	*/
	public final int getHorizontalResolution()
	{
		return horizontalResolution;
	}
	public final void setHorizontalResolution(int value)
	{
		horizontalResolution = value;
	}
	/**
	 Vertical resolution (height in pixels)
	*/
	private int verticalResolution;
	/**
	 Vertical resolution (height in pixels)
	*/
	public final int getVerticalResolution()
	{
		return verticalResolution;
	}
	public final void setVerticalResolution(int value)
	{
		verticalResolution = value;
	}
	/**
	 The total number of samples per row, including those
	 in the "off to the right" area that just exists as a result of block rounding.
	*/
	private int stride;
	/**
	 The total number of samples per row, including those
	 in the "off to the right" area that just exists as a result of block rounding.
	*/
	public final int getStride()
	{
		return stride;
	}
	public final void setStride(int value)
	{
		stride = value;
	}
	/**
	 The number of components (aka channels, planes, channels)
	*/
	private int componentCount;
	/**
	 The number of components (aka channels, planes, channels)
	*/
	public final int getComponentCount()
	{
		return componentCount;
	}
	public final void setComponentCount(int value)
	{
		componentCount = value;
	}
	/**
	 The number of blocks that span a horizontal scanline (or MCU row)
	*/
	private int blockWidth;
	/**
	 The number of blocks that span a horizontal scanline (or MCU row)
	*/
	public final int getBlockWidth()
	{
		return blockWidth;
	}
	public final void setBlockWidth(int value)
	{
		blockWidth = value;
	}
	/**
	 The number of blocks that span a vertical scanline (or MCU column)
	*/
	private int blockHeight;
	/**
	 The number of blocks that span a vertical scanline (or MCU column)
	*/
	public final int getBlockHeight()
	{
		return blockHeight;
	}
	public final void setBlockHeight(int value)
	{
		blockHeight = value;
	}
	/**
	 The total number of Minimal Coded Units (MCUs) in the scan.
	*/
	private int mcuCount;
	/**
	 The total number of Minimal Coded Units (MCUs) in the scan.
	*/
	public final int getMcuCount()
	{
		return mcuCount;
	}
	public final void setMcuCount(int value)
	{
		mcuCount = value;
	}
	/**
	 The header contain information about the frame (e.g. dimensions, precision)
	*/
	private SegmentHeader header;
	/**
	 The header contain information about the frame (e.g. dimensions, precision)
	*/
	public final SegmentHeader getHeader()
	{
		return header;
	}
	public final void setHeader(SegmentHeader value)
	{
		header = value;
	}
	/**
	 The index of the scan that this data belongs to.
	*/
	private int scanIndex = 0;
	/**
	 The index of the scan that this data belongs to.
	*/
	public final int getScanIndex()
	{
		return scanIndex;
	}
	public final void setScanIndex(int value)
	{
		scanIndex = value;
	}
	/**
	 The scaling factor of each component with respect to the full size
	*/
	private byte[] horizontalSamples;
	/**
	 The scaling factor of each component with respect to the full size
	*/
	public final byte[] getHorizontalSamples()
	{
		return horizontalSamples;
	}
	public final void setHorizontalSamples(byte[] value)
	{
		horizontalSamples = value;
	}
	/**
	 The scaling factor of each component with respect to the full size
	*/
	private byte[] verticalSamples;
	/**
	 The scaling factor of each component with respect to the full size
	*/
	public final byte[] getVerticalSamples()
	{
		return verticalSamples;
	}
	public final void setVerticalSamples(byte[] value)
	{
		verticalSamples = value;
	}
	/**
	 The maximum horizontal scaling factor of the components in the scan
	*/
	private byte maxHorizontalSample;
	/**
	 The maximum horizontal scaling factor of the components in the scan
	*/
	public final byte getMaxHorizontalSample()
	{
		return maxHorizontalSample;
	}
	public final void setMaxHorizontalSample(byte value)
	{
		maxHorizontalSample = value;
	}
	/**
	 The maximum vertical scaling factor of the components in the scan
	*/
	public byte maxVerticalSample;
	/**
	 The maximum vertical scaling factor of the components in the scan
	*/
	public final byte getMaxVerticalSample()
	{
		return maxVerticalSample;
	}
	public final void setMaxVerticalSample(byte value)
	{
		maxVerticalSample = value;
	}
	/**
	 The horizontal resolution of each component (same as PixelWidth for components with a horizontal factor = MaxHorizontalSample)
	*/
	private int[] horizontalScaled;
	/**
	 The horizontal resolution of each component (same as PixelWidth for components with a horizontal factor = MaxHorizontalSample)
	*/
	public final int[] getHorizontalScaled()
	{
		return horizontalScaled;
	}
	public final void setHorizontalScaled(int[] value)
	{
		horizontalScaled = value;
	}
	/**
	 The vertical resolution of each component (same as PixelHeight for components with a vertical factor = MaxVerticalSample)
	*/
	private int[] verticalScaled;
	/**
	 The vertical resolution of each component (same as PixelHeight for components with a vertical factor = MaxVerticalSample)
	*/
	public final int[] getVerticalScaled()
	{
		return verticalScaled;
	}
	public final void setVerticalScaled(int[] value)
	{
		verticalScaled = value;
	}
	/**
	 * Fills the max sampling factors and each entry's scaled width and height. Sampling arrays are
	 * indexed by component, so both arrays need at least getComponentCount() entries.
	 */
	public final void computeScaling()
	{
		int maxH = 0;
		int maxV = 0;
		// Factors are read as unsigned bytes (& 0xFF), so a stored byte of 0x80 counts as 128, not
		// -128.
		for (int index = 0; index < getComponentCount(); index++)
		{
			if ((getHorizontalSamples()[index] & 0xFF) > maxH)
			{
				maxH = getHorizontalSamples()[index] & 0xFF;
			}
			if ((getVerticalSamples()[index] & 0xFF) > maxV)
			{
				maxV = getVerticalSamples()[index] & 0xFF;
			}
		}
		// The maxima are narrowed back to byte. The getters return signed bytes, so callers must
		// mask with 0xFF again.
		setMaxHorizontalSample((byte)maxH);
		setMaxVerticalSample((byte)maxV);
		setHorizontalScaled(new int[getComponentCount()]);
		setVerticalScaled(new int[getComponentCount()]);
		// Rounds up, so a partial sample still gets a column. Example: factor 1, max 2, width 101
		// gives ceilDiv(101, 2) = 51. A max of 0 (all factors zero) divides by zero.
		for (int index = 0; index < getComponentCount(); index++)
		{
			getHorizontalScaled()[index] = IntMath.ceilDiv((getHorizontalSamples()[index] & 0xFF) * getHorizontalResolution(), maxH);
			getVerticalScaled()[index] = IntMath.ceilDiv((getVerticalSamples()[index] & 0xFF) * getVerticalResolution(), maxV);
		}
	}
	private int bitDepth;
	private int spectralStart;
	private int spectralEnd;
	private int dataSize;
	private int packingMode;
	private JpegLsPresetParameters lseMarker;
	public final int getWidth() { return getHorizontalResolution(); }
	public final void setWidth(int value) { setHorizontalResolution(value); }
	public final int getHeight() { return getVerticalResolution(); }
	public final void setHeight(int value) { setVerticalResolution(value); }
	public final int getChannelCount() { return getComponentCount(); }
	public final void setChannelCount(int value) { setComponentCount(value); }
	public final int getBitDepth() { return bitDepth; }
	public final void setBitDepth(int value) { bitDepth = value; }
	public final int getBitsPerSample() { return bitDepth; }
	public final int getPrecision() { return bitDepth; }
	public final void setPrecision(int value) { bitDepth = value; }
	public final byte[] getHScales() { return horizontalSamples; }
	public final void setHScales(byte[] value) { horizontalSamples = value; }
	public final byte[] getSamplingX() { return horizontalSamples; }
	public final byte[] getHorizontalSampling() { return horizontalSamples; }
	public final void setHeader(byte[] value) { horizontalSamples = value; }
	public final byte[] getVScales() { return verticalSamples; }
	public final void setVScales(byte[] value) { verticalSamples = value; }
	public final byte[] getSamplingY() { return verticalSamples; }
	public final byte[] getVerticalSampling() { return verticalSamples; }
	public final void setTrailer(byte[] value) { verticalSamples = value; }
	public final byte getMaxHSampling() { return maxHorizontalSample; }
	public final byte getMaxSamplingX() { return maxHorizontalSample; }
	public final byte getMaxHorizontalSampling() { return maxHorizontalSample; }
	public final byte getMaxVSampling() { return maxVerticalSample; }
	public final byte getMaxSamplingY() { return maxVerticalSample; }
	public final byte getMaxVerticalSampling() { return maxVerticalSample; }
	public final int[] getBlocksWide() { return horizontalScaled; }
	public final int[] getComponentWidths() { return horizontalScaled; }
	public final int[] getLineWidths() { return horizontalScaled; }
	public final int[] getComponents() { return horizontalScaled; }
	public final int[] getLimits() { return horizontalScaled; }
	public final int[] getBlocksHigh() { return verticalScaled; }
	public final int[] getComponentHeights() { return verticalScaled; }
	public final int getSpectralStart() { return spectralStart; }
	public final void setSpectralStart(int value) { spectralStart = value; }
	public final int getSpreadFactor() { return spectralStart; }
	public final void setTileWidth(int value) { spectralStart = value; }
	public final int getSpectralEnd() { return spectralEnd; }
	public final void setSpectralEnd(int value) { spectralEnd = value; }
	public final int getInterleaveMode() { return spectralEnd; }
	public final int getScanMode() { return spectralEnd; }
	public final void setTileHeight(int value) { spectralEnd = value; }
	public final int getDataSize() { return dataSize; }
	public final void setDataSize(int value) { dataSize = value; }
	public final int getPackingMode() { return packingMode; }
	public final JpegLsPresetParameters getLseMarker() { return lseMarker; }
	public final void setLseMarker(JpegLsPresetParameters value) { lseMarker = value; }
	public final void setCompressionFilter(JpegLsPresetParameters value) { lseMarker = value; }
	public final JpegLsPresetParameters getParams() { return lseMarker; }
	public final JpegLsPresetParameters getCodec() { return lseMarker; }
	public final JpegLsPresetParameters getCodingTables() { return lseMarker; }
	public final void prepare() { computeScaling(); }
}

/*
 * Holds per-component settings: identifier, quantization and DC/AC table ids, block geometry and
 * two packed sampling pairs. samplingFactors and packedSampling each pack two 4-bit values into
 * one number, with separate high-nibble and low-nibble accessors built on BitUtil conversions. The
 * two pairs are independent, and no setter keeps them in step. All other fields are plain getters
 * and setters with no validation.
 */
package com.aspose.barcode.internal.jpeg6;

import com.aspose.barcode.internal.util.BitUtil;

public class ComponentInfo {
	public int index;
	public byte samplingFactors;
	private int packedSampling;
	private int quantSelector;
	private byte componentId;
	private int dcTableId;
	private int acTableId;
	private int mcuOffset;
	private int blockOffset;
	private int blockCount;
	private byte quantTableId;
	public int blockWidth;
	public int blockHeight;
	public int blocksPerLine;
	private int blocksPerColumn;
	private int mcuWidth;
	private int mcuHeight;
	private int blocksInMcu;
	private int lastRowBlocks;
	private int lastColumnBlocks;

	public ComponentInfo() {
	}

	/**
	 * Arguments are stored by position, not by their names. samplingFactor becomes the high nibble
	 * of both packed fields, and horizontalBlocks becomes the low nibble of both. verticalBlocks
	 * becomes quantTableId, and the last two arguments become the DC and AC table ids.
	 */
	public ComponentInfo(byte id, byte samplingFactor, byte horizontalBlocks, byte verticalBlocks,
			byte totalWidthInBlocks, byte totalHeightInBlocks) {
		this.componentId = id;
		// setSamplingByte ORs the new high nibble into the existing byte without clearing it, so
		// it must run while samplingFactors still holds its default of 0. setLowNibble then
		// replaces only the low nibble.
		setSamplingByte(samplingFactor);
		setLowNibble(horizontalBlocks);
		this.quantTableId = verticalBlocks;
		// setHorizontalSampling also ORs rather than replaces, so it relies on packedSampling
		// still being 0 at this point. On a non-zero value the old and new bits combine: a high
		// nibble of 1 followed by the value 2 reads back as 3.
		setHorizontalSampling(samplingFactor);
		setVerticalSampling(horizontalBlocks);
		this.dcTableId = totalWidthInBlocks;
		this.acTableId = totalHeightInBlocks;
	}

	public byte getVerticalSampling() {
		// Reads the low four bits of packedSampling. getHorizontalSampling reads the bits above
		// them.
		return BitUtil.toByte((Object) Integer.valueOf(getPackedSampling() & 0xF), 9);
	}

	public void setVerticalSampling(byte value) {
		int currentValue = getPackedSampling();
		// Keeps the high nibble and replaces the low one with the value. The value is not masked
		// to four bits, so a value above 15 also sets high bits.
		currentValue = (currentValue & 0xF0) | BitUtil.toInt(Byte.valueOf(value), 6);
		setPackedSampling(BitUtil.toInt(Byte.valueOf(BitUtil.toByte((Object) Integer.valueOf(currentValue), 9)), 6));
	}

	public byte getHorizontalSampling() {
		// The shift keeps every bit above the low nibble, so for a packed value of 0x21 this
		// returns 2.
		return BitUtil.toByte((Object) Integer.valueOf(getPackedSampling() >> 4), 9);
	}

	public void setHorizontalSampling(byte value) {
		int currentValue = getPackedSampling();
		currentValue = currentValue | (BitUtil.toInt(Byte.valueOf(value), 6) << 4);
		setPackedSampling(BitUtil.toInt(Byte.valueOf(BitUtil.toByte((Object) Integer.valueOf(currentValue), 9)), 6));
	}

	public int getPackedSampling() {
		return this.packedSampling;
	}

	public void setPackedSampling(int packedSampling) {
		this.packedSampling = packedSampling;
	}

	public byte getSamplingHighNibble() {
		// Reads the high nibble of samplingFactors, not of packedSampling.
		return BitUtil.toByte((Object) Integer.valueOf(BitUtil.toInt(Byte.valueOf(samplingFactors), 6) >> 4), 9);
	}

	public void setSamplingByte(byte value) {
		this.samplingFactors = BitUtil.toByte(
				(Object) Integer.valueOf(
						BitUtil.toInt(Byte.valueOf(samplingFactors), 6) | (BitUtil.toInt(Byte.valueOf(value), 6) << 4)),
				9);
	}

	public int getQuantSelector() {
		return quantSelector;
	}

	public void setQuantSelector(int quantSelector) {
		this.quantSelector = quantSelector;
	}

	public byte getComponentId() {
		return componentId;
	}

	public void setComponentId(byte componentId) {
		this.componentId = componentId;
	}

	public int getDcTableId() {
		return dcTableId;
	}

	public void setDcTableId(int dcTableId) {
		this.dcTableId = dcTableId;
	}

	public int getAcTableId() {
		return acTableId;
	}

	public void setAcTableId(int acTableId) {
		this.acTableId = acTableId;
	}

	public int getMcuOffset() {
		return mcuOffset;
	}

	public void setMcuOffset(int mcuOffset) {
		this.mcuOffset = mcuOffset;
	}

	public int getBlockOffset() {
		return blockOffset;
	}

	public void setBlockOffset(int blockOffset) {
		this.blockOffset = blockOffset;
	}

	public byte getLowSampling() {
		// Alias for the low nibble of samplingFactors.
		return getLowNibble();
	}

	public void setLowSampling(byte value) {
		setLowNibble(value);
	}

	public int getBlockCount() {
		return blockCount;
	}

	public void setBlockCount(int blockCount) {
		this.blockCount = blockCount;
	}

	public byte getQuantTableId() {
		return quantTableId;
	}

	public void setQuantTableId(byte quantTableId) {
		this.quantTableId = quantTableId;
	}

	public byte getLowNibble() {
		return BitUtil.toByte((Object) Integer.valueOf(BitUtil.toInt(Byte.valueOf(samplingFactors), 6) & 0x0F), 9);
	}

	public void setLowNibble(byte value) {
		this.samplingFactors = BitUtil.toByte(
				(Object) Integer.valueOf(
						(BitUtil.toInt(Byte.valueOf(samplingFactors), 6) & 0xF0) | BitUtil.toInt(Byte.valueOf(value), 6)),
				9);
	}

	public byte getId() { return getComponentId(); }
	/**
	 * These aliases read packedSampling, whereas getSamplingHighNibble and getLowNibble read
	 * samplingFactors.
	 */
	public byte getHorizontalSamplingFactor() { return getHorizontalSampling(); }
	public byte getVerticalSamplingFactor() { return getVerticalSampling(); }
	public int getBlocksPerColumn() { return blocksPerColumn; }
	public void setBlocksPerColumn(int value) { blocksPerColumn = value; }
	public int getMcuWidth() { return mcuWidth; }
	public void setMcuWidth(int value) { mcuWidth = value; }
	public int getMcuHeight() { return mcuHeight; }
	public void setMcuHeight(int value) { mcuHeight = value; }
	public int getBlocksInMcu() { return blocksInMcu; }
	public void setBlocksInMcu(int value) { blocksInMcu = value; }
	public int getLastRowBlocks() { return lastRowBlocks; }
	public void setLastRowBlocks(int value) { lastRowBlocks = value; }
	public void setLastColumnBlocks(int value) { lastColumnBlocks = value; }
}

/*
 * DotCode settings: columns, minimum and maximum columns, minimum and maximum rows, an auto-size
 * flag, a size index and an encode mode. There is no rows field and no constructor, so every
 * number starts at zero and autoSize at false.
 */
package com.aspose.barcode.internal.parameters;

import com.aspose.barcode.generation.DotCodeEncodeMode;

public class DotCodeParameters2 extends BarcodeParameters2
{
	private int columns;
	/**
	 * No default is assigned here, unlike the other encode-mode fields in this package, so
	 * getEncodeMode() returns null until it is set.
	 */
	private DotCodeEncodeMode encodeMode;
	private int minColumns;
	private int maxColumns;
	private int minRows;
	private boolean autoSize;
	private int maxRows;
	private int sizeIndex;

	public int getColumns() {
		return columns;
	}

	public void setColumns(int value) {
		columns = value;
	}

	public DotCodeEncodeMode getEncodeMode() {
		return encodeMode;
	}

	public void setEncodeMode(DotCodeEncodeMode value) {
		encodeMode = value;
	}

	public int getMinColumns() {
		return minColumns;
	}

	public void setMinColumns(int value) {
		minColumns = value;
	}

	public int getMaxColumns() {
		return maxColumns;
	}

	public void setMaxColumns(int value) {
		maxColumns = value;
	}

	public int getMinRows() {
		return minRows;
	}

	public void setMinRows(int value) {
		minRows = value;
	}

	public boolean isAutoSize() {
		return autoSize;
	}

	public void setAutoSize(boolean value) {
		autoSize = value;
	}

	public int getMaxRows() {
		return maxRows;
	}

	public void setMaxRows(int value) {
		maxRows = value;
	}

	public int getSizeIndex() {
		return sizeIndex;
	}

	public void setSizeIndex(int value) {
		sizeIndex = value;
	}
}

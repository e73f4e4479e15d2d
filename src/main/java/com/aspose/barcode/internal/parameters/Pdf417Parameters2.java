/*
 * PDF417 settings on top of the base settings. They cover the error level, a compact flag,
 * compaction and encode modes, and minimum and maximum columns. They also include a row count with
 * an auto-rows flag, a macro character, fast-encode and truncated flags, and an optional
 * Pdf417Options object with extra layout and macro data. Field initialisers give LEVEL_0, AUTO for
 * both modes and NONE for the macro character, while booleans start false and ints at zero.
 */
package com.aspose.barcode.internal.parameters;

import com.aspose.barcode.generation.MacroCharacter;
import com.aspose.barcode.generation.Pdf417CompactionMode;
import com.aspose.barcode.generation.Pdf417EncodeMode;
import com.aspose.barcode.generation.Pdf417ErrorLevel;

public class Pdf417Parameters2 extends BarcodeParameters2 {

	private Pdf417ErrorLevel errorLevel = Pdf417ErrorLevel.LEVEL_0;
	/**
	 * The compact flag and compactionMode are independent fields, so setting one does not change
	 * the other.
	 */
	private boolean compact;
	private Pdf417CompactionMode compactionMode = Pdf417CompactionMode.AUTO;
	private Pdf417EncodeMode encodeMode = Pdf417EncodeMode.AUTO;
	private int minColumns;
	private int maxColumns;
	private int rows;
	private boolean autoRows;
	/**
	 * Null until setOptions is called. The object is stored by reference, so later changes made to
	 * the passed Pdf417Options show through getOptions.
	 */
	private Pdf417Options options;
	private MacroCharacter macroCharacter = MacroCharacter.NONE;
	private boolean fastEncode;
	private boolean truncated;

	public Pdf417ErrorLevel getErrorLevel() {
		return errorLevel;
	}

	public void setErrorLevel(Pdf417ErrorLevel value) {
		errorLevel = value;
	}

	public boolean isCompact() {
		return compact;
	}

	public void setCompact(boolean value) {
		compact = value;
	}

	public Pdf417CompactionMode getCompactionMode() {
		return compactionMode;
	}

	public void setCompactionMode(Pdf417CompactionMode value) {
		compactionMode = value;
	}

	/**
	 * This setter sits before its getter, unlike the rest of the class; the order has no effect.
	 */
	public void setEncodeMode(Pdf417EncodeMode value) {
		encodeMode = value;
	}

	public Pdf417EncodeMode getEncodeMode() {
		return encodeMode;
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

	public int getRows() {
		return rows;
	}

	public void setRows(int value) {
		rows = value;
	}

	public boolean isAutoRows() {
		return autoRows;
	}

	public void setAutoRows(boolean value) {
		autoRows = value;
	}

	public Pdf417Options getOptions() {
		return options;
	}

	public void setOptions(Pdf417Options value) {
		options = value;
	}

	public MacroCharacter getMacroCharacter() {
		return macroCharacter;
	}

	public void setMacroCharacter(MacroCharacter value) {
		macroCharacter = value;
	}

	public boolean isFastEncode() {
		return fastEncode;
	}

	public void setFastEncode(boolean value) {
		fastEncode = value;
	}

	public boolean isTruncated() {
		return truncated;
	}

	public void setTruncated(boolean value) {
		truncated = value;
	}
}

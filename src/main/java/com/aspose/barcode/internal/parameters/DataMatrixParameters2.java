/*
 * Data Matrix settings: explicit columns and rows, minimum and maximum bounds for each, an
 * auto-size flag, and the ECC type, version, encode mode and macro character. The constructor
 * fills the four enum fields with auto or none values, so their getters return non-null until a
 * caller stores null. The int fields start at zero and autoSize at false, and the setters store
 * values as given without range checks.
 */
package com.aspose.barcode.internal.parameters;

import com.aspose.barcode.generation.DataMatrixEccType;
import com.aspose.barcode.generation.DataMatrixEncodeMode;
import com.aspose.barcode.generation.DataMatrixVersion;
import com.aspose.barcode.generation.MacroCharacter;

public class DataMatrixParameters2 extends BarcodeParameters2 {

	private int columns;
	private int rows;
	private DataMatrixEccType eccType;
	private DataMatrixVersion version;
	private DataMatrixEncodeMode encodeMode;
	private MacroCharacter macroCharacter;
	/**
	 * These bounds default to zero. Nothing here ties them to columns and rows or checks a minimum
	 * against its maximum.
	 */
	private int minColumns;
	private int minRows;
	private int maxColumns;
	private int maxRows;
	private boolean autoSize;

	/**
	 * The implicit super() call runs the empty base constructor first, so the inherited encode
	 * type and checksum stay null while only these four subclass defaults are filled.
	 */
	public DataMatrixParameters2() {
		eccType = DataMatrixEccType.ECC_AUTO;
		version = DataMatrixVersion.AUTO;
		encodeMode = DataMatrixEncodeMode.AUTO;
		macroCharacter = MacroCharacter.NONE;
	}

	public int getColumns() {
		return columns;
	}

	public void setColumns(int value) {
		columns = value;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int value) {
		rows = value;
	}

	public DataMatrixEccType getEccType() {
		return eccType;
	}

	public void setEccType(DataMatrixEccType value) {
		eccType = value;
	}

	public DataMatrixVersion getVersion() {
		return version;
	}

	public void setVersion(DataMatrixVersion value) {
		version = value;
	}

	public DataMatrixEncodeMode getEncodeMode() {
		return encodeMode;
	}

	public void setEncodeMode(DataMatrixEncodeMode value) {
		encodeMode = value;
	}

	public MacroCharacter getMacroCharacter() {
		return macroCharacter;
	}

	public void setMacroCharacter(MacroCharacter value) {
		macroCharacter = value;
	}

	public int getMinColumns() {
		return minColumns;
	}

	public void setMinColumns(int value) {
		minColumns = value;
	}

	public int getMinRows() {
		return minRows;
	}

	public void setMinRows(int value) {
		minRows = value;
	}

	public int getMaxColumns() {
		return maxColumns;
	}

	public void setMaxColumns(int value) {
		maxColumns = value;
	}

	public int getMaxRows() {
		return maxRows;
	}

	public void setMaxRows(int value) {
		maxRows = value;
	}

	public boolean isAutoSize() {
		return autoSize;
	}

	public void setAutoSize(boolean value) {
		autoSize = value;
	}
}

/*
 * Holds extra PDF417 layout and macro data: module width, column and row counts, text, timestamp,
 * file name, label, width, height, margin and macro terminator. It is attached to
 * Pdf417Parameters2 through setOptions. The timestamp is kept in the library's own DateTime type
 * and converted inside its getter and setter, so callers deal only with LocalDateTime.
 */
package com.aspose.barcode.internal.parameters;

import com.aspose.barcode.generation.Pdf417MacroTerminator;
import com.aspose.barcode.internal.datetime.DateTime;

import java.time.LocalDateTime;

public class Pdf417Options {

	private int moduleWidth;
	private int columns;
	private int rows;
	private String text;
	/**
	 * Starts at DateTime.DEFAULT, so on a fresh object getTimestamp returns the conversion of that
	 * constant, not null.
	 */
	private DateTime timestamp = DateTime.DEFAULT;
	private String fileName;
	private String label;
	private int width;
	private int height;
	private int margin;
	private Pdf417MacroTerminator macroTerminator = Pdf417MacroTerminator.AUTO;

	public Pdf417Options() {
	}

	/**
	 * Calls the empty constructor first so the field initialisers, including the timestamp and the
	 * AUTO terminator, run before columns and rows are stored.
	 */
	public Pdf417Options(int columns, int rows) {
		this();
		this.columns = columns;
		this.rows = rows;
	}

	/**
	 * Delegates to the two-argument form, which calls the empty one, so the AUTO terminator
	 * default is set first and then overwritten by the argument.
	 */
	public Pdf417Options(int columns, int rows, Pdf417MacroTerminator macroTerminator) {
		this(columns, rows);
		this.macroTerminator = macroTerminator;
	}

	public int getModuleWidth() {
		return moduleWidth;
	}

	public void setModuleWidth(int value) {
		moduleWidth = value;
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

	public String getText() {
		return text;
	}

	public void setText(String value) {
		text = value;
	}

	/**
	 * Converts the stored DateTime on each call. LocalDateTime is immutable, so a caller cannot
	 * change the stored timestamp through the returned value.
	 */
	public LocalDateTime getTimestamp() {
		return timestamp.toLocalDateTime();
	}

	/**
	 * The value is converted immediately, so how a null argument behaves depends on
	 * DateTime.fromLocalDateTime.
	 */
	public void setTimestamp(LocalDateTime value) {
		this.timestamp = DateTime.fromLocalDateTime(value);
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String value) {
		fileName = value;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String value) {
		label = value;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int value) {
		width = value;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int value) {
		height = value;
	}

	public int getMargin() {
		return margin;
	}

	public void setMargin(int value) {
		margin = value;
	}

	public Pdf417MacroTerminator getMacroTerminator() {
		return macroTerminator;
	}

	public void setMacroTerminator(Pdf417MacroTerminator value) {
		macroTerminator = value;
	}
}

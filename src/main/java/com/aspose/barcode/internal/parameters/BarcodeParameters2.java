/*
 * Base holder for the settings that every symbology-specific parameter class in this package
 * inherits: encode type, text and border display flags, checksum mode and a rotation flag.
 * Subclasses add their own fields and call these setters from their constructors.
 */
package com.aspose.barcode.internal.parameters;

import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.EnableChecksum;

public class BarcodeParameters2 {

	private BaseEncodeType encodeType;
	private boolean showText;
	private boolean showBorder;
	private EnableChecksum checksum;
	private boolean rotated;

	/**
	 * Routes each argument through its setter, so a subclass that overrides one of these setters
	 * will see these calls during construction. The rotated flag is not among the arguments and
	 * keeps its default of false.
	 */
	public BarcodeParameters2(BaseEncodeType encodeType, boolean showText, boolean showBorder,
			EnableChecksum checksumMode) {
		setEncodeType(encodeType);
		setShowText(showText);
		setShowBorder(showBorder);
		setChecksum(checksumMode);
	}

	/**
	 * Leaves every field at its Java default: the encode type and checksum are null and the flags
	 * are false.
	 */
	public BarcodeParameters2() {
	}

	public BaseEncodeType getEncodeType() {
		return encodeType;
	}

	public void setEncodeType(BaseEncodeType value) {
		encodeType = value;
	}

	public boolean isShowText() {
		return showText;
	}

	public void setShowText(boolean value) {
		showText = value;
	}

	public boolean isShowBorder() {
		return showBorder;
	}

	public void setShowBorder(boolean value) {
		showBorder = value;
	}

	public EnableChecksum getChecksum() {
		return checksum;
	}

	public void setChecksum(EnableChecksum value) {
		checksum = value;
	}

	/**
	 * Each of the four setters from here on forwards to one of the setters above. For example,
	 * after setThrowException(true), isShowText() returns true, and setChecksumAlwaysShow writes
	 * the border flag.
	 */
	public void setBarcodeType(BaseEncodeType value) {
		setEncodeType(value);
	}

	public void setThrowException(boolean value) {
		setShowText(value);
	}

	public void setChecksumAlwaysShow(boolean value) {
		setShowBorder(value);
	}

	public void setChecksumEnabled(EnableChecksum value) {
		setChecksum(value);
	}

	public boolean isRotated() {
		return rotated;
	}

	public void setRotated(boolean value) {
		rotated = value;
	}
}

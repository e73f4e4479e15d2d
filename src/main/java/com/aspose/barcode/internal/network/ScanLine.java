package com.aspose.barcode.internal.network;

/**
 * IP properties of one adapter; subclasses supply every value.
 */
public abstract class ScanLine {
	protected ScanLine() {
	}
}

package com.aspose.barcode.internal.network;

/**
 * IP settings of one adapter; subclasses supply every value.
 */
public abstract class IpSettings {
	protected IpSettings() {
	}
}

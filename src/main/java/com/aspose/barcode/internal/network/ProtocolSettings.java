package com.aspose.barcode.internal.network;

/**
 * Host-wide settings of one IP protocol version; subclasses supply every value.
 */
public abstract class ProtocolSettings {
	protected ProtocolSettings() {
	}
}

package com.aspose.barcode.internal.network;

/**
 * Host-wide IP traffic statistics; subclasses supply every value.
 */
public abstract class HostStatistics {
	protected HostStatistics() {
	}
}

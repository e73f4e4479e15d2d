package com.aspose.barcode.internal.network;

/**
 * Anycast addresses of the host; subclasses supply every value.
 */
public abstract class Decoder {
	protected Decoder() {
	}
}

package com.aspose.barcode.internal.network;

/**
 * The routing table of the host; subclasses supply every value.
 */
public abstract class RouteInfo {
	protected RouteInfo() {
	}
}

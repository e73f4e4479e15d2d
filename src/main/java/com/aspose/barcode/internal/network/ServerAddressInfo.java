/*
 * Abstract entry exposing one server's IP address, which subclasses provide.
 */
package com.aspose.barcode.internal.network;

import com.aspose.barcode.internal.net.IpAddress;

public abstract class ServerAddressInfo {
	/**
	 * Server address.
	 */
	public abstract IpAddress getServerAddress();

	protected ServerAddressInfo() {
	}
}

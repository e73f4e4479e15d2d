package com.aspose.barcode.internal.socket2;

import com.aspose.barcode.internal.net.IpAddress;

/**
 * The multicast group a socket joins or leaves, and the local address it uses for it.
 */
public class MulticastOption {
	private final IpAddress group;
	/**
	 * Both addresses are stored as given, without a null check.
	 */
	private final IpAddress localAddress;

	public MulticastOption(IpAddress group, IpAddress localAddress) {
		this.group = group;
		this.localAddress = localAddress;
	}

	public IpAddress getGroup() {
		return group;
	}

	public IpAddress getLocalAddress() {
		return localAddress;
	}
}

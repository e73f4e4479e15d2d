/*
 * Stores an address, mask and prefix length exactly as given and returns them unchanged. Nothing
 * checks that the mask and the prefix length agree, so callers must pass a consistent triple.
 */
package com.aspose.barcode.internal.network;

import com.aspose.barcode.internal.net.IpAddress;

class SimpleAddressPrefix extends AddressPrefix {
	private IpAddress address;
	private IpAddress mask;
	private int prefixLength;

	public SimpleAddressPrefix(IpAddress address, IpAddress mask, int prefixLength) {
		this.address = address;
		this.mask = mask;
		this.prefixLength = prefixLength;
	}

	@Override
	public IpAddress getAddress() {
		return address;
	}

	@Override
	public IpAddress getMask() {
		return mask;
	}

	@Override
	public int getPrefixLength() {
		return prefixLength;
	}
}

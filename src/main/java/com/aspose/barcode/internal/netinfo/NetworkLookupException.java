package com.aspose.barcode.internal.netinfo;

import com.aspose.barcode.internal.exceptions3.SystemException;

/**
 * Thrown when the network adapters of the system cannot be enumerated.
 */
public class NetworkLookupException extends SystemException {
	public NetworkLookupException() {
		super("The network adapters could not be enumerated.");
	}
}

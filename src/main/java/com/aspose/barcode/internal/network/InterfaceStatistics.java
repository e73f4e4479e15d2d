/*
 * Abstract NetworkEntry for one interface's statistics: speeds, MTU, status and per-direction
 * error counts, each supplied by a subclass.
 */
package com.aspose.barcode.internal.network;

import com.aspose.barcode.internal.net.IpAddress;

public abstract class InterfaceStatistics extends NetworkEntry {
	protected InterfaceStatistics() {
	}

	public abstract long getInputSpeed();

	public abstract long getOutputSpeed();

	public abstract long getSpeed();

	public abstract int getMtu();

	public abstract IpAddress getStatus();

	public abstract int getInputErrors();

	public abstract int getOutputErrors();
}

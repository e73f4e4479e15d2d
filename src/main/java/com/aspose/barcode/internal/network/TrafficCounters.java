/*
 * Abstract NetworkEntry for traffic totals: byte and packet counts, packet errors in each
 * direction, and discards, all supplied by subclasses.
 */
package com.aspose.barcode.internal.network;

public abstract class TrafficCounters extends NetworkEntry {
	public abstract long getBytesIn();

	public abstract long getBytesOut();

	public abstract long getPacketsIn();

	public abstract int getPacketErrorsIn();

	public abstract int getPacketErrorsOut();

	public abstract int getDiscardedPackets();

	protected TrafficCounters() {
	}
}

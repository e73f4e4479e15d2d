/*
 * Declares read-only access to one network adapter's IP configuration, covering addressing, DHCP,
 * unicast, multicast, gateway and server entries, traffic counters and status flags. Subclasses
 * supply every value, and the protected constructor lets only subclasses create instances.
 */
package com.aspose.barcode.internal.network;

public abstract class AdapterConfiguration {
	protected AdapterConfiguration() {
	}

	public abstract IpSettings getIpConfig();

	public abstract IntRange getRange();

	public abstract ReadOnlyNetworkEntryCollection getDhcpInfo();

	public abstract ReadWriteItemCollection getUnicastInfo();

	public abstract ReadWriteItemCollection getMulticastInfo();

	public abstract String getDescription();

	public abstract ServerAddressCollection getServerAddresses();

	public abstract boolean isDhcpEnabled();

	public abstract boolean isAutoconfigured();

	public abstract TrafficCountersCollection getTrafficCounters();

	public abstract ReadOnlyPrefixCollection getMetrics();

	public abstract ReadWriteItemCollection getGatewayInfo();
}

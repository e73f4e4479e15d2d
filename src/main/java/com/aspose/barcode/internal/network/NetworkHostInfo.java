/*
 * Describes the local host's network settings through abstract accessors. The static factory
 * create is how instances are obtained, and it returns the private LocalHostInfo subclass. The two
 * host-name methods of that subclass query InetAddress.getLocalHost on every call and cache
 * nothing, so their results follow the current name resolution. Both methods turn a lookup failure
 * into an empty string rather than an exception.
 */
package com.aspose.barcode.internal.network;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.net.IpAddress;
import com.aspose.barcode.internal.support.Diagnostics;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Network Host Information base class
 * 
 */
public abstract class NetworkHostInfo {
	protected NetworkHostInfo() {
	}

	/**
	 * Gets the canonical name of the local computer, or an empty string when
	 * it equals the host name.
	 */
	public abstract String getCanonicalHostName2();

	public abstract IpAddress[] getDnsServers();

	public abstract String getPrimaryDnsSuffix();

	public abstract int getNodeType();

	public abstract ProtocolSettings getSettingsV4();

	public abstract ProtocolSettings getSettingsV6();

	/**
	 * Gets the host name for the local computer.
	 */
	public abstract String getHostName3();

	public abstract HostStatistics getStatistics();

	public abstract RouteInfo getRoutes();

	public abstract IpAddress[] getGatewayAddresses();

	public abstract boolean isIpForwardingEnabled();

	public abstract Decoder getAnycastV4();

	public abstract Decoder getAnycastV6();

	public abstract AddressPrefix[] getUnicastPrefixes();

	public abstract MulticastGroupCollection getMulticastGroupsV4();

	public abstract MulticastGroupCollection getMulticastGroupsV6();

	/**
	 * Creates an object that contains host information.
	 * 
	 * @return The initialized object.
	 */
	public static NetworkHostInfo create() {
		// Builds a new LocalHostInfo on each call; instances share no state, so callers may hold
		// or discard them freely.
		return new LocalHostInfo();
	}

	private static class LocalHostInfo extends NetworkHostInfo {
		@Override
		public AddressPrefix[] getUnicastPrefixes() {
			throw new NotImplementedException();
		}

		@Override
		public IpAddress[] getDnsServers() {
			throw new NotImplementedException();
		}

		@Override
		public IpAddress[] getGatewayAddresses() {
			throw new NotImplementedException();
		}

		@Override
		public RouteInfo getRoutes() {
			throw new NotImplementedException();
		}

		@Override
		public HostStatistics getStatistics() {
			throw new NotImplementedException();
		}

		@Override
		public ProtocolSettings getSettingsV4() {
			throw new NotImplementedException();
		}

		@Override
		public ProtocolSettings getSettingsV6() {
			throw new NotImplementedException();
		}

		@Override
		public MulticastGroupCollection getMulticastGroupsV4() {
			throw new NotImplementedException();
		}

		@Override
		public MulticastGroupCollection getMulticastGroupsV6() {
			throw new NotImplementedException();
		}

		@Override
		public Decoder getAnycastV4() {
			throw new NotImplementedException();
		}

		@Override
		public Decoder getAnycastV6() {
			throw new NotImplementedException();
		}

		@Override
		public String getPrimaryDnsSuffix() {
			throw new NotImplementedException();
		}

		@Override
		public String getCanonicalHostName2() {
			try {
				// The local host is looked up twice, once per name. For example, a short name
				// "hostA" with canonical "hostA.lan" returns "hostA.lan", while matching names
				// return "" so callers only see a canonical name when it adds information.
				String hostname = InetAddress.getLocalHost().getHostName();
				String hostname2 = InetAddress.getLocalHost().getCanonicalHostName();
				return StringUtil.areEqual(hostname, hostname2) ? "" : hostname2;
			} catch (UnknownHostException e) {
				// The failure is reported through Diagnostics and then swallowed, so an empty
				// result can mean either matching names or a failed lookup.
				Diagnostics.reportException(e);
				return "";
			}
		}

		@Override
		public String getHostName3() {
			try {
				// The bare host name is returned as the resolver gives it; an empty string below
				// signals that the lookup failed.
				return InetAddress.getLocalHost().getHostName();
			} catch (UnknownHostException e) {
				Diagnostics.reportException(e);
				return "";
			}
		}

		@Override
		public boolean isIpForwardingEnabled() {
			throw new NotImplementedException();
		}

		@Override
		public int getNodeType() {
			throw new NotImplementedException();
		}
	}

}

package com.aspose.barcode.internal.network;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.netinfo.NetworkLookupException;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

/**
 * Abstract class of a network adapter
 *
 *
 */
public abstract class NetworkAdapter
{
    /**
     * Protected constructor to instantiate child classes
     */
    protected NetworkAdapter()
    {

    }
	/**
	 * Returns an array of the network adapters found on the system that have
	 * at least one address.
	 *
	 * @return Array containing the network adapters.
	 */
	public static NetworkAdapter[] getAdapters()
	{
		try
                {
			Enumeration<NetworkInterface> adapters = NetworkInterface.getNetworkInterfaces();

			ObjectList<NetworkAdapter> networkAdapters = new ObjectList<NetworkAdapter>();

			for (NetworkInterface ni : Collections.list(adapters))
                        {
				// Interfaces with no bound address are left out of the result.
				if (ni.getInetAddresses().hasMoreElements())
					networkAdapters.add(new JavaNetworkAdapter(ni));
			}

			return networkAdapters.toArray(new NetworkAdapter[0]);
		}
                catch (SocketException e)
                {
			// Enumeration failure is printed and then turned into NetworkLookupException after the
			// catch.
			e.printStackTrace();
		}

		throw new NetworkLookupException();
	}

	/**
	 * Indicates whether at least one network adapter is up.
	 *
	 * @return true if at least one interface is up and running.
	 */
	public static boolean isAnyAdapterUp() {
		NetworkAdapter[] adapters = getAdapters();
		for (int i = 0; i < adapters.length; i++) {
			try {
				// The first adapter that reports up wins; a SocketException on any adapter stops
				// the scan and gives false.
				if (adapters[i].getNetworkInterface().isUp()) {
					return true;
				}
			} catch (SocketException e) {
				return false;
			}
		}
		return false;
	}

	/**
	 * No primary adapter lookup is done; always returns -1.
	 * 
	 * @return -1
	 */
	public static int getPrimaryIndex() {
		// The adapters are enumerated but nothing is chosen, so the result is always -1, and a
		// lookup failure still throws.
		NetworkAdapter[] adapters = getAdapters();
		for (int i = 0; i < adapters.length; i++) {

		}
		return -1;
	}
	abstract NetworkInterface getNetworkInterface();

	public abstract AdapterConfiguration getConfiguration();

	public abstract ScanLine getRoutingInfo();

	public abstract PhysicalAddress getPhysicalAddress();

	public abstract boolean supportsAddressFamily(int family);

	public abstract String getDisplayName();

	/**
	 * Description of the adapter
	 */
	public abstract String getDescription();

	/**
	 * Boolean-check to determine whether we have a virtual adapter
	 */
	public abstract boolean isVirtual();

	/**
	 * Gets a friendly name
	 */
	public abstract String getFriendlyName();

	/**
	 * Gets type of the interface
	 */
	public abstract int getInterfaceType();

	/**
	 * Operational status
	 */
	public abstract int getOperationalStatus();

	/**
	 * Speed of the adapter
	 */
	public abstract long getSpeed();

	/**
	 * Gets a value that indicates whether the network adapter supports
	 * multicast.
	 * 
	 * @return Whether the network adapter supports multicast
	 */
	public abstract boolean isMulticastCapable();

	/**
	 * Wraps a java.net.NetworkInterface; only some queries are backed by it.
	 */
	private static class JavaNetworkAdapter extends NetworkAdapter {
		NetworkInterface networkInterface;

		JavaNetworkAdapter(NetworkInterface networkInterface) {
			this.networkInterface = networkInterface;
		}

		@Override
		public AdapterConfiguration getConfiguration() {
			throw new NotImplementedException();
		}

		@Override
		public ScanLine getRoutingInfo() {
			throw new NotImplementedException();
		}

		@Override
		public PhysicalAddress getPhysicalAddress() {
			try {
				// getHardwareAddress may return null, and that null array is wrapped as it is; a
				// SocketException gives a null result instead.
				return new PhysicalAddress(networkInterface.getHardwareAddress());
			} catch (SocketException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public boolean supportsAddressFamily(int family) {
			Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
			switch (family) {
			// Family 0 checks for an IPv4 address and 1 for IPv6; any other family gives false.
			case 0:
				while (addresses.hasMoreElements())
					if (addresses.nextElement() instanceof java.net.Inet4Address)
						return true;
				break;
			case 1:
				while (addresses.hasMoreElements())
					if (addresses.nextElement() instanceof java.net.Inet6Address)
						return true;
				break;
			default:

			}
			return false;
		}

		@Override
		public String getDisplayName() {
			return networkInterface.getDisplayName();
		}

		@Override
		public String getDescription() {
			throw new NotImplementedException("not supported");
		}

		@Override
		public boolean isVirtual() {
			return false;
		}

		@Override
		public String getFriendlyName() {
			return networkInterface.getDisplayName();
		}

		@Override
		public int getInterfaceType() {
			try {
				// Checks run in order: point-to-point, then loopback, then names starting with
				// "eth"; anything else, or an error, gives 1.
				if (networkInterface.isPointToPoint()) {
					return 23;
				}

				if (networkInterface.isLoopback()) {
					return 24;
				}

				if (networkInterface.getName().startsWith("eth")) {
					return 6;
				}
			} catch (SocketException e) {
				e.printStackTrace();
			}
			return 1;
		}

		@Override
		public int getOperationalStatus() {
			try {
				// Down, or an error, gives 4; up gives 1.
				if (!networkInterface.isUp()) {
					return 4;
				}
				return 1;
			} catch (SocketException e) {
				e.printStackTrace();
			}
			return 4;
		}

		@Override
		public long getSpeed() {
			try {
				// Only a down interface has a known speed, 0; an up interface, or an error, throws
				// NotImplementedException.
				if (!networkInterface.isUp()) {
					return 0;
				}
			} catch (SocketException e) {
				e.printStackTrace();
			}
			throw new NotImplementedException();
		}

		@Override
		public boolean isMulticastCapable() {
			try {
				return networkInterface.supportsMulticast();
			} catch (SocketException e) {
				// Failure to query multicast support counts as not capable.
				return false;
			}
		}

		@Override
		NetworkInterface getNetworkInterface() {
			return networkInterface;
		}
	}
}

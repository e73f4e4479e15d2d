package com.aspose.barcode.internal.network;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Constants registered with EnumBase; each name is registered with the same value as the matching
 * int field.
 */
public final class NetBiosNodeType extends EnumBase {

	static {
		EnumBase.register(new EnumBase.EnumRegistration(NetBiosNodeType.class, Integer.class) {
			{
				addConstant("Unknown", 0L);
				addConstant("Broadcast", 1L);
				addConstant("Peer2Peer", 2L);
				// Values are powers of two, with Mixed at 4 and Hybrid at 8, skipping 3.
				addConstant("Mixed", 4L);
				addConstant("Hybrid", 8L);
			}
		});
	}

	/**
	 * Indicates an unknown NetBIOS node type.
	 */
	public static final int UNKNOWN = 0;

	/**
	 * Indicates a B (broadcast) node.
	 */
	public static final int BROADCAST = 1;

	/**
	 * Indicates a P (peer-to-peer) node.
	 */
	public static final int PEER_TO_PEER = 2;

	/**
	 * Indicates an M (mixed) node.
	 */
	public static final int MIXED = 4;

	/**
	 * Indicates an H (hybrid) node.
	 */
	public static final int HYBRID = 8;

	private NetBiosNodeType() {
	}
}

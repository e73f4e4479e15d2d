package com.aspose.barcode.internal.network;

/**
 * Multicast groups the host has joined; subclasses supply every value.
 */
public abstract class MulticastGroupCollection {
	protected MulticastGroupCollection() {
	}
}

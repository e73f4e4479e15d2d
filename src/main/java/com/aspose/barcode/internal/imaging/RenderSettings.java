/*
 * Mutable record of a type, name, data bytes and flags. Every copy and clone path goes through
 * copyTo, and equality compares all four fields.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.runtime.BaseRecord;

class RenderSettings extends BaseRecord {
	public int type;
	public String name;
	public byte[] data;
	public int flags;

	/**
	 * Constructs a default instance of the class.
	 */
	public RenderSettings() {
	}

	public void copyTo(RenderSettings target) {
		RenderSettings result = target == null ? new RenderSettings() : target;
		result.type = this.type;
		result.name = this.name;
		// Copies the array reference, so a copy and its source share one data array, and writes
		// through either are seen by both.
		result.data = this.data;
		result.flags = this.flags;
	}	
	
	public RenderSettings copy() {
		RenderSettings result = new RenderSettings();
		copyTo(result);

		return result;
	}

	/**
	 * Returns a new object that is a memberwise copy of the current object.
	 * 
	 * @return
	 */
	@Override
	public Object clone() {
		return this.copy();
	}

	private boolean equalsFields(RenderSettings other) {
		return other.type == this.type
				&& TypeUtils.equalValues(other.name, this.name)
				&& TypeUtils.equalValues(other.data, this.data)
				&& other.flags == this.flags;
	}

	@Override
	public boolean equals(Object o) {
		// A null argument gives false before any field is read.
		if (TypeUtils.isSameReference(null, o)) {
			return false;
		}

		if (TypeUtils.isSameReference(this, o)) {
			return true;
		}

		if (!(o instanceof RenderSettings)) {
			return false;
		}

		return equalsFields((RenderSettings) o);
	}

	public static boolean areEqual(RenderSettings left, RenderSettings right) {
		// Calls equals on left, so left must not be null; a null right gives false.
		return left.equals(right);
	}

	@Override
	public Object Clone() {
		return this.copy();
	}

	@Override
	public void CloneTo(Object destination) {
		this.copyTo((RenderSettings) destination);
	}
}

/*
 * Value record for one decoder string-table slot: the string's first and last bytes, its length
 * and the backward distance to its prefix entry. LzwDecoderBase moves data in and out through copy
 * and copyTo rather than sharing references.
 */
package com.aspose.barcode.internal.compression;

import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.runtime.BaseRecord;

public class LzwTableEntry extends BaseRecord {
	public byte firstByte;
	public byte lastByte;
	public int prefixOffset;
	public int length;

	// fastly copy all entry fields
	public void copyTo(LzwTableEntry sourceItem) {
		// Writes this entry's fields into the argument, despite the argument's name.
		sourceItem.firstByte = this.firstByte;
		sourceItem.lastByte = this.lastByte;
		sourceItem.prefixOffset = this.prefixOffset;
		sourceItem.length = this.length;
	}

	public LzwTableEntry copy() {
		LzwTableEntry cloneItem = new LzwTableEntry();
		this.copyTo(cloneItem);
		return cloneItem;
	}

	@Override
	public Object clone() {
		return copy();
	}

	private boolean equalsFields(LzwTableEntry other) {
		return other.firstByte == this.firstByte &&
				other.lastByte == this.lastByte &&
				other.prefixOffset == this.prefixOffset &&
				other.length == this.length;
	}

	@Override
	public boolean equals(Object obj) {
		// The assert only runs when assertions are enabled. Otherwise a null argument returns
		// false on the next check.
		assert obj != null;

		if (TypeUtils.isSameReference(null, obj))
			return false;

		if (TypeUtils.isSameReference(this, obj))
			return true;

		if (!(obj instanceof LzwTableEntry))
			return false;

		return equalsFields((LzwTableEntry) obj);
	}

	public static boolean areEqual(LzwTableEntry x, LzwTableEntry y) {
		return x.equals(y);
	}

	@Override
	public int hashCode() {
		// Combines the same four fields that equals compares, so equal entries hash alike.
		return 31 * (31 * (31 * firstByte + lastByte) + prefixOffset) + length;
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object item) {
		// An argument of another type throws ClassCastException.
		LzwTableEntry sourceItem = (LzwTableEntry) item;

		this.copyTo(sourceItem);
	}
}

/*
 * Subclasses read their data from a ProfileReader and check typeSignature; createTag delegates to
 * TagFactory.
 */
package com.aspose.barcode.internal.icc2;

abstract class ProfileTag {
	protected int typeSignature;

	protected long reserved;

	public static ProfileTag createTag(int signature) {
		return TagFactory.createTag(signature);
	}

	public abstract void read(ProfileReader rd);

	protected abstract void checkSignature();
}

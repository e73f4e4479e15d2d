/*
 * Base for every tag type: read consumes a tag from the reader, checkSignature rejects a wrong
 * type, and create delegates to TagFactory.
 */
package com.aspose.barcode.internal.iccprofile;

import com.aspose.barcode.internal.icc.ProfileReader;

public abstract class TagBase
{
	protected int typeSignature;

	protected long reserved;

	public static TagBase create(int typeSignature)
	{
		return TagFactory.create(typeSignature);
	}

	public abstract void read(ProfileReader profileReader);

	protected abstract void checkSignature();
}
